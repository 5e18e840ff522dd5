/*
 * Binds a set's apps to list rows and opens an app on the set when its row is tapped. getView
 * fills each row from three lists read at the same position and gives it an AppClickListener
 * holding that app's uri. The listener starts an AppOpener thread, which posts setActiveApp to the
 * set's appControl endpoint. Requests go to HostInfo.tvAddress with RemoteActivity_Sony.cookie, so
 * the set must be chosen and paired first.
 */
package smart.wifi.sony.remote.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import smart.wifi.sony.remote.activities.RemoteActivity_Sony;
import smart.wifi.sony.remote.network.HostInfo;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

/**
 * One row per app of the set: its title and icon. The three lists are parallel, so position i
 * in each describes the same app. A tap asks the set to open that app.
 */
public class AppsAdapter extends ArrayAdapter<String> {

    private final Context context;
    private final int resource;
    private final ArrayList<String> titles;
    private final ArrayList<String> uris;
    private final ArrayList<String> icons;

    public AppsAdapter(Context context, int resource, ArrayList<String> titles,
                       ArrayList<String> uris, ArrayList<String> icons) {
        // Only titles goes to the superclass, so the row count is titles.size(); uris and icons
        // must hold at least as many entries.
        super(context, resource, titles);
        this.context = context;
        this.resource = resource;
        this.titles = titles;
        this.uris = uris;
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and its title, icon and listener are all overwritten
        // below, so nothing from its earlier app remains.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        ((TextView) row.findViewById(R.id.app_title_sony)).setText(titles.get(position));
        // Glide fetches the image named by icons[position] and sets it into the row's image view.
        Glide.with(context).load(icons.get(position)).into((ImageView) row.findViewById(R.id.app_icon_sony));

        // A new listener on every bind, so a recycled row opens its current app.
        row.setOnClickListener(new AppClickListener(uris.get(position)));
        return row;
    }

    class AppClickListener implements View.OnClickListener {

        private final String uri;

        AppClickListener(String uri) {
            this.uri = uri;
        }

        @Override
        public void onClick(View view) {
            // Each tap starts its own thread, since Android does not allow network calls on the
            // main thread.
            new Thread(new AppOpener(uri)).start();
        }
    }

    /**
     * Sends setActiveApp for one app uri with the pairing cookie, off the main thread.
     */
    static class AppOpener implements Runnable {

        private final String uri;

        AppOpener(String uri) {
            this.uri = uri;
        }

        public void run() {
            try {
                URL url = new URL(String.format("http://%s%s", HostInfo.tvAddress.getHostAddress(), "/sony/appControl"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setReadTimeout(7000);
                connection.setDoOutput(true);
                connection.addRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Cookie", RemoteActivity_Sony.cookie);
                connection.addRequestProperty("Connection", "Close");
                // The body has the form
                // {"id":1,"method":"setActiveApp","version":"1.0","params":[{"uri":<uri>,"data":""}]}.
                JSONObject params = new JSONObject().put("uri", uri).put("data", "");
                byte[] bytesMessage = new JSONObject().put("id", 1).put("method", "setActiveApp")
                        .put("version", "1.0").put("params", new JSONArray().put(params)).toString().getBytes("UTF-8");
                // Content-Length is the byte count of the UTF-8 body, not its character count.
                connection.addRequestProperty("Content-Length", String.valueOf(bytesMessage.length));
                connection.getOutputStream().write(bytesMessage);
                connection.getOutputStream().flush();
                // getResponseCode sends the request and waits for the set's answer; the status is
                // only logged, and any error is printed in the catch below.
                System.out.println("setActiveApp " + uri + ": " + connection.getResponseCode());
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
