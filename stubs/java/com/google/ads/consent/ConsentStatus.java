// Stand-in for the Google consent SDK's ConsentStatus (com.google.ads.consent, not served).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
