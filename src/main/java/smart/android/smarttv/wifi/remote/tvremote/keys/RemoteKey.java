/*
 * Each constant carries one key code fixed in its constructor and read back through getKeyCode.
 * The enum's declaration order and ordinals play no part in the code sent.
 */
package smart.android.smarttv.wifi.remote.tvremote.keys;

import android.view.KeyEvent;

/**
 * The remote's buttons and the android.view.KeyEvent code each one sends to the set.
 */
public enum RemoteKey {
    /**
     * KEYCODE_0 is not the number 0, so Num0.getKeyCode() returns the key code for the digit, not
     * the digit itself.
     */
    Num0(KeyEvent.KEYCODE_0),
    Num1(KeyEvent.KEYCODE_1),
    Num2(KeyEvent.KEYCODE_2),
    Num3(KeyEvent.KEYCODE_3),
    Num4(KeyEvent.KEYCODE_4),
    Num5(KeyEvent.KEYCODE_5),
    Num6(KeyEvent.KEYCODE_6),
    Num7(KeyEvent.KEYCODE_7),
    Num8(KeyEvent.KEYCODE_8),
    Num9(KeyEvent.KEYCODE_9),
    Up(KeyEvent.KEYCODE_DPAD_UP),
    Down(KeyEvent.KEYCODE_DPAD_DOWN),
    Left(KeyEvent.KEYCODE_DPAD_LEFT),
    Right(KeyEvent.KEYCODE_DPAD_RIGHT),
    Enter(KeyEvent.KEYCODE_ENTER),
    /**
     * Exit sends the back key code.
     */
    Exit(KeyEvent.KEYCODE_BACK),
    Home(KeyEvent.KEYCODE_HOME),
    Menu(KeyEvent.KEYCODE_MENU),
    VolumeUp(KeyEvent.KEYCODE_VOLUME_UP),
    VolumeDown(KeyEvent.KEYCODE_VOLUME_DOWN),
    Mute(KeyEvent.KEYCODE_VOLUME_MUTE),
    ChannelUp(KeyEvent.KEYCODE_CHANNEL_UP),
    ChannelDown(KeyEvent.KEYCODE_CHANNEL_DOWN),
    Play(KeyEvent.KEYCODE_MEDIA_PLAY),
    Pause(KeyEvent.KEYCODE_MEDIA_PAUSE),
    Next(KeyEvent.KEYCODE_MEDIA_NEXT),
    Prev(KeyEvent.KEYCODE_MEDIA_PREVIOUS),
    Rewind(KeyEvent.KEYCODE_MEDIA_REWIND),
    Forward(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD),
    /**
     * TvPower and Tv send two different key codes.
     */
    TvPower(KeyEvent.KEYCODE_TV_POWER),
    Tv(KeyEvent.KEYCODE_TV),
    Allapps(KeyEvent.KEYCODE_ALL_APPS);

    private final int keyCode;

    RemoteKey(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyCode() {
        return keyCode;
    }
}
