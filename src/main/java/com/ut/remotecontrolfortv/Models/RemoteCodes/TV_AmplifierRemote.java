/*
 * Stores the code strings of one amplifier remote, one per button, set once in the constructor and
 * read back through getters. The ten digit getters implement TV_IRemoteNumpad, so code holding
 * that interface can read digit codes without knowing the concrete type. Power, navigation,
 * playback, mute and volume codes, and the id fields, are reachable only through this class.
 */
package com.ut.remotecontrolfortv.Models.RemoteCodes;

import com.ut.remotecontrolfortv.Listeners.TV_IRemoteNumpad;

/**
 * Holds one amplifier remote's codes with its id, brand_id and device_id, in the column order
 * TV_DatabaseUtil reads them.
 */
public class TV_AmplifierRemote implements TV_IRemoteNumpad {
    /**
     * These fields are package-private, so classes in this package can also read them directly.
     * Nothing here changes them after construction, and a null passed in is returned as it is.
     */
    String id, power, one, two, three, four, five, six, seven, eight, nine, zero;
    String up, down, left, right, enter, forward, reverse, next, previous, play, pause, stop, mute, volplus, volminus, brand_id, device_id;

    /**
     * Takes all 29 values positionally as strings, in the same order as the field declarations.
     * Because every parameter is a String, swapping two arguments still compiles and maps a code
     * to the wrong button.
     */
    public TV_AmplifierRemote(String id, String power, String one, String two, String three, String four, String five, String six, String seven, String eight, String nine, String zero, String up, String down, String left, String right, String enter, String forward, String reverse, String next, String previous, String play, String pause, String stop, String mute, String volplus, String volminus, String brand_id, String device_id) {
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
        this.forward = forward;
        this.reverse = reverse;
        this.next = next;
        this.previous = previous;
        this.play = play;
        this.pause = pause;
        this.stop = stop;
        this.mute = mute;
        this.volplus = volplus;
        this.volminus = volminus;
        // brand_id and device_id are kept as strings like every other column; nothing here parses
        // or checks them.
        this.brand_id = brand_id;
        this.device_id = device_id;
    }

    public String getId() {
        return id;
    }

    public String getPower() {
        return power;
    }

    /**
     * The digit getters from here to getZero implement TV_IRemoteNumpad; the other getters are
     * plain accessors.
     */
    @Override
    public String getOne() {
        return one;
    }

    @Override
    public String getTwo() {
        return two;
    }

    @Override
    public String getThree() {
        return three;
    }

    @Override
    public String getFour() {
        return four;
    }

    @Override
    public String getFive() {
        return five;
    }

    @Override
    public String getSix() {
        return six;
    }

    @Override
    public String getSeven() {
        return seven;
    }

    @Override
    public String getEight() {
        return eight;
    }

    @Override
    public String getNine() {
        return nine;
    }

    @Override
    public String getZero() {
        return zero;
    }

    /**
     * The navigation and playback getters are not part of TV_IRemoteNumpad, so callers need the
     * concrete type to reach them.
     */
    public String getUp() {
        return up;
    }

    public String getDown() {
        return down;
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public String getEnter() {
        return enter;
    }

    public String getForward() {
        return forward;
    }

    public String getReverse() {
        return reverse;
    }

    public String getNext() {
        return next;
    }

    public String getPrevious() {
        return previous;
    }

    public String getPlay() {
        return play;
    }

    public String getPause() {
        return pause;
    }

    public String getStop() {
        return stop;
    }

    public String getMute() {
        return mute;
    }

    public String getVolplus() {
        return volplus;
    }

    public String getVolminus() {
        return volminus;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getDevice_id() {
        return device_id;
    }
}
