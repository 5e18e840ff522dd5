/*
 * RecyclerView view holder for one recommended-app row. It keeps the row's views in public fields
 * for the binding code to fill.
 */
package com.ut.remotecontrolfortv.Models;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ut.remotecontrolfortv.R;

public class TV_RecommendedAppsHolder extends RecyclerView.ViewHolder {
    public ImageView logo;
    public TextView appName;
    public TextView appDescription;
    public ImageView cover;
    public LinearLayout installBtn;

    /**
     * Each view is looked up by id once, here; findViewById returns null for an id missing from
     * the row, so itemView must come from the layout that has all five ids.
     */
    public TV_RecommendedAppsHolder(@NonNull View itemView) {
        super(itemView);
        logo = itemView.findViewById(R.id.appLogo);
        cover = itemView.findViewById(R.id.cover);
        appName = itemView.findViewById(R.id.appName);
        appDescription = itemView.findViewById(R.id.appDescription);
        installBtn = itemView.findViewById(R.id.installBtn);
    }
}
