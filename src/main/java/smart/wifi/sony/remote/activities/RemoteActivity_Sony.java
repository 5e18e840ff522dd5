package smart.wifi.sony.remote.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

import smart.wifi.sony.remote.network.HostInfo;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

/**
 * The Sony set's screen: the user gives the set's address, pairs with the PIN the set shows, and
 * opens its apps, channels or the gallery. The auth cookie of the pairing is kept for every later
 * request to the set.
 */
public class RemoteActivity_Sony extends Activity {

    /** "auth=..." from the set's answer to a paired actRegister; null until pairing succeeds. */
    public static String cookie;

    EditText addressText;
    EditText pinText;
    TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_sony);

        TextView title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addressText = findViewById(R.id.sony_address);
        pinText = findViewById(R.id.sony_pin);
        statusText = findViewById(R.id.sony_status);

        findViewById(R.id.sony_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Register(addressText.getText().toString().trim(), null)).start();
            }
        });
        findViewById(R.id.sony_pair).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Register(null, pinText.getText().toString().trim())).start();
            }
        });
        findViewById(R.id.sony_apps).setOnClickListener(new OpenClickListener(AppsListSony.class));
        findViewById(R.id.sony_channels).setOnClickListener(new OpenClickListener(ChannelList.class));
        findViewById(R.id.sony_gallery).setOnClickListener(new OpenClickListener(BrowseGallerySony.class));
    }

    class OpenClickListener implements View.OnClickListener {

        private final Class<?> screen;

        OpenClickListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            startActivity(new Intent(RemoteActivity_Sony.this, screen));
        }
    }

    /**
     * actRegister, off the main thread. With an address it first resolves it into
     * HostInfo.tvAddress and asks without a PIN, so that the set shows one. With a PIN it asks
     * again with Basic authorization ":" + PIN and keeps the cookie of the answer.
     */
    class Register implements Runnable {

        private final String address;
        private final String pin;

        Register(String address, String pin) {
            this.address = address;
            this.pin = pin;
        }

        public void run() {
            int status;
            try {
                if (address != null) {
                    HostInfo.tvAddress = InetAddress.getByName(address);
                }
                URL url = new URL(String.format("http://%s%s", HostInfo.tvAddress.getHostAddress(), "/sony/accessControl"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setReadTimeout(7000);
                connection.setDoOutput(true);
                connection.addRequestProperty("Content-Type", "application/json");
                if (pin != null) {
                    connection.setRequestProperty("Authorization", "Basic "
                            + Base64.encodeToString((":" + pin).getBytes("UTF-8"), Base64.NO_WRAP));
                }
                byte[] bytesMessage = ("{\"id\":8,\"method\":\"actRegister\",\"version\":\"1.0\",\"params\":[{\"clientid\":\""
                        + getPackageName() + "\",\"nickname\":\"" + Build.MODEL
                        + "\",\"level\":\"private\"},[{\"value\":\"yes\",\"function\":\"WOL\"}]]}").getBytes("UTF-8");
                connection.getOutputStream().write(bytesMessage);
                connection.getOutputStream().flush();

                // Without a PIN the set answers 401 and shows one; with the right PIN it answers
                // 200 and sets the auth cookie.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK && connection.getHeaderField("Set-Cookie") != null) {
                    cookie = connection.getHeaderField("Set-Cookie").split(";")[0];
                    status = R.string.sony_paired;
                } else {
                    status = pin == null ? R.string.sony_enter_pin : R.string.sony_wrong_pin;
                }
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                status = R.string.sony_not_reached;
            }
            final int message = status;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusText.setText(message);
                }
            });
        }
    }
}
