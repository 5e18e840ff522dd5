/*
 * Holds the String values for one television remote: an id, power, tvav, channel and volume steps,
 * arrow keys, ok, swap, info, mute, the ten digits, menu, exit, and brand and device ids. The
 * constructor assigns all twenty-nine fields by position. After that, each getter and setter reads
 * or overwrites one field and accepts null or empty strings as given. The ten digit getters
 * override TV_IRemoteNumpad, so this model can be used through that interface just like
 * TV_DvdRemote, TV_ProjectorRemote and TV_StbSatelliteRemote.
 */
package com.ut.remotecontrolfortv.Models;

import com.ut.remotecontrolfortv.Listeners.TV_IRemoteNumpad;

public class TV_TvRemote implements TV_IRemoteNumpad {

    /**
     * These fields have package access, so only classes in com.ut.remotecontrolfortv.Models can
     * touch them directly; code in the RemoteCodes subpackage is a different package and must use
     * the accessors.
     */
    String id,power,tvav,chplus,chminus,volplus,volminus,up,down,left,right,ok,swap,info,mute,one;
    String two,three,four,five,six,seven,eight,nine,zero;
    String menu,exit,brand_id,device_id;

    /**
     * There are twenty-nine String parameters in a fixed order, with the digits placed between
     * mute and menu. Since all of them are Strings, a misordered call still compiles and silently
     * stores values under the wrong fields.
     */
    public TV_TvRemote(String id, String power, String tvav, String chplus, String chminus, String volplus, String volminus, String up, String down, String left, String right, String ok, String swap, String info, String mute, String one, String two, String three, String four, String five, String six, String seven, String eight, String nine, String zero, String menu, String exit, String brand_id, String device_id) {
        this.id = id;
        this.power = power;
        this.tvav = tvav;
        this.chplus = chplus;
        this.chminus = chminus;
        this.volplus = volplus;
        this.volminus = volminus;
        this.up = up;
        this.down = down;
        this.left = left;
        this.right = right;
        this.ok = ok;
        this.swap = swap;
        this.info = info;
        this.mute = mute;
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
        this.menu = menu;
        this.exit = exit;
        this.brand_id = brand_id;
        this.device_id = device_id;
    }

    /**
     * id is stored exactly as passed, with no null or uniqueness check, and setId can change it
     * later.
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

    /**
     * tvav is a single String field with one accessor pair; the class stores it and attaches no
     * further behaviour.
     */
    public String getTvav() {
        return tvav;
    }

    public void setTvav(String tvav) {
        this.tvav = tvav;
    }

    public String getChplus() {
        return chplus;
    }

    public void setChplus(String chplus) {
        this.chplus = chplus;
    }

    public String getChminus() {
        return chminus;
    }

    public void setChminus(String chminus) {
        this.chminus = chminus;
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

    public String getOk() {
        return ok;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    /**
     * swap and info are separate fields, and setting either one leaves every other field
     * untouched.
     */
    public String getSwap() {
        return swap;
    }

    public void setSwap(String swap) {
        this.swap = swap;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMute() {
        return mute;
    }

    public void setMute(String mute) {
        this.mute = mute;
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

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    /**
     * exit is stored after menu and before the ids, matching its position among the constructor
     * parameters.
     */
    public String getExit() {
        return exit;
    }

    public void setExit(String exit) {
        this.exit = exit;
    }

    /**
     * brand_id and device_id are kept as Strings, so any lookup or comparison done with them is
     * textual.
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
     * Updating device_id affects only this instance; nothing keeps it consistent with brand_id or
     * id.
     */
    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
