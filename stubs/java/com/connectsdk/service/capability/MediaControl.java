// Stand-in for the Connect SDK's com.connectsdk.service.capability.MediaControl (the TV SDK, not served by any registry).
package com.connectsdk.service.capability;

/**
 * Control of the media a TV plays; only the names of its capabilities are used.
 */
public interface MediaControl {
    String[] Capabilities = {
            "MediaControl.Play", "MediaControl.Pause", "MediaControl.Stop", "MediaControl.Seek"
    };
}
