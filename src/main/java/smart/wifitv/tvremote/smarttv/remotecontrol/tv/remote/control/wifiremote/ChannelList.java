/*
 * Shows the connected TV's channel list, marks the current channel, and switches the TV to a
 * tapped channel through the TVControl from WifiTv. onResume requests the list and subscribes to
 * channel changes, each only when the device reports that capability. A NullPointerException from
 * either call is printed rather than thrown. onPause and onDestroy clear the adapter and drop the
 * subscription, so both are set up again on every resume. The list callback and the channel-change
 * callback run independently, so the current channel can arrive before the list.
 */
package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.connectsdk.core.ChannelInfo;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;

import java.util.Iterator;
import java.util.List;

import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote.adapters.ChannelAdapter;

public class ChannelList extends Activity {
    public ChannelAdapter channelAdapter;
    public ListView channelListView;
    /**
     * Non-null only between a successful subscribe in onResume and the next onPause or onDestroy.
     * It is reset to null after unsubscribing so a later call does not unsubscribe it again.
     */
    private ServiceSubscription<TVControl.ChannelListener> channelSubscription;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list);
        this.channelListView = findViewById(R.id.channelListView);
        channelAdapter = new ChannelAdapter(this, R.layout.channel_item);
        channelListView.setAdapter(channelAdapter);
        channelListView.setOnItemClickListener(new ChannelItemClickListener(this));
    }

    public void onDestroy() {
        super.onDestroy();
        channelAdapter.clear();
        if (channelSubscription != null) {
            channelSubscription.unsubscribe();
            channelSubscription = null;
        }
    }

    public void onPause() {
        super.onPause();
        channelAdapter.clear();
        if (channelSubscription != null) {
            channelSubscription.unsubscribe();
            channelSubscription = null;
        }
    }

    public void onResume() {
        super.onResume();
        if (WifiTv.getDevice().hasCapability("TVControl.Channel.List")) {
            try {
                // A NullPointerException raised while getting the control or making the request is
                // printed and skipped, which leaves the list empty.
                WifiTv.getTVControl().getChannelList(new ChannelListCallback(this));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (WifiTv.getDevice().hasCapability("TVControl.Channel.Subscribe")) {
            try {
                channelSubscription = WifiTv.getTVControl().subscribeCurrentChannel(new ChannelChangeCallback(this));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    class ChannelChangeCallback implements TVControl.ChannelListener {
        final ChannelList channelList;

        ChannelChangeCallback(ChannelList channelList){
            this.channelList = channelList;
        }

        public void onSuccess(ChannelInfo channelInfo) {
            // Marks the reported channel, redraws the rows, and scrolls to that channel's position
            // in the adapter.
            channelList.channelAdapter.setCurrentChannel(channelInfo);
            channelList.channelAdapter.notifyDataSetChanged();
            channelList.channelListView.setSelection(channelAdapter.getPosition(channelInfo));
        }

        public void onError(ServiceCommandError error) {
        }
    }

    class ChannelItemClickListener implements AdapterView.OnItemClickListener {
        final ChannelList channelList;
        ChannelItemClickListener(ChannelList channelList){
            this.channelList = channelList;
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The tapped row's ChannelInfo is sent as it is. The null listener means success or
            // failure is not reported back.
            WifiTv.getTVControl().setChannel((ChannelInfo) adapterView.getItemAtPosition(position), null);
        }
    }

    class ChannelListCallback implements TVControl.ChannelListListener {
        final ChannelList channelList;

        ChannelListCallback(ChannelList channelList){
            this.channelList = channelList;
        }

        public void onSuccess(List<ChannelInfo> channelInfos) {
            // Clearing before adding means a repeated response replaces the list instead of
            // growing it.
            channelList.channelAdapter.clear();
            Iterator<ChannelInfo> it = channelInfos.iterator();
            while (it.hasNext()) {
                channelList.channelAdapter.add(it.next());
            }
           channelAdapter.onListLoaded();
        }

        public void onError(ServiceCommandError error) {
        }
    }
}
