/*
 * The two outcomes of an ad attempt, spelled sucess and failed.
 */
package com.ut.adsmanager.Models;

public enum TV_EAdsState{
    sucess,failed
}
