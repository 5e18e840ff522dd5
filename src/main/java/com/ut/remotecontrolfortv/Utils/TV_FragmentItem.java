package com.ut.remotecontrolfortv.Utils;

import androidx.fragment.app.Fragment;

/**
 * Fields are package-private, so only classes in this package can set them.
 */
public class TV_FragmentItem {
//fragment item model class for any fragment navigation
    Fragment fragment,toBack;
}
