/*
 * Remote-control screen that turns taps and text into empty-body HTTP POSTs to keypress paths on
 * port 8060 of MainActivity_Roku.tvIp. Buttons are bound through addKeyButton to CodeKey, which
 * calls sendKey and clears the text box. Edits to inputText reach EditListener, whether typed or
 * set from a speech result. It compares them with oldString and calls sendData per added character
 * or backspace per removed one. Every request runs on sendQueue, off the UI thread. The keyboard
 * button, MyTask and TextFocushandle share keyBoardVisible to decide when the input controls are
 * shown or hidden.
 */
package smart.roku.smart.rokutvremote.tvremote;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ut.adsmanager.AdsManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

public class RemoteActivity_Roku extends AppCompatActivity {

    /**
     * connection, is and c are locals of each send; the sends run one at a time, in the order of
     * the taps, so reader and os are never used by two at once.
     */
    private static final ExecutorService sendQueue = Executors.newSingleThreadExecutor();
    HttpURLConnection connection = null;
    BufferedReader reader = null;
    InputStream is = null;
    /**
     * Created by the first send whose response has a body; every later response body is appended
     * to it, and this class never resets it.
     */
    ByteArrayOutputStream os = null;
    int c = -1;
    String url;
    /**
     * Hidden in onCreate and shown only by the keyboard button.
     */
    RelativeLayout keyboardPanel;
    private EditText inputText;
    private ImageView speakbutton;
    private ScrollView scrollView;
    /**
     * Background inputText had from the layout, kept because onCreate removes it; MyTask's
     * onPostExecute puts it back when the input is shown.
     */
    private Drawable originalDrawable;
    /**
     * Text as of the last change EditListener handled; each new text is compared with it, and it
     * starts empty.
     */
    private String oldString = "";
    /**
     * Set by the keyboard button and cleared by MyTask's onPostExecute; while set, TextFocushandle
     * does not hide the input controls when inputText loses focus.
     */
    private boolean keyBoardVisible = false;
    private ImageView logoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roku_remote_white);

        // The banner is loaded into adViewContainer; the other two AdsManager arguments are passed
        // as null.
        AdsManager adsManager = new AdsManager(this, null, null);
        adsManager.loadBanner(findViewById(R.id.adViewContainer));


        TextView title = findViewById(R.id.title);
        // The heading comes from the "title" extra of the starting Intent.
        title.setText(getIntent().getStringExtra("title"));

        (findViewById(R.id.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inputText = findViewById(R.id.inputText);
        speakbutton = findViewById(R.id.imageView12);
        scrollView = findViewById(R.id.scrollview);
        logoView = findViewById(R.id.logoView);

        speakbutton.setOnClickListener(new speakbutton());
        // Focus starts on the speak button, not on inputText.
        speakbutton.requestFocus();

        keyboardPanel = findViewById(R.id.keyboard);
        keyboardPanel.setVisibility(View.GONE);
        // Each call ties one layout button to one RokuKey; a tap sends that key through sendKey.
        addKeyButton(RokuKey.POWER_OFF, R.id.power_off_roku);
        addKeyButton(RokuKey.INPUTTUNER, R.id.tuner_roku);
        addKeyButton(RokuKey.INPUTAV1, R.id.av1_roku);
        addKeyButton(RokuKey.INPUTHDMI1, R.id.hdmi1_roku);
        addKeyButton(RokuKey.INPUTHDMI2, R.id.hdmi2_roku);
        addKeyButton(RokuKey.INPUTHDMI3, R.id.hdmi3_roku);
        addKeyButton(RokuKey.INPUTHDMI4, R.id.hdmi4_roku);
        addKeyButton(RokuKey.BACK, R.id.back_button_roku);
        addKeyButton(RokuKey.UP, R.id.up_button_roku);
        addKeyButton(RokuKey.HOME, R.id.home_button_roku);
        addKeyButton(RokuKey.LEFT, R.id.left_button_roku);
        addKeyButton(RokuKey.SELECT, R.id.select_button_roku);
        addKeyButton(RokuKey.RIGHT, R.id.right_button_roku);
        addKeyButton(RokuKey.INTANT_REPLAY, R.id.instant_replay_button_roku);
        addKeyButton(RokuKey.DOWN, R.id.down_button_roku);
        addKeyButton(RokuKey.INFO, R.id.info_button_roku);
        addKeyButton(RokuKey.REV, R.id.rev_button_roku);
        addKeyButton(RokuKey.PLAY, R.id.play_button);
        addKeyButton(RokuKey.FWD, R.id.fwd_button_roku);
        addKeyButton(RokuKey.VOLUME_UP, R.id.volumeUp_button_roku);
        addKeyButton(RokuKey.VOLUME_DOWN, R.id.volumeDowm_button_roku);
        addKeyButton(RokuKey.VOLUME_MUTE, R.id.volumeMute_button_roku);
        addKeyButton(RokuKey.CHANNELDOWN, R.id.channelDowm_button_roku);
        addKeyButton(RokuKey.CHANNELUP, R.id.channelUp_button_roku);

        (findViewById(R.id.appsList_roku)).setOnClickListener(new appsList());
        // The original background is saved before it is cleared, so the box starts without it and
        // MyTask can restore it later.
        originalDrawable = inputText.getBackground();
        inputText.setBackgroundResource(0);
        // Editor actions, text changes and focus changes each get their own listener; text changes
        // are what forward typing to the TV.
        inputText.setOnEditorActionListener(new EditTextListener());
        inputText.addTextChangedListener(new EditListener());
        inputText.setOnFocusChangeListener(new TextFocushandle());
        (findViewById(R.id.keyboard_button_roku)).setOnClickListener(new handleclickkey());
    }

    /**
     * findViewById must find id in roku_remote_white; otherwise it returns null and
     * setOnClickListener throws a NullPointerException.
     */
    private void addKeyButton(RokuKey code, int id) {
        findViewById(id).setOnClickListener(new CodeKey(code));
    }

    private void sendKey(RokuKey key) {
        url = "http://" + MainActivity_Roku.tvIp + ":" + 8060 + "/" + "keypress/" + key.getValue();
        StringBuilder sb = new StringBuilder("http://");
        sb.append(MainActivity_Roku.tvIp);
        sb.append(":");
        sb.append(8060);
        sb.append("/");
        sb.append("keypress/");
        sb.append(key.getValue());


        sendQueue.execute(new Runnable() {
            @Override
            public void run() {
                // These locals hide the fields of the same names; only os, reader and the outer sb
                // are shared with the activity.
                HttpURLConnection connection = null;
                InputStream is;
                int c;
                try {
                    URL myurl = new URL(sb.toString());
                    if (myurl.getProtocol().equalsIgnoreCase("http")) {
                        connection = (HttpURLConnection) myurl.openConnection();
                    } else {
                        HttpsURLConnection connectionssl = (HttpsURLConnection) myurl.openConnection();
                        connection = null;
                    }
                    connection.setRequestProperty("User-Agent", "Roku");
                    // With 6000 ms connect and read timeouts, a TV that does not answer holds the
                    // single worker thread for at least 6 s, and every send queued behind it
                    // waits.
                    connection.setConnectTimeout(6000);
                    connection.setReadTimeout(6000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // The body is zero bytes, so fixed-length mode sends Content-Length: 0; the
                    // Content-Type header is sent but describes no content.
                    final byte[] post_data = "".getBytes(StandardCharsets.UTF_8);
                    connection.setFixedLengthStreamingMode(post_data.length);
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    connection.connect();
                    // The empty body is written and the stream closed before the reply is read.
                    OutputStream outStream = connection.getOutputStream();
                    outStream.write(post_data);
                    if (outStream != null) {
                        outStream.close();
                    }
                    is = connection.getInputStream();
                    byte[] buffer = new byte[4096];
                    // The body is read in chunks of up to 4096 bytes until read returns -1 (or 0),
                    // and each chunk is appended to the shared os.
                    while ((c = is.read(buffer)) > 0) {
                        if (os == null) {
                            os = new ByteArrayOutputStream();
                        }
                        os.write(buffer, 0, c);
                    }
                    is.close();
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    try {
                        e.printStackTrace();
                        if (connection != null) {
                            connection.disconnect();
                        }
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Throwable t) {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                } catch (Throwable t) {
                }
            }
        });
    }

    /**
     * One instance per button, each holding the RokuKey it was built with.
     */
    private class CodeKey implements View.OnClickListener {
        private final RokuKey key;

        private CodeKey(RokuKey code) {
            this.key = code;
        }

        /**
         * The key is queued before clearEditBox runs, so any backspaces caused by clearing the box
         * are sent after it.
         */
        public void onClick(View view) {
            sendKey( this.key);
            // Clearing the box fires EditListener: with "ab" in it, oldString "ab" gives two
            // backspaces; with it empty the count is 0 and nothing more is sent.
            clearEditBox();
        }
    }

    /**
     * Dropping focus fires TextFocushandle, which hides the logo, the speak button and the soft
     * keyboard unless keyBoardVisible is set.
     */
    private void clearEditBox() {
        this.inputText.setText("");
        this.inputText.clearFocus();
    }

    /**
     * Sends the LIT_ value with str, URL-encoded, appended after it in the path. For example, "a"
     * becomes keypress/<LIT_ value>a and " " becomes keypress/<LIT_ value>%20.
     */
    private void sendData(String str) {
        url = "http://" + MainActivity_Roku.tvIp + ":" + 8060 + "/" + "keypress/" + RokuKey.LIT_.getValue() + str;
        final StringBuilder sb = new StringBuilder("http://");
        sb.append(MainActivity_Roku.tvIp);
        sb.append(":");
        sb.append(8060);
        sb.append("/");
        sb.append("keypress/");
        // Encoding keeps a character such as "/" or "?" inside the one path segment after the LIT_
        // value instead of changing the URL.
        sb.append(RokuKey.LIT_.getValue() + Uri.encode(str));


        // Same request, timeouts and error handling as in sendKey; each character is queued behind
        // any earlier sends.
        sendQueue.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream is;
                int c;
                try {
                    URL myurl = new URL(sb.toString());
                    if (myurl.getProtocol().equalsIgnoreCase("http")) {
                        connection = (HttpURLConnection) myurl.openConnection();
                    } else {
                        HttpsURLConnection connectionssl = (HttpsURLConnection) myurl.openConnection();
                        connection = null;
                    }
                    connection.setRequestProperty("User-Agent", "Roku");
                    connection.setConnectTimeout(6000);
                    connection.setReadTimeout(6000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    final byte[] post_data = "".getBytes(StandardCharsets.UTF_8);
                    connection.setFixedLengthStreamingMode(post_data.length);
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    connection.connect();
                    OutputStream outStream = connection.getOutputStream();
                    outStream.write(post_data);
                    if (outStream != null) {
                        outStream.close();
                    }
                    is = connection.getInputStream();
                    byte[] buffer = new byte[4096];
                    while ((c = is.read(buffer)) > 0) {
                        if (os == null) {
                            os = new ByteArrayOutputStream();
                        }
                        os.write(buffer, 0, c);
                    }
                    is.close();
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    try {
                        e.printStackTrace();
                        if (connection != null) {
                            connection.disconnect();
                        }
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Throwable t) {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                } catch (Throwable t) {
                }
            }
        });
    }

    /**
     * Starts the platform speech recognizer with request code 0 and the free-form model;
     * onActivityResult receives the text. With no app to handle the action, startActivityForResult
     * throws ActivityNotFoundException.
     */
    private void getSpeechInput() {
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        startActivityForResult(intent, 0);
    }

    /**
     * Queues one POST to keypress/<BACKSPACE value>; EditListener calls it once per removed
     * character, and EditTextListener once per delete action.
     */
    private void backspace() {
        StringBuilder sb = new StringBuilder("http://");
        sb.append(MainActivity_Roku.tvIp);
        sb.append(":");
        sb.append(8060);
        sb.append("/");
        sb.append("keypress/");
        sb.append(RokuKey.BACKSPACE.getValue());

        url = "http://" + MainActivity_Roku.tvIp + ":" + 8060 + "/" + "keypress/" + RokuKey.BACKSPACE.getValue();


        // Runs like the sendKey request, in queue order after any characters already sent.
        sendQueue.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream is;
                int c;
                try {
                    URL myurl = new URL(sb.toString());
                    if (myurl.getProtocol().equalsIgnoreCase("http")) {
                        connection = (HttpURLConnection) myurl.openConnection();
                    } else {
                        HttpsURLConnection connectionssl = (HttpsURLConnection) myurl.openConnection();
                        connection = null;
                    }
                    connection.setRequestProperty("User-Agent", "Roku");
                    connection.setConnectTimeout(6000);
                    connection.setReadTimeout(6000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    final byte[] post_data = "".getBytes(StandardCharsets.UTF_8);
                    connection.setFixedLengthStreamingMode(post_data.length);
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    connection.connect();
                    OutputStream outStream = connection.getOutputStream();
                    outStream.write(post_data);
                    if (outStream != null) {
                        outStream.close();
                    }
                    is = connection.getInputStream();
                    byte[] buffer = new byte[4096];
                    while ((c = is.read(buffer)) > 0) {
                        if (os == null) {
                            os = new ByteArrayOutputStream();
                        }
                        os.write(buffer, 0, c);
                    }
                    is.close();
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    try {
                        e.printStackTrace();
                        if (connection != null) {
                            connection.disconnect();
                        }
                        try {
                            if (reader != null) {
                                reader.close();
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    } catch (Throwable t) {
                        try {
                            if (reader != null) {
                                reader.close();
                            }
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                } catch (Throwable t) {
                }
            }
        });
    }

    /**
     * Results with any other request code or result code only go to the superclass.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first recognition result replaces the text, and EditListener then forwards it.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            this.inputText.setText(data.getStringArrayListExtra("android.speech.extra.RESULTS").get(0));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class handleclickkey implements View.OnClickListener {
        public void onClick(View v) {
            keyboardPanel.setVisibility(View.VISIBLE);
            // keyBoardVisible is set before MyTask starts and before focus moves, so
            // TextFocushandle leaves the controls alone until MyTask's onPostExecute clears it.
            keyBoardVisible = true;
            // MyTask's onPostExecute runs on a later turn of the UI thread, after this click
            // handler returns.
            new MyTask().execute();
            inputText.requestFocus();
            InputMethodManager imm = (InputMethodManager) RemoteActivity_Roku.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Opens the soft keyboard for inputText, which has just taken focus.
            imm.showSoftInput(inputText, 0);
        }
    }

    private class TextFocushandle implements View.OnFocusChangeListener {

        public void onFocusChange(View v, boolean hasFocus) {
            // Only a focus loss while keyBoardVisible is false hides the controls; gaining focus
            // changes nothing here, and keyboardPanel stays visible.
            if (!hasFocus && !keyBoardVisible) {
                logoView.setVisibility(View.INVISIBLE);
                speakbutton.setVisibility(View.INVISIBLE);
                inputText.setBackgroundResource(0);
                InputMethodManager imm = (InputMethodManager) RemoteActivity_Roku.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The soft keyboard is closed for inputText's window once it has lost focus.
                imm.hideSoftInputFromWindow(inputText.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
        }
    }

    /**
     * doInBackground returns null at once, so the task only serves to run onPostExecute on the UI
     * thread soon after execute.
     */
    public class MyTask extends AsyncTask<Void, Void, String> {
        // Not called by the task itself; doInBackground returns at once.
        public String pause(Void... params) {
            try {
                Thread.sleep(500);
                return null;
            } catch (Exception e) {
                return null;
            }
        }

        protected void showInput(String result) {
            scrollView.fullScroll(View.FOCUS_DOWN);
            logoView.setVisibility(View.VISIBLE);
            speakbutton.setVisibility(View.VISIBLE);
            inputText.setBackground(originalDrawable);
            inputText.requestFocus();
            keyBoardVisible = false;
        }

        public String doInBackground(Void... params) {
            return null;
        }

        /**
         * Scrolls to the bottom, shows the logo and speak button, restores the saved background,
         * refocuses inputText and clears keyBoardVisible, ending the window started by the
         * keyboard button.
         */
        public void onPostExecute(String result) {
            scrollView.fullScroll(View.FOCUS_DOWN);
            logoView.setVisibility(View.VISIBLE);
            speakbutton.setVisibility(View.VISIBLE);
            inputText.setBackground(originalDrawable);
            inputText.requestFocus();
            keyBoardVisible = false;
        }
    }

    private class appsList implements View.OnClickListener {
        public void onClick(View v) {
            // Opens AppsListRoku from the application context.
            startActivity(new Intent(getApplicationContext(), AppsListRoku.class));
        }
    }

    /**
     * Turns every change of inputText, typed, pasted, spoken or cleared, into key sends.
     */
    private class EditListener implements TextWatcher {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * There are three cases. Empty text sends one backspace per old character. Growth by more
         * than one sends the added part one character at a time. Otherwise a shrink sends one
         * backspace per removed character, and any other change sends the last character; for
         * example, "ab" to "abc" sends "c".
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String newString = s.toString();
            // Positive when text grew; for example "a" to "abc" gives 3 - 1 = 2.
            int stringDiff = newString.length() - RemoteActivity_Roku.this.oldString.length();
            if (newString.equals("")) {
                // Here deleteCount is the old length; for example "abc" to "" sends three
                // backspaces.
                int deleteCount = RemoteActivity_Roku.this.oldString.length() - newString.length();
                for (int i = 0; i < deleteCount; i++) {
                    RemoteActivity_Roku.this.backspace();
                }
                RemoteActivity_Roku.this.oldString = newString;
            } else if (stringDiff > 1) {
                // replace removes every copy of oldString: "ab" to "abcd" gives "cd", sent as "c"
                // then "d", while "ab" to "aXYb" contains no "ab" and sends all of "aXYb".
                String addedString = newString.replace(RemoteActivity_Roku.this.oldString, "");
                RemoteActivity_Roku.this.oldString = newString;
                // Characters are queued one request each, in text order.
                for (char added : addedString.toCharArray()) {
                    RemoteActivity_Roku.this.sendData(String.valueOf(added));
                }
            } else {
                String diffString = null;
                if (newString.length() > 0) {
                    // This branch only sees non-empty text, so diffString is always its last
                    // character before the shrink check.
                    diffString = newString.substring(newString.length() - 1);
                }
                if (RemoteActivity_Roku.this.oldString.length() > newString.length()) {
                    // A one-character diffString can never equal this marker, so the check below
                    // only matches a shrink.
                    diffString = "BACKSPACE";
                }
                // oldString is updated before the sends are queued; each send builds its URL at
                // once, so this order does not change what is sent.
                RemoteActivity_Roku.this.oldString = newString;
                if (diffString != null) {
                    if (diffString.equals("BACKSPACE")) {
                        // stringDiff is negative here; for example "abc" to "a" gives -2, so the
                        // loop sends two backspaces.
                        for (int i = stringDiff; i < 0; i++) {
                            RemoteActivity_Roku.this.backspace();
                        }
                    } else {
                        // Growth by one, or a same-length change such as "ab" to "ac", sends the
                        // last character "c".
                        RemoteActivity_Roku.this.sendData(diffString);
                    }
                }
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

    private class EditTextListener implements TextView.OnEditorActionListener {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only IME_ACTION_DONE with a KEYCODE_DEL ACTION_DOWN event sends a backspace and
            // consumes the event. Anything else returns false, so default handling runs.
            if (actionId != EditorInfo.IME_ACTION_DONE || event == null || event.getKeyCode() != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            RemoteActivity_Roku.this.backspace();
            return true;
        }
    }

    private class speakbutton implements View.OnClickListener {
        public void onClick(View v) {
            // Opens speech input; the result comes back through onActivityResult into inputText.
            RemoteActivity_Roku.this.getSpeechInput();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Closes the static StreamHolder.stream, if set, before the activity is torn down.
        if (StreamHolder.stream != null) {
            StreamHolder.stream.close();
        }
        super.onDestroy();
    }
}
