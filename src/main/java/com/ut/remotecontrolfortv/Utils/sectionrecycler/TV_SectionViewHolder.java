/*
 * Keeps, for one row, the section's own view and the view that holds its children, next to the row
 * root given to ViewHolder.
 */
package com.ut.remotecontrolfortv.Utils.sectionrecycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TV_SectionViewHolder extends RecyclerView.ViewHolder {
    private View childs, sectionView;

    public View getChilds() {
        return childs;
    }

    public View getSectionView() {
        return sectionView;
    }

    public TV_SectionViewHolder(View itemView, View sectionView, View childs) {
        super(itemView);
        this.childs = childs;
        this.sectionView = sectionView;
    }
}
