// Stand-in for the Connect SDK's com.connectsdk.service.capability.TVControl (the TV SDK, not served by any registry).
package com.connectsdk.service.capability;

import com.connectsdk.core.ChannelInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;

import java.util.List;

/**
 * The TV's channels: list them, tune one, follow the current one.
 */
public interface TVControl {
    interface ChannelListener extends ResponseListener<ChannelInfo> {
    }

    interface ChannelListListener extends ResponseListener<List<ChannelInfo>> {
    }

    void getChannelList(ChannelListListener listener);

    void setChannel(ChannelInfo channelInfo, ResponseListener<Object> listener);

    /**
     * Reports the current channel at once and again whenever it changes.
     */
    ServiceSubscription<ChannelListener> subscribeCurrentChannel(ChannelListener listener);
}
