// Stand-in for the Connect SDK's com.connectsdk.service.capability.Launcher (the TV SDK, not served by any registry).
package com.connectsdk.service.capability;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.LaunchSession;

import java.util.List;

/**
 * The TV's apps: list them, launch one, follow which one runs.
 */
public interface Launcher {
    interface AppInfoListener extends ResponseListener<AppInfo> {
    }

    interface AppListListener extends ResponseListener<List<AppInfo>> {
    }

    interface AppLaunchListener extends ResponseListener<LaunchSession> {
    }

    void getAppList(AppListListener listener);

    void launchAppWithInfo(AppInfo appInfo, Object params, AppLaunchListener listener);

    /**
     * Reports the running app at once and again whenever another app comes to the front.
     */
    ServiceSubscription<AppInfoListener> subscribeRunningApp(AppInfoListener listener);
}
