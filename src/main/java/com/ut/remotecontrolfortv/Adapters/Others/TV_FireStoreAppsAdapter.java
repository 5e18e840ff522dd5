/*
 * Binds a list of app entries to rows inflated from tv_layout_app_item. Each row shows the entry's
 * name and loads its icon through Glide. Tapping the icon opens the entry's url with ACTION_VIEW.
 * The list is held by reference, so changes made to it appear only after the caller notifies the
 * adapter.
 */
package com.ut.remotecontrolfortv.Adapters.Others;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ut.remotecontrolfortv.Models.TV_FireStoreItem;
import com.ut.remotecontrolfortv.R;

import java.util.List;

public  class TV_FireStoreAppsAdapter extends RecyclerView.Adapter<TV_FireStoreAppsAdapter.ItemViewHolder>
{

    private Context mContext;
    /**
     * Held by reference, not copied, so getItemCount always reads the list's current size.
     */
    List<TV_FireStoreItem> appsList;

    public TV_FireStoreAppsAdapter(Context context, List<TV_FireStoreItem> appsList){
        mContext = context;
        this.appsList = appsList;
    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself, and attaching it
        // here as well would make that later add throw.
        View view = inflater.inflate(R.layout.tv_layout_app_item, parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final TV_FireStoreItem appitem = appsList.get(position);

        holder.appItemName.setText(appitem.name);
        // A TextView only scrolls a marquee ellipsize while it is selected, so this is what lets a
        // long name scroll if the layout asks for a marquee.
        holder.appItemName.setSelected(true);

        // The launcher icon is shown while the image loads and also when the load fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher);

        // Glide ties the request to mContext's lifecycle and replaces any earlier request on this
        // recycled ImageView, so a stale icon never lands in a reused row.
        Glide.with(mContext).load(appitem.icon).apply(options).into(holder.appItemIcon);


        holder.appItemIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // appitem is final so the listener can capture it. A url that no installed app can
                // handle makes startActivity throw ActivityNotFoundException. No
                // FLAG_ACTIVITY_NEW_TASK is set, so mContext must be an Activity.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW , Uri.parse(appitem.url));
                mContext.startActivity(browserIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return appsList.size();
    }

    /**
     * Looks up the name and icon views once per inflated row, so that binding does not repeat
     * findViewById.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder
    {
        TextView appItemName;
        ImageView appItemIcon;


        public ItemViewHolder(View imgView) {
            super(imgView);

            appItemName = imgView.findViewById(R.id.appItemName);
            appItemIcon = imgView.findViewById(R.id.appItemIcon);

        }

    }
}
