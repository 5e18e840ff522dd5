package smart.roku.smart.rokutvremote.tvremote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

/**
 * Asks for the TV's address and opens the remote for it. The address is kept in tvIp as a bare
 * host; the remote screens add the port 8060 themselves.
 */
public class MainActivity_Roku extends AppCompatActivity {

    public static String tvIp;

    private EditText addressInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_roku);

        TextView title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("title"));

        addressInput = findViewById(R.id.roku_address);
        findViewById(R.id.roku_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvIp = addressInput.getText().toString().trim();
                Intent intent = new Intent(MainActivity_Roku.this, RemoteActivity_Roku.class);
                // The title this screen was opened with goes on to the remote.
                intent.putExtra("title", getIntent().getStringExtra("title"));
                startActivity(intent);
            }
        });
    }
}
