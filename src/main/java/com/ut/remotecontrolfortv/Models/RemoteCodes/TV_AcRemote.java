/*
 * Holds eleven String values for one TV_AcRemote: an id, eight named values from power through
 * sleep, and brand and device ids. The constructor sets every field in one call. After that, each
 * getter returns one field and each setter replaces one field, with no checks, so null or empty
 * strings are stored as given. Unlike TV_DvdRemote, TV_ProjectorRemote and TV_StbSatelliteRemote,
 * this class does not implement TV_IRemoteNumpad.
 */
package com.ut.remotecontrolfortv.Models.RemoteCodes;

public class TV_AcRemote {
    /**
     * These fields have package access, so any class in this package can read or assign them
     * directly without the accessors.
     */
    String id, power, cool, fan, fanspeed, airswing, tempplus, tempminus,sleep,brand_id,device_id;

    /**
     * All eleven parameters are Strings, so the compiler cannot catch arguments passed in the
     * wrong order; callers must follow this exact sequence, ending with brand_id and then
     * device_id.
     */
    public TV_AcRemote(String id, String power, String cool, String fan, String fanspeed, String airswing, String tempplus, String tempminus, String sleep, String brand_id, String device_id) {
        this.id = id;
        this.power = power;
        this.cool = cool;
        this.fan = fan;
        this.fanspeed = fanspeed;
        this.airswing = airswing;
        this.tempplus = tempplus;
        this.tempminus = tempminus;
        this.sleep = sleep;
        this.brand_id = brand_id;
        this.device_id = device_id;
    }

    // Getter Methods

    public String getId() {
        return id;
    }

    public String getPower() {
        return power;
    }

    public String getCool() {
        return cool;
    }

    public String getFan() {
        return fan;
    }

    public String getFanspeed() {
        return fanspeed;
    }

    public String getAirswing() {
        return airswing;
    }

    public String getTempplus() {
        return tempplus;
    }

    public String getTempminus() {
        return tempminus;
    }

    public String getSleep() {
        return sleep;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    // Setter Methods

    public void setId(String id) {
        this.id = id;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setCool(String cool) {
        this.cool = cool;
    }

    public void setFan(String fan) {
        this.fan = fan;
    }

    public void setFanspeed(String fanspeed) {
        this.fanspeed = fanspeed;
    }

    public void setAirswing(String airswing) {
        this.airswing = airswing;
    }

    public void setTempplus(String tempplus) {
        this.tempplus = tempplus;
    }

    public void setTempminus(String tempminus) {
        this.tempminus = tempminus;
    }

    public void setSleep(String sleep) {
        this.sleep = sleep;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
