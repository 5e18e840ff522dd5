/*
 * Ad networks a result can be attributed to, with none for neither.
 */
package com.ut.adsmanager.Models;

public enum TV_EAdsFrom {
    admob,facebook,none
}
