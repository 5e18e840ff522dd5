/*
 * Holds the String values for one TV_StbSatelliteRemote: an id, power, the ten digits, menu and
 * arrow navigation, channel and volume steps, mute, play, pause, stop, exit, swap, brand and
 * device ids, and ok. The constructor fills all thirty fields by position. After that, each
 * accessor pair reads or replaces a single field with no checks. The ten digit getters override
 * TV_IRemoteNumpad, so instances can be handled through that interface.
 */
package com.ut.remotecontrolfortv.Models.RemoteCodes;

import com.ut.remotecontrolfortv.Listeners.TV_IRemoteNumpad;

public class TV_StbSatelliteRemote implements TV_IRemoteNumpad {
    String id, power,one,two,three,four,five,six,seven,eight,nine,zero,menu,up,down,left,right,chplus,chminus,volplus,volminus,mute,play,pause,stop,exit,swap;
    /**
     * ok is declared last, after brand_id and device_id, and the constructor also takes it last,
     * so callers must supply it after the ids.
     */
    String brand_id,device_id,ok;

    /**
     * There are thirty positional String parameters. Because each one is a String, a value passed
     * in the wrong slot still compiles and is stored under the wrong field.
     */
    public TV_StbSatelliteRemote(String id, String power, String one, String two, String three, String four, String five, String six, String seven, String eight, String nine, String zero, String menu, String up, String down, String left, String right, String chplus, String chminus, String volplus, String volminus, String mute, String play, String pause, String stop, String exit, String swap, String brand_id, String device_id, String ok) {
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
        this.menu = menu;
        this.up = up;
        this.down = down;
        this.left = left;
        this.right = right;
        this.chplus = chplus;
        this.chminus = chminus;
        this.volplus = volplus;
        this.volminus = volminus;
        this.mute = mute;
        this.play = play;
        this.pause = pause;
        this.stop = stop;
        this.exit = exit;
        this.swap = swap;
        this.brand_id = brand_id;
        this.device_id = device_id;
        this.ok = ok;
    }

    /**
     * id carries no format or uniqueness check; setId overwrites it freely.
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

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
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

    /**
     * The getter and setter for the volminus field are named getVoilminus and setVoilminus, so
     * callers must use these names to reach volminus.
     */
    public String getVoilminus() {
        return volminus;
    }

    /**
     * This setter stores into volminus; the class has no setVolminus.
     */
    public void setVoilminus(String volminus) {
        this.volminus = volminus;
    }

    public String getMute() {
        return mute;
    }

    public void setMute(String mute) {
        this.mute = mute;
    }

    /**
     * play, pause and stop are three separate fields with no shared state, so setting one leaves
     * the other two unchanged.
     */
    public String getPlay() {
        return play;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public String getPause() {
        return pause;
    }

    public void setPause(String pause) {
        this.pause = pause;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public String getExit() {
        return exit;
    }

    public void setExit(String exit) {
        this.exit = exit;
    }

    public String getSwap() {
        return swap;
    }

    public void setSwap(String swap) {
        this.swap = swap;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    /**
     * device_id is a plain String that is stored and returned as given, with nothing linking it to
     * brand_id.
     */
    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * Returns the ok value, which the constructor takes as its final argument, after device_id.
     */
    public String getOk() {
        return ok;
    }

    /**
     * Replacing ok affects only this field; no other value is derived from it.
     */
    public void setOk(String ok) {
        this.ok = ok;
    }
}
