// Stand-in for the Connect SDK's com.connectsdk.service.command.ServiceSubscription (the TV SDK, not served by any registry).
package com.connectsdk.service.command;

/**
 * A listener registered with the TV for changes; unsubscribe stops the reports.
 */
public interface ServiceSubscription<T> {
    void unsubscribe();
}
