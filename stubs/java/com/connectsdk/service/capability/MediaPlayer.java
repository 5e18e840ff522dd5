// Stand-in for the Connect SDK's com.connectsdk.service.capability.MediaPlayer (the TV SDK, not served by any registry).
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

/**
 * Shows a picture or plays a media file on the TV, given its URL.
 */
public interface MediaPlayer {
    interface LaunchListener extends ResponseListener<LaunchSession> {
    }

    void displayImage(String url, String mimeType, String title, String description, String iconSrc, LaunchListener listener);

    void playMedia(String url, String mimeType, String title, String description, String iconSrc, boolean shouldLoop, LaunchListener listener);
}
