/*
 * Sends one infrared command when a view is clicked. Each click vibrates first. It then shows a
 * toast if the device has no IR emitter or the command is null; otherwise it passes the command's
 * frequency and pattern to ConsumerIrManager.transmit.
 */
package com.ut.remotecontrolfortv.Utils;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.util.Log;
import android.view.View;

import com.ut.remotecontrolfortv.R;

import java.util.Arrays;

public class TV_ClickListener implements View.OnClickListener {
//handling the button click
    private final TV_IRCommand cmd;
    private ConsumerIrManager irManager;
    Context context;
    TV_Utils util;
    public TV_ClickListener(TV_IRCommand cmd, ConsumerIrManager irManager, Context context) {
        this.cmd = cmd;
        this.irManager = irManager;
        this.context=context;
        util=new TV_Utils(context);
    }

    @Override
    public void onClick(final View v) {
        TV_Utils.vibrate(context);   // vibarte when click
        try {
            // The null check comes first, so hasIrEmitter is never called on a missing manager.
            if (irManager == null || !irManager.hasIrEmitter()) {
                util.toast(context.getString(R.string.no_infrared)); // check if has ir system
            } else {

                // cmd is null when TV_Utils.hex2ir could not parse its code string.
                if (cmd != null) {
                    Log.d("Remote", "frequency: " + cmd.freq);
                    Log.d("Remote", "pattern: " + Arrays.toString(cmd.pattern));
                    irManager.transmit(cmd.freq, cmd.pattern); // send ir
                } else {
                    util.toast(context.getString(R.string.something_went_wrong));
                    //invalid pattern
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
