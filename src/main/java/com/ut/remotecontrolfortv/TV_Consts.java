/*
 * App-wide static state: node paths built from NODE_ROOT and APP_ID, device type keys, the rating
 * setting key and flag, ad settings and a fragment list. All of these fields are static, and the
 * non-final ones can be reassigned by any caller, which changes what every later reader sees.
 */
package com.ut.remotecontrolfortv;

import com.ut.adsmanager.Models.TV_AdsInfos;
import com.ut.remotecontrolfortv.Models.TV_FragmentItem;
import com.ut.remotecontrolfortv.Models.TV_MList;

public class TV_Consts {

    /**
     * Read on each thisNode call, so changing it alters every path built afterwards. For example,
     * with APP_ID 5, thisNode("ads") returns "remote data/5/ads".
     */
    public static int APP_ID = 0;
    public static final String NODE_ROOT = "remote data";

    public static String thisNode()
    {
        return  NODE_ROOT+"/"+APP_ID;
    }

    public static String thisNode(String nodeName)
    {
        return  NODE_ROOT+"/"+APP_ID+"/"+nodeName;
    }


    public static final String         AMPLIFIER = "amplifier";
    public static final String DEVICE_NAME       = "tv";
    public static final String TV                = "tv";
    public static final String AC                = "ac";
    public static final String DVD               = "dvd";
    public static final String STB_SATELLITE     = "stb/satellite";
    public static final String PROJECTOR         = "projector";

    public static String rateSetting = "isRated";
    public static boolean willRated = true;
    public static TV_AdsInfos adsInfos = new TV_AdsInfos();

    public static TV_MList<TV_FragmentItem> frags = new TV_MList<>();
}
