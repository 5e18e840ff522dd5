/*
 * Pairs a Fragment with an isFixed flag. The one-argument constructor leaves isFixed false, and
 * the two-argument constructor sets it explicitly.
 */
package com.ut.remotecontrolfortv.Models;

import androidx.fragment.app.Fragment;

public class TV_FragmentItem {
    public boolean isFixed = false;
    public Fragment fragment;

    public TV_FragmentItem(Fragment fragment) {
        this.fragment = fragment;
    }

    public TV_FragmentItem(Fragment fragment, boolean isFixed) {
        this.fragment = fragment;
        this.isFixed = isFixed;
    }
}
