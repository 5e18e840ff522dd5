package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.connectsdk.core.AppInfo;

import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

/**
 * One row per app of the TV; the app the TV runs is marked.
 */
public class AppAdapter extends ArrayAdapter<AppInfo> {
    private final int resource;
    private String currentAppId;

    public AppAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
    }

    public void setCurrentAppId(String appId) {
        currentAppId = appId;
    }

    /**
     * Called once every app is added; redraws the rows so the running app shows its mark.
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
        AppInfo app = getItem(position);
        ((TextView) row.findViewById(R.id.appName)).setText(app.getName());
        row.findViewById(R.id.appRunning).setVisibility(app.getId().equals(currentAppId) ? View.VISIBLE : View.GONE);
        return row;
    }
}
