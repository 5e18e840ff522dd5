package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.connectsdk.core.ChannelInfo;

import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

/**
 * One row per channel of the TV, number and name; the current channel is marked.
 */
public class ChannelAdapter extends ArrayAdapter<ChannelInfo> {
    private final int resource;
    private ChannelInfo currentChannel;

    public ChannelAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
    }

    public void setCurrentChannel(ChannelInfo channelInfo) {
        currentChannel = channelInfo;
    }

    /**
     * Called once every channel is added; redraws the rows so the current one shows its mark.
     */
    public void onListLoaded() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ChannelInfo channel = getItem(position);
        ((TextView) row.findViewById(R.id.channelNumber)).setText(channel.getNumber());
        ((TextView) row.findViewById(R.id.channelName)).setText(channel.getName());
        row.findViewById(R.id.channelCurrent).setVisibility(channel.equals(currentChannel) ? View.VISIBLE : View.GONE);
        return row;
    }
}
