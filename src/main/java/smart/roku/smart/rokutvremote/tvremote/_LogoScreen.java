/*
 * Splash screen that shows activity_logo_screen_roku, then after 500 ms starts MainActivity_Roku
 * and finishes itself, so Back from the main screen does not return here.
 */
package smart.roku.smart.rokutvremote.tvremote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import pl.droidsonroids.gif.GifImageView;

import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

public class _LogoScreen extends Activity {
    GifImageView logoImage;
    boolean show = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_screen_roku);
        logoImage = findViewById(R.id.gifImageView1);
        // The Handler belongs to the main thread's looper, so StartMainRunnable runs on the UI
        // thread.
        new Handler().postDelayed(new StartMainRunnable(), 500);
    }

    class StartMainRunnable implements Runnable {
        @Override
        public void run() {
            _LogoScreen.this.startActivity(new Intent(_LogoScreen.this, MainActivity_Roku.class));
            _LogoScreen.this.finish();
        }
    }
}
