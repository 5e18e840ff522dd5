/*
 * Carries a carrier frequency and pulse pattern from TV_Utils.hex2ir to the transmit call in
 * TV_ClickListener.
 */
package com.ut.remotecontrolfortv.Utils;

public class TV_IRCommand {
//building ir models
    public final int freq;
    public final int[] pattern;

    public TV_IRCommand(int freq, int[] pattern) {
        this.freq = freq;
        this.pattern = pattern;
    }

}
