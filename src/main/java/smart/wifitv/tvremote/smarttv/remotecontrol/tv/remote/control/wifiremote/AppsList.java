/*
 * Shows the apps on the connected TV and launches the one tapped, using the Launcher and device
 * returned by WifiTv's static accessors. onResume subscribes to the running app and requests the
 * app list, each only when the device reports the matching capability. onPause and onDestroy
 * unsubscribe and clear the adapter, so the list is fetched again every time the screen comes back
 * to the foreground. Each launch closes the previously stored LaunchSession first, and the launch
 * callback then stores the new session.
 */
package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.LaunchSession;

import java.util.List;

import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote.adapters.AppAdapter;

public class AppsList extends Activity {
    public ListView appListView;
    public AppAdapter appAdapter;

    /**
     * Session of the app last launched from this screen, set by AppLaunchCallback and closed
     * before the next launch.
     */
    LaunchSession launchSession;
    /**
     * Assigned only in onResume, and only when the device supports running-app subscription;
     * otherwise it stays null and the unsubscribe calls are skipped.
     */
    ServiceSubscription<Launcher.AppInfoListener> runningAppSubscription;

    public void setLaunchSession(LaunchSession launchSession) {
        this.launchSession = launchSession;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_apps_list);
        this.appListView = findViewById(R.id.appListView);
       
        appAdapter = new AppAdapter(this, R.layout.app_item);
        appListView.setAdapter(appAdapter);
        appListView.setOnItemClickListener(new AppItemClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (runningAppSubscription != null) {
            runningAppSubscription.unsubscribe();
        }
        appAdapter.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (runningAppSubscription != null) {
            runningAppSubscription.unsubscribe();
        }
        // Clearing here leaves no stale entries while the screen is paused; onResume fills the
        // list again through getAppList.
        appAdapter.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The capability strings must match what the device reports. If neither capability is
        // present, the list stays empty and no app is marked as running.
        if (WifiTv.getDevice().hasCapability("Launcher.RunningApp.Subscribe")) {
            runningAppSubscription = WifiTv.getLauncher().subscribeRunningApp(new AppInfoCallback(this));
        }
        if (WifiTv.getDevice().hasCapability("Launcher.App.List")) {
            WifiTv.getLauncher().getAppList(new AppListCallback(this));
        }
    }

    class AppInfoCallback implements Launcher.AppInfoListener {
      final AppsList appsList;

        AppInfoCallback(AppsList appsList){
            this.appsList = appsList;
        }

        public void onSuccess(AppInfo appInfo) {
            // Marks the running app by ID, redraws the rows, and scrolls to that app's position in
            // the adapter.
            appsList.appAdapter.setCurrentAppId(appInfo.getId());
            appsList.appAdapter.notifyDataSetChanged();
            appsList.appListView.setSelection(appAdapter.getPosition(appInfo));
        }

        public void onError(ServiceCommandError error) {
        }
    }

    class AppListCallback implements Launcher.AppListListener {
        final AppsList appsList;

        AppListCallback(AppsList appsList) {
            this.appsList = appsList;
        }

        public void onSuccess(List<AppInfo> list) {
            // Clearing first means a repeated response replaces the list instead of appending to
            // it.
            appsList.appAdapter.clear();
            for (int i = 0; i < list.size(); i++) {
                appsList.appAdapter.add(list.get(i));
            }
            appsList.appAdapter.onListLoaded();
        }

        public void onError(ServiceCommandError error) {
        }
    }

    class AppItemClickListener implements AdapterView.OnItemClickListener {
        final AppsList appsList;
        AppItemClickListener(AppsList appsList){
            this.appsList = appsList;
        }


        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // Only one launched session is tracked at a time. close is given no listener, so its
            // outcome is not observed.
            if (launchSession != null) {
                launchSession.close(null);
            }
            // The AppInfo comes from the tapped row. On success the returned session replaces
            // launchSession; on error nothing is changed.
            WifiTv.getLauncher().launchAppWithInfo((AppInfo) parent.getItemAtPosition(pos), null, new AppLaunchCallback(this));
        }

        class AppLaunchCallback implements Launcher.AppLaunchListener {

            final AppItemClickListener itemClickListener;

            AppLaunchCallback(AppItemClickListener itemClickListener){
                this.itemClickListener = itemClickListener;
            }

            public void onError(ServiceCommandError error) {
            }

            public void onSuccess(LaunchSession session) {
                itemClickListener.appsList.setLaunchSession(session);
            }
        }
    }
}
