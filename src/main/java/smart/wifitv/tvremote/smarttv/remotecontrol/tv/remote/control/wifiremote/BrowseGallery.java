/*
 * Lists the entries of a folder on external storage in a grid, starting at the storage root found
 * in onCreate. listDirectory rebuilds the static name and path lists and, when away from the root,
 * adds links to the root and to the parent folder. It then adds every entry in the folder and
 * hands the lists to a GalleryAdapter. All state lives in static fields, so onCreate must set the
 * views and the root before listDirectory runs.
 */
package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote.adapters.GalleryAdapter;

public class BrowseGallery extends Activity {
    /**
     * Set in onCreate to the external storage directory. listDirectory compares paths to it by
     * exact string to decide whether to add the navigation links.
     */
    public static String rootPath;
    public static int defaultIconRes = R.drawable.ic_audiotrack_light;
    public static ArrayList<String> selectedPaths;
    public static ArrayList<Bitmap> thumbnails;

    /**
     * filePaths and fileNames run in parallel: index i of each describes the same grid cell,
     * including the navigation links.
     */
    public static ArrayList<String> filePaths;
    public static ArrayList<String> fileNames;
    public static GridView gridView;
    public static TextView pathView;

    // Any entry counts; subdirectories without a media extension are still walked.
    private boolean hasFiles (String path){
        boolean hasFiles = false;
        File[] entries = new File(path).listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, so such a
        // path reports no files.
        if (entries == null) {
            return false;
        }
        for (File f : entries) {

            // The recursion only enters subdirectories whose path lacks one of the listed
            // extensions. For example, a folder named "Music" is walked, while one named
            // "clip.mp4" is not.
            if (!(f.getPath().toLowerCase(Locale.getDefault()).endsWith(".mp3") || f.getPath().toLowerCase(Locale.getDefault()).endsWith(".mp4") ||
                    f.getPath().toLowerCase(Locale.getDefault()).endsWith(".mpeg") || f.getPath().toLowerCase(Locale.getDefault()).endsWith(".flv") ||
                    f.getPath().toLowerCase(Locale.getDefault()).endsWith(".swf") || f.getPath().toLowerCase(Locale.getDefault()).endsWith(".m4a") ||
                    f.getPath().toLowerCase(Locale.getDefault()).endsWith(".wmv") || f.getPath().toLowerCase(Locale.getDefault()).endsWith(".mov") ||
                    f.getPath().toLowerCase(Locale.getDefault()).endsWith(".amr") || f.getPath().toLowerCase(Locale.getDefault()).endsWith(".avi") ||
                    f.getPath().toLowerCase(Locale.getDefault()).endsWith(".wav") || f.getPath().toLowerCase(Locale.getDefault()).endsWith(".jpg") ||
                    f.getPath().toLowerCase(Locale.getDefault()).endsWith(".jpeg") || f.getPath().toLowerCase(Locale.getDefault()).endsWith(".png") ||
                    f.getPath().toLowerCase(Locale.getDefault()).endsWith(".gif") || f.getPath().toLowerCase(Locale.getDefault()).endsWith(".tif") ||
                    f.getPath().toLowerCase(Locale.getDefault()).endsWith(".bmp")) && f.isDirectory()) {
                hasFiles(f.getPath());
            }
            hasFiles=true;

        }
        return hasFiles;
    }

    public void listDirectory(String path) {

        pathView.setText("Location: " + path);
        // New lists are made on each call, so entries from the previous folder never mix in.
        fileNames = new ArrayList<>();
        filePaths = new ArrayList<>();
        thumbnails = new ArrayList<>();
        File f = new File(path);
        File[] files = f.listFiles();
        // A missing or unreadable folder becomes an empty array, so only the navigation links, if
        // any, are shown.
        if (files == null) {
            files = new File[0];
        }
        // For example, at "/root/a" with rootPath "/root", the grid starts with "/root" and then
        // "../", whose path is f.getParent(), here "/root".
        if (!path.equals(rootPath)) {
            fileNames.add(rootPath);
            filePaths.add(rootPath);
            fileNames.add("../");
            filePaths.add(f.getParent());
        }

        for (File file : files) {

            if ((!file.isDirectory() || !hasFiles(file.getPath())) && file.isFile()
                    && !(file.getPath().toLowerCase(Locale.getDefault()).endsWith(".mp3") || file.getPath().toLowerCase(Locale.getDefault()).endsWith(".mp4") ||
                        file.getPath().toLowerCase(Locale.getDefault()).endsWith(".mpeg") || file.getPath().toLowerCase(Locale.getDefault()).endsWith(".flv") ||
                        file.getPath().toLowerCase(Locale.getDefault()).endsWith(".swf") || file.getPath().toLowerCase(Locale.getDefault()).endsWith(".m4a") ||
                        file.getPath().toLowerCase(Locale.getDefault()).endsWith(".wmv") || file.getPath().toLowerCase(Locale.getDefault()).endsWith(".mov") ||
                        file.getPath().toLowerCase(Locale.getDefault()).endsWith(".amr") || file.getPath().toLowerCase(Locale.getDefault()).endsWith(".avi") ||
                        file.getPath().toLowerCase(Locale.getDefault()).endsWith(".wav") || file.getPath().toLowerCase(Locale.getDefault()).endsWith(".jpg") ||
                        file.getPath().toLowerCase(Locale.getDefault()).endsWith(".jpeg") || file.getPath().toLowerCase(Locale.getDefault()).endsWith(".png") ||
                        file.getPath().toLowerCase(Locale.getDefault()).endsWith(".gif") || file.getPath().toLowerCase(Locale.getDefault()).endsWith(".tif"))) {
                file.getPath().toLowerCase(Locale.getDefault()).endsWith(".bmp");
            }

            // Every entry is listed, whether or not it is a media file.
            filePaths.add(file.getPath());
            fileNames.add(file.getName());

        }

        // GalleryAdapter is given the two parallel lists together with the default icon resource.
        gridView.setAdapter(new GalleryAdapter(this, fileNames, filePaths, defaultIconRes));
    }

    /**
     * Sets up gridView and pathView before the first listDirectory call, which writes to both.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        gridView = findViewById(R.id.gridView1);
        pathView = findViewById(R.id.path);
        selectedPaths = new ArrayList<>();
        rootPath = Environment.getExternalStorageDirectory().toString();
        listDirectory(rootPath);
    }


}
