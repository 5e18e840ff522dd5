/*
 * Renders channel rows for a list of ChannelInfo items and highlights the one given to
 * setCurrentChannel.
 */
package smart.wifi.sony.remote.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.connectsdk.core.ChannelInfo;

import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

/**
 * One row per channel of the connected set: its number and name. The channel the set shows is
 * marked.
 */
public class ChannelAdapter extends ArrayAdapter<ChannelInfo> {

    private final Context context;
    private final int resource;
    private ChannelInfo currentChannel;

    public ChannelAdapter(Context context, int resource) {
        // No list is passed, so the caller fills the adapter through ArrayAdapter's add methods.
        super(context, resource);
        this.context = context;
        this.resource = resource;
    }

    public void setCurrentChannel(ChannelInfo channelInfo) {
        // Only stores the channel; the mark moves once the rows are bound again, for example after
        // notifyDataSetChanged.
        currentChannel = channelInfo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        // The number, the name and the background are all set on each bind, so a recycled row
        // keeps nothing of its earlier channel.
        ChannelInfo channel = getItem(position);
        TextView number = row.findViewById(R.id.channel_number_sony);
        TextView name = row.findViewById(R.id.channel_name_sony);
        number.setText(channel.getNumber());
        name.setText(channel.getName());
        // Matched by ChannelInfo equality, as getPosition does.
        row.setBackgroundResource(channel.equals(currentChannel)
                ? R.color.sony_current_channel : android.R.color.transparent);
        return row;
    }
}
