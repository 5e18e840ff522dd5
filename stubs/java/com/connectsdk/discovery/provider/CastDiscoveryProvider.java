// Stand-in for the Connect SDK's com.connectsdk.discovery.provider.CastDiscoveryProvider (the TV SDK, not served by any registry).
package com.connectsdk.discovery.provider;

import android.content.Context;

/**
 * Discovery of Cast receivers. The stand-in network has none, so it finds nothing.
 */
public class CastDiscoveryProvider {
    private final Context context;

    public CastDiscoveryProvider(Context context) {
        this.context = context;
    }
}
