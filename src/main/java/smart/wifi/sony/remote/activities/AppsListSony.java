/*
 * Fetches the application list from the TV at HostInfo.tvAddress and shows it in a ListView.
 * onCreate binds the list view and calls loadAppList, which runs AppListLoader on a new thread.
 * The loader posts a JSON request, fills the three parallel lists, builds an AppsAdapter and hands
 * it to AdapterUpdater on the UI thread to attach. Any failure is only printed, and the list stays
 * empty.
 */
package smart.wifi.sony.remote.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import smart.wifi.sony.remote.network.HostInfo;
import smart.wifi.sony.remote.adapters.AppsAdapter;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

public class AppsListSony extends Activity {

	/**
	 * These are parallel lists: index i of titles, icons and uris describes the same app. They
	 * only grow, so a second loadAppList run would append every app again.
	 */
	ArrayList<String> titles = new ArrayList<String>();
	ArrayList<String> icons = new ArrayList<String>();
	ArrayList<String> uris = new ArrayList<String>();

	public ListView listView;
	public AppsAdapter adapter;

	public void loadAppList() {
		new Thread(new AppListLoader(this)).start();
	}

	/**
	 * Loads the application list from the TV and shows it in the list view.
	 */
	class AppListLoader implements Runnable {

		private final AppsListSony activity;

		AppListLoader(AppsListSony activity) {
			this.activity = activity;
		}

		public void run() {
			try {
				// A null tvAddress throws here and ends up in the catch below, so nothing is
				// shown.
				URL url = new URL(String.format("http://%s%s", HostInfo.tvAddress.getHostAddress(), "/sony/appControl"));
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("POST");
				connection.setReadTimeout(7000);
				connection.setDoOutput(true);
				connection.addRequestProperty("Content-Type", "application/json");
				// The session cookie held by RemoteActivity_Sony is sent with the request.
				connection.setRequestProperty("Cookie", RemoteActivity_Sony.cookie);
				connection.addRequestProperty("Connection", "Close");
				byte[] bytesMessage = "{\"id\":3,\"method\":\"getApplicationList\",\"version\":\"1.0\",\"params\":[\"1.0\"]}".getBytes();
				connection.addRequestProperty("Content-Length", String.valueOf(bytesMessage.length));
				connection.getOutputStream().write(bytesMessage);
				connection.getOutputStream().flush();

				// Any status other than 200 is dropped silently: no adapter is built and the list
				// view stays empty.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
					StringBuilder sb = new StringBuilder();

					String line;
					while ((line = in.readLine()) != null) {
						sb.append(line);
					}
					String response = sb.toString();
					in.close();
					connection.disconnect();

					JSONObject resultObject = new JSONObject(response);

					JSONArray resultArray = resultObject.getJSONArray("result");

					System.out.println("*****JARRAY*****" + resultArray.length());
					// The apps sit in the first element of result. For example,
					// {"result":[[{"title":"A","icon":"x","uri":"y"}]]} gives titles [A], icons
					// [x] and uris [y]. An entry that lacks any of the three keys throws, so no
					// adapter is built.
					JSONArray appEntries = resultArray.getJSONArray(0);

					for (int i = 0; i < appEntries.length(); i++) {
						JSONObject jObject = appEntries.getJSONObject(i);
						titles.add(jObject.getString("title"));
						icons.add(jObject.getString("icon"));
						uris.add(jObject.getString("uri"));
					}

					adapter = new AppsAdapter(activity.getApplicationContext(), R.layout.apps_row_sony, titles,
							uris, icons);

					// Views may only be touched on the UI thread, so attaching the adapter is
					// posted there.
					activity.runOnUiThread(new AdapterUpdater(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		class AdapterUpdater implements Runnable {

			private final AppListLoader loader;

			AdapterUpdater(AppListLoader loader) {
				this.loader = loader;
			}

			public void run() {
				this.loader.activity.listView.setAdapter(this.loader.activity.adapter);
				this.loader.activity.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apps_list_sony);

		listView = findViewById(R.id.apps_list_view);

		loadAppList();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
