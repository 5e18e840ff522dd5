/*
 * Shows the entries of a folder as grid cells and acts on a tap. A folder is pushed onto
 * BrowseGallerySony.pathHistory and shown by that activity; an image, audio or video file is sent
 * to the connected TV through the SDK's MediaPlayer. The context must be a BrowseGallerySony,
 * since folder taps cast it to one.
 */
package smart.wifi.sony.remote.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.connectsdk.service.capability.MediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import smart.wifi.sony.remote.activities.BrowseGallerySony;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

/**
 * The gallery grid: one cell per entry, folders with the folder icon. Names and paths are
 * parallel lists. A folder opens in the grid; a picture or media file goes to the connected set.
 */
public class FileGridAdapter extends ArrayAdapter<String> {

    private final Context context;
    private final ArrayList<String> paths;
    private final int folderIcon;

    public FileGridAdapter(Context context, ArrayList<String> names, ArrayList<String> paths, int folderIcon) {
        // simple_list_item_1 is a single TextView, which is why getView can cast the cell it gets
        // from the superclass.
        super(context, android.R.layout.simple_list_item_1, names);
        this.context = context;
        this.paths = paths;
        this.folderIcon = folderIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) super.getView(position, convertView, parent);
        File file = new File(paths.get(position));
        // Zero clears the top icon, so a recycled cell that showed a folder does not keep the icon
        // for a file.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, file.isDirectory() ? folderIcon : 0, 0, 0);
        cell.setOnClickListener(new CellClickListener(file));
        return cell;
    }

    class CellClickListener implements View.OnClickListener {

        private final File file;

        CellClickListener(File file) {
            this.file = file;
        }

        @Override
        public void onClick(View view) {
            // The root entry and "../" carry folder paths too, so they open the same way.
            if (file.isDirectory()) {
                BrowseGallerySony.pathHistory.add(file.getPath());
                ((BrowseGallerySony) context).showFolder(file.getPath());
                return;
            }
            String name = file.getName();
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.getDefault()));
            if (mimeType == null || !(mimeType.startsWith("image/") || mimeType.startsWith("audio/")
                    || mimeType.startsWith("video/"))) {
                // Files of any other type, or of no known type, are ignored.
                return;
            }
            MediaPlayer mediaPlayer = BrowseGallerySony.getMediaPlayer();
            if (mediaPlayer == null) {
                Toast.makeText(context, R.string.sony_pick_tv, Toast.LENGTH_SHORT).show();
            } else if (mimeType.startsWith("image/")) {
                // Images go to displayImage, and audio or video to playMedia, both with the file's
                // file: uri.
                mediaPlayer.displayImage(Uri.fromFile(file).toString(), mimeType, name, "", "", null);
            } else {
                mediaPlayer.playMedia(Uri.fromFile(file).toString(), mimeType, name, "", "", false, null);
            }
        }
    }
}
