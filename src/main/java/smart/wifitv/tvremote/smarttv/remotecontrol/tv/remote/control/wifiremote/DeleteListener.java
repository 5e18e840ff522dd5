package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote;

/**
 * Held statically by ChildListHelper, so only the last registered listener receives clicks.
 */
public interface DeleteListener {
    void onDeleteClicked(int i, int j);
}
