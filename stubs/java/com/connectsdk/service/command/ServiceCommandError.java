// Stand-in for the Connect SDK's com.connectsdk.service.command.ServiceCommandError (the TV SDK, not served by any registry).
package com.connectsdk.service.command;

/**
 * Why the TV refused or could not run a command.
 */
public class ServiceCommandError extends Exception {
    public ServiceCommandError(String message) {
        super(message);
    }
}
