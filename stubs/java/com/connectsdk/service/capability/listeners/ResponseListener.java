// Stand-in for the Connect SDK's com.connectsdk.service.capability.listeners.ResponseListener (the TV SDK, not served by any registry).
package com.connectsdk.service.capability.listeners;

import com.connectsdk.service.command.ServiceCommandError;

/**
 * The answer to one command, given on the main thread.
 */
public interface ResponseListener<T> {
    void onSuccess(T object);

    void onError(ServiceCommandError error);
}
