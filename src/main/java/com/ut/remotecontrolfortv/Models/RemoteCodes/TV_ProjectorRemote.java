/*
 * Holds the String values for one projector remote: an id, power, the ten digits, arrows and
 * enter, menu, volume steps, freeze and zoom steps, and brand and device ids. The constructor
 * assigns all twenty-five fields by position. After that, each getter and setter reads or
 * overwrites one field, and null or empty values are stored as given. The ten digit getters
 * override TV_IRemoteNumpad, so an instance can be passed wherever that interface type is
 * expected.
 */
package com.ut.remotecontrolfortv.Models.RemoteCodes;

import com.ut.remotecontrolfortv.Listeners.TV_IRemoteNumpad;

public class TV_ProjectorRemote implements TV_IRemoteNumpad {
    /**
     * These fields have package access, so classes in this package can read or assign them without
     * going through the accessors.
     */
    String id, power, one, two, three, four, five, six, seven, eight, nine, zero;
    String up, down, left, right, enter, menu, volplus, volminus, freeze, zoomplus, zoomminus,brand_id,device_id;

    /**
     * Here the digits follow power directly and come before up, down, left and right, an order
     * that differs from TV_DvdRemote and TV_TvRemote. Every caller must match this order, because
     * all twenty-five parameters are Strings and a misplaced one still compiles.
     */
    public TV_ProjectorRemote(String id, String power, String one, String two, String three, String four, String five, String six, String seven, String eight, String nine, String zero, String up, String down, String left, String right, String enter, String menu, String volplus, String volminus, String freeze, String zoomplus, String zoomminus, String brand_id, String device_id) {
        this.id = id;
        this.power = power;
        this.one = one;
        this.two = two;
        this.three = three;
        this.four = four;
        this.five = five;
        this.six = six;
        this.seven = seven;
        this.eight = eight;
        this.nine = nine;
        this.zero = zero;
        this.up = up;
        this.down = down;
        this.left = left;
        this.right = right;
        this.enter = enter;
        this.menu = menu;
        this.volplus = volplus;
        this.volminus = volminus;
        this.freeze = freeze;
        this.zoomplus = zoomplus;
        this.zoomminus = zoomminus;
        this.brand_id = brand_id;
        this.device_id = device_id;
    }

    /**
     * id is stored as given, and setId can replace it at any time with no check for null or
     * uniqueness.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    @Override
    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    @Override
    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    @Override
    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }

    @Override
    public String getFour() {
        return four;
    }

    public void setFour(String four) {
        this.four = four;
    }

    @Override
    public String getFive() {
        return five;
    }

    public void setFive(String five) {
        this.five = five;
    }

    @Override
    public String getSix() {
        return six;
    }

    public void setSix(String six) {
        this.six = six;
    }

    @Override
    public String getSeven() {
        return seven;
    }

    public void setSeven(String seven) {
        this.seven = seven;
    }

    @Override
    public String getEight() {
        return eight;
    }

    public void setEight(String eight) {
        this.eight = eight;
    }

    @Override
    public String getNine() {
        return nine;
    }

    public void setNine(String nine) {
        this.nine = nine;
    }

    @Override
    public String getZero() {
        return zero;
    }

    public void setZero(String zero) {
        this.zero = zero;
    }

    public String getUp() {
        return up;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public String getDown() {
        return down;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getEnter() {
        return enter;
    }

    public void setEnter(String enter) {
        this.enter = enter;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getVolplus() {
        return volplus;
    }

    public void setVolplus(String volplus) {
        this.volplus = volplus;
    }

    public String getVolminus() {
        return volminus;
    }

    public void setVolminus(String volminus) {
        this.volminus = volminus;
    }

    public String getFreeze() {
        return freeze;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }

    public String getZoomplus() {
        return zoomplus;
    }

    public void setZoomplus(String zoomplus) {
        this.zoomplus = zoomplus;
    }

    /**
     * zoomplus and zoomminus are independent fields, and nothing here pairs them or checks that
     * both are set.
     */
    public String getZoomminus() {
        return zoomminus;
    }

    public void setZoomminus(String zoomminus) {
        this.zoomminus = zoomminus;
    }

    /**
     * brand_id and device_id are held as Strings like the other values, so any comparison made
     * against them is a string comparison, not a numeric one.
     */
    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    /**
     * Setting device_id after construction changes only this instance; no other field is updated
     * to match.
     */
    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
