package com.ut.remotecontrolfortv.Thread;

import android.os.AsyncTask;

import com.ut.remotecontrolfortv.Models.TV_SettingsDBUtils;
import com.ut.remotecontrolfortv.TV_Consts;

/**
 * Stores the rating flag as the string "true" off the main thread and returns nothing.
 */
public class TV_RatingSettingAsync extends AsyncTask<Void, Void, Void> {
//implementing asyntask

    @Override
    protected Void doInBackground(Void... voids) {
        //saving the rate boolean value to database
        new TV_SettingsDBUtils(TV_Consts.rateSetting, "true").save();

        return null;
    }


}
