// Stand-in for a smart TV set that the Connect SDK would reach over the network: one plain set,
// held in memory, with a few apps and channels. It prints what it is asked to do.
package com.connectsdk.service;

import com.connectsdk.core.AppInfo;
import com.connectsdk.core.ChannelInfo;
import com.connectsdk.core.Util;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.LaunchSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Commands answer on the main thread, and only while connected. Launching an app, showing a file
 * or setting a channel changes what the subscriptions report.
 */
public class StandInTvService extends DeviceService implements Launcher, TVControl, MediaPlayer {
    private static final StandInTvService instance = new StandInTvService();

    private final List<AppInfo> apps = Arrays.asList(
            new AppInfo("livetv", "Live TV"), new AppInfo("videos", "Videos"), new AppInfo("music", "Music"),
            new AppInfo("browser", "Web Browser"), new AppInfo("mediaplayer", "Media Player"));
    private final List<ChannelInfo> channels = Arrays.asList(
            new ChannelInfo("1", "News"), new ChannelInfo("2", "Sports"), new ChannelInfo("3", "Movies"),
            new ChannelInfo("4", "Kids"));
    private final List<AppInfoListener> appListeners = new CopyOnWriteArrayList<>();
    private final List<ChannelListener> channelListeners = new CopyOnWriteArrayList<>();
    private AppInfo runningApp = apps.get(0);
    private ChannelInfo currentChannel = channels.get(0);
    private String shownMedia;
    private boolean connected;

    private StandInTvService() {
        super("Launcher.App.List", "Launcher.App.Launch", "Launcher.RunningApp.Subscribe",
                "TVControl.Channel.List", "TVControl.Channel.Set", "TVControl.Channel.Subscribe",
                "MediaPlayer.Display.Image", "MediaPlayer.Play.Video", "MediaPlayer.Play.Audio");
    }

    public static StandInTvService getInstance() {
        return instance;
    }

    public String getName() {
        return "Stand-in TV";
    }

    public String getAddress() {
        return "127.0.0.1";
    }

    /**
     * The URL of the picture or file the set shows, or null.
     */
    public synchronized String getShownMedia() {
        return shownMedia;
    }

    @Override
    public synchronized boolean isConnected() {
        return connected;
    }

    @Override
    public synchronized void connect() {
        connected = true;
    }

    @Override
    public synchronized void disconnect() {
        connected = false;
    }

    @Override
    public synchronized void getAppList(AppListListener listener) {
        if (refused(listener)) return;
        answer(listener, new ArrayList<AppInfo>(apps));
    }

    @Override
    public synchronized void launchAppWithInfo(AppInfo appInfo, Object params, AppLaunchListener listener) {
        if (refused(listener)) return;
        // params is never read here, while the Connect SDK's Launcher sends it to the TV with the
        // launch request.
        int index = apps.indexOf(appInfo);
        if (index < 0) {
            fail(listener, "No such app: " + appInfo);
            return;
        }
        bringToFront(apps.get(index));
        answer(listener, new LaunchSession(runningApp.getId(), this));
    }

    @Override
    public synchronized ServiceSubscription<AppInfoListener> subscribeRunningApp(final AppInfoListener listener) {
        if (!refused(listener)) {
            appListeners.add(listener);
            report(appListeners, listener, runningApp);
        }
        return new ServiceSubscription<AppInfoListener>() {
            @Override
            public void unsubscribe() {
                appListeners.remove(listener);
            }
        };
    }

    /**
     * The set goes back to Live TV when the session's app is still in front.
     */
    @Override
    public synchronized void closeLaunchSession(LaunchSession launchSession, ResponseListener<Object> listener) {
        if (refused(listener)) return;
        if (runningApp.getId().equals(launchSession.getAppId())) {
            bringToFront(apps.get(0));
        }
        answer(listener, null);
    }

    @Override
    public synchronized void getChannelList(ChannelListListener listener) {
        if (refused(listener)) return;
        answer(listener, new ArrayList<ChannelInfo>(channels));
    }

    @Override
    public synchronized void setChannel(ChannelInfo channelInfo, ResponseListener<Object> listener) {
        if (refused(listener)) return;
        int index = channels.indexOf(channelInfo);
        if (index < 0) {
            fail(listener, "No such channel: " + channelInfo);
            return;
        }
        currentChannel = channels.get(index);
        System.out.println("Stand-in TV tunes to channel " + currentChannel);
        answer(listener, null);
        for (ChannelListener l : channelListeners) {
            report(channelListeners, l, currentChannel);
        }
    }

    @Override
    public synchronized ServiceSubscription<ChannelListener> subscribeCurrentChannel(final ChannelListener listener) {
        if (!refused(listener)) {
            channelListeners.add(listener);
            report(channelListeners, listener, currentChannel);
        }
        return new ServiceSubscription<ChannelListener>() {
            @Override
            public void unsubscribe() {
                channelListeners.remove(listener);
            }
        };
    }

    @Override
    public synchronized void displayImage(String url, String mimeType, String title, String description, String iconSrc, LaunchListener listener) {
        // title, description and iconSrc are dropped here, while the Connect SDK's MediaPlayer
        // sends them to the TV along with the picture.
        show(url, mimeType, listener);
    }

    @Override
    public synchronized void playMedia(String url, String mimeType, String title, String description, String iconSrc, boolean shouldLoop, LaunchListener listener) {
        // title, description, iconSrc and shouldLoop are all dropped, so a file never loops here,
        // while the Connect SDK's MediaPlayer sends them to the TV with the media request.
        show(url, mimeType, listener);
    }

    private void show(String url, String mimeType, LaunchListener listener) {
        if (refused(listener)) return;
        shownMedia = url;
        System.out.println("Stand-in TV shows " + url + " (" + mimeType + ")");
        bringToFront(apps.get(apps.size() - 1));
        answer(listener, new LaunchSession(runningApp.getId(), this));
    }

    private void bringToFront(AppInfo app) {
        runningApp = app;
        System.out.println("Stand-in TV opens app " + app.getName());
        for (AppInfoListener l : appListeners) {
            report(appListeners, l, runningApp);
        }
    }

    private boolean refused(ResponseListener<?> listener) {
        if (!connected) {
            fail(listener, "Not connected");
        }
        return !connected;
    }

    /**
     * Reaches the listener only if it is still subscribed when the main thread gets to it.
     */
    private static <T> void report(final List<? extends ResponseListener<T>> subscribers, final ResponseListener<T> listener, final T value) {
        Util.runOnUI(new Runnable() {
            public void run() {
                if (subscribers.contains(listener)) {
                    listener.onSuccess(value);
                }
            }
        });
    }

    private static <T> void answer(final ResponseListener<T> listener, final T value) {
        if (listener != null) {
            Util.runOnUI(new Runnable() {
                public void run() {
                    listener.onSuccess(value);
                }
            });
        }
    }

    private static void fail(final ResponseListener<?> listener, final String message) {
        if (listener != null) {
            Util.runOnUI(new Runnable() {
                public void run() {
                    listener.onError(new ServiceCommandError(message));
                }
            });
        }
    }
}
