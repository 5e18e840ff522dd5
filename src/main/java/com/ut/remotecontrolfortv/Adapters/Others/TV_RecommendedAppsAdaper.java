/*
 * Binds recommended-app entries to cards inflated from tv_layout_recommended_apps_item. Each card
 * shows the entry's name and description and loads its logo and cover images through Glide with
 * one shared set of options. The install button opens the entry's url with ACTION_VIEW. The views
 * live in TV_RecommendedAppsHolder, whose fields are read directly.
 */
package com.ut.remotecontrolfortv.Adapters.Others;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ut.remotecontrolfortv.Models.TV_RecommendedAppsHolder;
import com.ut.remotecontrolfortv.Models.TV_RecommendedAppsItem;
import com.ut.remotecontrolfortv.R;

import java.util.List;

public class TV_RecommendedAppsAdaper extends RecyclerView.Adapter<TV_RecommendedAppsHolder>
{

    private Context mContext;
    /**
     * Kept by reference, and its size and items are read at bind time.
     */
    List<TV_RecommendedAppsItem> appsList;

    public TV_RecommendedAppsAdaper(Context context, List<TV_RecommendedAppsItem> appsList){
        mContext = context;
        this.appsList = appsList;
    }


    @NonNull
    @Override
    public TV_RecommendedAppsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so that RecyclerView, not the inflater, attaches the card.
        View view = inflater.inflate(R.layout.tv_layout_recommended_apps_item, parent,false);
        return new TV_RecommendedAppsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TV_RecommendedAppsHolder holder, int position) {
        final TV_RecommendedAppsItem appitem = appsList.get(position);

        holder.appName.setText(appitem.name);
        holder.appDescription.setText(appitem.description);

        // The same centerCrop and launcher-icon fallback apply to both the logo and the cover.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher);

        Glide.with(mContext).load(appitem.icon).apply(options).into(holder.logo);
        // The logo and the cover are separate Glide requests, so a failed cover does not affect
        // the logo.
        Glide.with(mContext).load(appitem.cover).apply(options).into(holder.cover);


        holder.installBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only the install button opens the link. A url that no installed app can handle
                // makes startActivity throw ActivityNotFoundException.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW , Uri.parse(appitem.url));
               mContext.startActivity(browserIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return appsList.size();
    }
}
