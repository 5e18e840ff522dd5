/*
 * Shared helpers for the remote: assert-level logging, long toasts, a 100 ms click vibration,
 * endless text-colour blinking, and hex2ir, which turns a space-separated hex code string into a
 * TV_IRCommand. Instances hold the context for toasts and create a TV_DatabaseUtil when built; the
 * static helpers need no instance.
 */
package com.ut.remotecontrolfortv.Utils;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TV_Utils {
    public Context activity;
    public TV_DatabaseUtil databaseUtil;

    public TV_Utils(Context act) {
        databaseUtil=new TV_DatabaseUtil(act);
        activity = act;
    }

    public void log(String tag, String msg) {
        // Appending an empty string turns a null tag or message into the text null instead of
        // passing null to Log.println.
        Log.println(Log.ASSERT, tag + "", msg + "");
    }

    public static void logSt(String tag, String msg) {
        Log.println(Log.ASSERT, tag + "", msg + "");
    }

    public void toast(String msg) {
        Toast.makeText(activity, msg + "", Toast.LENGTH_LONG).show();
    }


    public static  void vibrate(Context context) {    // vibrate method
        Vibrator v =  (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        //deprecated in API 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // VibrationEffect exists only from API 26, and both branches vibrate for 100 ms.
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
          v.vibrate(100);
        }
    }

    // main function to build ir
    public static TV_IRCommand hex2ir(String hex) {

        try {
            List<String> list = new ArrayList<String>(Arrays.asList(hex.split(" ")));
            // The first word is ignored; the second holds the frequency, the next two are sequence
            // lengths, and each remaining word is a duration.
            list.remove(0);

            int frequencyHex = Integer.parseInt(list.remove(0), 16);

            list.remove(0); // Sequence 1 length
            list.remove(0); // Sequence 2 length

            // Example: word 006D is 109, and 1000000 / (109 * 0.241246) is about 38028.9, which is
            // truncated to 38028 Hz.
            double frequency = 1000000.0f / (frequencyHex * 0.241246);
            int frequencyInteger = (int) frequency;

            // Integer division gives one carrier period in whole microseconds, 26 at 38028 Hz, so
            // a word 0010 (16) becomes 416.
            int timeBase = 1000000 / frequencyInteger;

            int[] pattern = new int[list.size()];

            for (int i = 0; i < list.size(); i++) {
                int temp = Integer.parseInt(list.get(i), 16);
                pattern[i] = temp * timeBase;
            }

            return new TV_IRCommand(frequencyInteger, pattern);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Any failure, such as too few words, a word that is not hex, or a frequency that
        // truncates to zero, is printed and null is returned.
        return null;

    }



    @SuppressLint("WrongConstant")
    public static void BlinkTextView(TextView txtButton,int trasparent){
        //blinking for textviews

        ObjectAnimator anim = ObjectAnimator.ofInt(txtButton, "textColor",   txtButton.getTextColors().getDefaultColor(),
                trasparent);
        anim.setDuration(750);// duration 0.75 sec
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatMode(ValueAnimator.REVERSE);
        // Reverse mode with infinite repeats fades the text to the given colour and back every 1.5
        // seconds, and it never stops by itself.
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
    }

    @SuppressLint("WrongConstant")
    public static void BlinkButton(Button txtButton, int trasparent){
        //blinking for buttons

        ObjectAnimator anim = ObjectAnimator.ofInt(txtButton, "textColor",  txtButton.getTextColors().getDefaultColor(),
                trasparent);
        anim.setDuration(750);// duration 0.75 sec
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
    }
}
