/*
 * Lists the TV's channels and keeps the current one marked while the screen is in the foreground.
 * onResume asks the TVControl of BrowseGallerySony.connectedDevice for the channel list and
 * subscribes to channel changes. The callbacks fill the adapter and move the selection. onPause
 * and onDestroy clear the list and drop the subscription, so each resume loads everything again.
 */
package smart.wifi.sony.remote.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.connectsdk.core.ChannelInfo;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;

import java.util.List;

import smart.wifi.sony.remote.adapters.ChannelAdapter;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

/**
 * Shows the channels of BrowseGallerySony.connectedDevice in a list. Clicking an item sets that
 * channel.
 */
public class ChannelList extends Activity {

    public ChannelAdapter channelAdapter;

    public ListView channelListView;

    /**
     * It is set in onResume and set back to null in onPause and onDestroy.
     */
    private ServiceSubscription<TVControl.ChannelListener> subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list_sony);

        channelListView = findViewById(R.id.channel_list_view);

        channelAdapter = new ChannelAdapter(this, R.layout.channel_row_sony);
        channelListView.setAdapter(channelAdapter);
        channelListView.setOnItemClickListener(new ChannelItemClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        channelAdapter.clear();

        // The null check skips a second unsubscribe when onPause has already dropped the
        // subscription.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Pausing empties the list and drops the subscription. onResume loads both again.
     */
    public void onPause() {
        super.onPause();
        channelAdapter.clear();
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no connected set the NullPointerException is only logged, and the list stays empty.
        try {
            TVControl tvControl = BrowseGallerySony.connectedDevice.getCapability(TVControl.class);
            tvControl.getChannelList(new ChannelListCallback(this));
            // A null capability also throws NullPointerException and is caught. If getChannelList
            // throws, subscription stays null.
            subscription = tvControl.subscribeCurrentChannel(new ChannelChangeCallback(this));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    class ChannelListCallback implements TVControl.ChannelListListener {

        private final ChannelList activity;

        ChannelListCallback(ChannelList activity) {
            this.activity = activity;
        }

        /**
         * The whole list is replaced, so a repeated reply doesn't duplicate channels.
         */
        public void onSuccess(List<ChannelInfo> channels) {
            activity.channelAdapter.clear();
            activity.channelAdapter.addAll(channels);
        }

        /**
         * Errors are ignored, and the list keeps whatever it showed before.
         */
        public void onError(ServiceCommandError error) {
        }
    }

    class ChannelChangeCallback implements TVControl.ChannelListener {

        private final ChannelList activity;

        ChannelChangeCallback(ChannelList activity) {
            this.activity = activity;
        }

        /**
         * Marks the reported channel, redraws the rows and scrolls the list to that channel's
         * position in the adapter.
         */
        public void onSuccess(ChannelInfo channelInfo) {
            activity.channelAdapter.setCurrentChannel(channelInfo);
            activity.channelAdapter.notifyDataSetChanged();
            activity.channelListView.setSelection(activity.channelAdapter.getPosition(channelInfo));
        }

        public void onError(ServiceCommandError error) {
        }
    }

    class ChannelItemClickListener implements AdapterView.OnItemClickListener {

        private final ChannelList activity;

        ChannelItemClickListener(ChannelList activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            ChannelInfo channel = (ChannelInfo) adapterView.getItemAtPosition(position);
            // Passing null as the listener means the outcome of the switch is not reported back
            // here.
            BrowseGallerySony.connectedDevice.getCapability(TVControl.class).setChannel(channel, null);
        }
    }
}
