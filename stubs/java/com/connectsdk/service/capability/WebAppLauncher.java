// Stand-in for the Connect SDK's com.connectsdk.service.capability.WebAppLauncher (the TV SDK, not served by any registry).
package com.connectsdk.service.capability;

/**
 * Web apps on the TV; only asked for as a capability, which the stand-in set does not have.
 */
public interface WebAppLauncher {
}
