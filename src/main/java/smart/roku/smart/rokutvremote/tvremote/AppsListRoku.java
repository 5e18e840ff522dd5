/*
 * Fetches the TV's installed apps over HTTP on a background thread, shows their names in a list,
 * and asks the TV to launch an app when its row is tapped. AppListLoader parses the XML into two
 * new lists and hands them to the main thread, which swaps them into names and ids together.
 * AppClickListener looks up the id at the tapped position and posts the launch from its own
 * thread. The host comes from MainActivity_Roku.tvIp, which must be set before this screen opens.
 */
package smart.roku.smart.rokutvremote.tvremote;

import android.app.Activity;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

/**
 * Lists the TV's apps from GET query/apps on MainActivity_Roku.tvIp, port 8060, and launches the
 * tapped one with POST launch/<app id>.
 */
public class AppsListRoku extends Activity {

    /** Kept aligned by index: position i in each describes the same app. */
    ArrayList<String> names = new ArrayList<String>();
    /**
     * ids has no view of its own; it is read only by position when a row is tapped.
     */
    ArrayList<String> ids = new ArrayList<String>();

    public ListView listView;
    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_list_roku);

        listView = findViewById(R.id.apps_list_roku);
        listView.setEmptyView(findViewById(R.id.apps_empty_roku));
        // The adapter wraps names itself, so the loader must refill this same list in place and
        // call notifyDataSetChanged rather than supply a new list; until then the empty view
        // shows.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AppClickListener());

        // The request runs on its own thread because Android rejects network calls on the main
        // thread.
        new Thread(new AppListLoader()).start();
    }

    private static String baseUrl() {
        return "http://" + MainActivity_Roku.tvIp + ":" + 8060 + "/";
    }

    /**
     * Reads the apps XML, one app element per app with its id attribute and its name as text. A
     * failed request leaves the list empty.
     */
    class AppListLoader implements Runnable {

        public void run() {
            final ArrayList<String> loadedNames = new ArrayList<String>();
            final ArrayList<String> loadedIds = new ArrayList<String>();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + "query/apps").openConnection();
                connection.setConnectTimeout(6000);
                connection.setReadTimeout(6000);
                InputStream in = connection.getInputStream();
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(in, "UTF-8");
                    // Walks every event to the end of the document; only app start tags are used,
                    // so other elements and text are passed over.
                    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                        if (event == XmlPullParser.START_TAG && "app".equals(parser.getName())) {
                            String id = parser.getAttributeValue(null, "id");
                            // nextText reads the text up to the matching end tag, so the app's
                            // name is its element text; an element without an id is dropped from
                            // both lists, which keeps them aligned.
                            String name = parser.nextText();
                            if (id != null) {
                                loadedIds.add(id);
                                loadedNames.add(name);
                            }
                        }
                    }
                } finally {
                    in.close();
                    connection.disconnect();
                }
            } catch (Exception e) {
                // An error partway through parsing keeps the apps read before it, and those are
                // still posted below.
                e.printStackTrace();
            }
            // Views may only be changed on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both lists are replaced in one main-thread step, so a tap never sees names
                    // and ids of different lengths.
                    names.clear();
                    ids.clear();
                    names.addAll(loadedNames);
                    ids.addAll(loadedIds);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private class AppClickListener implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row i shows names[i], so ids[i] is the id of the tapped app.
            final String appId = ids.get(position);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + "launch/" + appId).openConnection();
                        connection.setConnectTimeout(6000);
                        connection.setReadTimeout(6000);
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setFixedLengthStreamingMode(0);
                        OutputStream out = connection.getOutputStream();
                        out.close();
                        // Asking for the response code makes the empty POST go out and waits for
                        // the TV's answer; the code itself is not checked.
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
