/*
 * Shows each entry of a directory listing as a grid cell with one shared icon and its name, and
 * turns a tap on a directory entry into a new listing. Names and paths are parallel lists read by
 * the same position. getCount counts names while getItem and the click handler use paths, so both
 * lists must be the same length. A tap calls listDirectory on the context, so the context must be
 * a BrowseGallery.
 */
package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote.BrowseGallery;

/**
 * One grid cell per entry of BrowseGallery's listing: the default icon and the name. Names and
 * paths are parallel lists. Tapping a folder, which includes the root entry and "../", lists it.
 */
public class GalleryAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> names;
    /**
     * Parallel to names by index; an entry may be null, which the click handler treats as not a
     * folder.
     */
    private final List<String> paths;
    private final int iconRes;

    public GalleryAdapter(Context context, List<String> names, List<String> paths, int iconRes) {
        this.context = context;
        this.names = names;
        this.paths = paths;
        this.iconRes = iconRes;
    }

    @Override
    public int getCount() {
        // Counted from names; if paths were shorter, binding the last cells would throw
        // IndexOutOfBoundsException.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the path, not the shown name.
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the listing changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        if (cell == null) {
            cell = LayoutInflater.from(context).inflate(R.layout.gallery_item, parent, false);
        }
        // Read on every bind and captured by the listener, so a recycled cell gets the path of its
        // new position.
        final String path = paths.get(position);
        ((ImageView) cell.findViewById(R.id.galleryIcon)).setImageResource(iconRes);
        ((TextView) cell.findViewById(R.id.galleryName)).setText(names.get(position));
        // A new listener replaces the one a recycled cell still carries.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null paths, plain files and paths that no longer exist do nothing; the cast
                // throws ClassCastException if the context is not a BrowseGallery.
                if (path != null && new File(path).isDirectory()) {
                    ((BrowseGallery) context).listDirectory(path);
                }
            }
        });
        return cell;
    }
}
