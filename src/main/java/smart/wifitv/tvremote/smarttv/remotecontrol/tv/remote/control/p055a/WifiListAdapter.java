/*
 * Renders TvItem rows into the customlist_gv layout and reuses recycled views through a ViewHolder
 * stored as each view's tag. When the adapter is built with delete set to true, every row shows a
 * delete button. That button deletes the favourites database row matching the ID shown in the row,
 * then removes the item from this adapter. The two database helpers are created per adapter
 * instance from the given context.
 */
package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.p055a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

public class WifiListAdapter extends ArrayAdapter<TvItem> {
    Context context;
    DBHelper dbHelper;
    FavouriteDBHelper favouriteDbHelper;
    /**
     * Read only when a row view is first inflated, which is where the button's visibility and
     * listener are set.
     */
    boolean showDelete = false;

    /**
     * Caches the view lookups together with the item currently bound. Because of this, the delete
     * listener acts on whatever the row shows now, not on the item it was first created for.
     */
    private static class ViewHolder {
        TextView nameText;
        TextView idText;
        TextView isWifiText;
        ImageView deleteButton;
        TextView isIrText;
        TextView isWifiFavouriteText;
        TextView isIrFavouriteText;
        TvItem item;
    }

    public WifiListAdapter(Context context, List<TvItem> list, boolean delete) {
        super(context, R.layout.customlist_gv, list);
        this.context = context;
        this.showDelete = delete;

        this.dbHelper = new DBHelper(context);
        this.favouriteDbHelper = new FavouriteDBHelper(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final TvItem item = getItem(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.customlist_gv, parent, false);
            viewHolder.idText = view.findViewById(R.id.txt_modal_id);
            viewHolder.nameText = view.findViewById(R.id.product_name);
            viewHolder.isWifiText = view.findViewById(R.id.txt_is_wifi);
            viewHolder.isIrText = view.findViewById(R.id.txt_is_ir);
            viewHolder.isWifiFavouriteText = view.findViewById(R.id.txt_is_wifi_favourite);
            viewHolder.isIrFavouriteText = view.findViewById(R.id.txt_is_ir_favourite);
            viewHolder.deleteButton = view.findViewById(R.id.btnDelete);
            // The listener is attached once per inflated view. It reads the ID text and
            // viewHolder.item at click time, so it stays correct after the view is recycled for
            // another position.
            if (this.showDelete) {
                    viewHolder.deleteButton.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Removes the row from the favourites database and its item from this list.
                        favouriteDbHelper.deleteById(viewHolder.idText.getText().toString());
                        // ArrayAdapter.remove refreshes the list by itself while notify-on-change
                        // is left at its default.
                        remove(viewHolder.item);
                    }
                });
            } else {
                viewHolder.deleteButton.setVisibility(View.GONE);
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Must be assigned on every bind, fresh or recycled, because the delete listener depends
        // on it.
        viewHolder.item = item;
        // Fields go straight into setText, and a TextView shows a null value as empty text.
        viewHolder.idText.setText(item.ID);
        viewHolder.nameText.setText(item.modalName);
        viewHolder.isWifiText.setText(item.isWifi);
        viewHolder.isIrText.setText(item.isIR);
        viewHolder.isWifiFavouriteText.setText(item.isWifiFavourite);
        viewHolder.isIrFavouriteText.setText(item.isIrFavourite);

        return view;
    }
}
