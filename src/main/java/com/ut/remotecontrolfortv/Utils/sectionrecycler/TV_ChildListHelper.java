/*
 * Adapter for one section that shows a fixed count of child rows, which the subclass fills in
 * onChildCreateView. getView inflates resId only when no recycled view is given, then binds any
 * rl_delete view in the row to the one static delete listener, passing the row position and this
 * adapter's section position.
 */
package com.ut.remotecontrolfortv.Utils.sectionrecycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ut.remotecontrolfortv.Listeners.TV_DeleteListener;
import com.ut.remotecontrolfortv.R;

/**
 * Adapter for creating childs for each section
 */
public abstract class TV_ChildListHelper extends BaseAdapter {

    /**
     * Shared by every adapter instance, so the last listener set serves all sections; it must be
     * set before any delete view is clicked.
     */
    public static TV_DeleteListener deleteListener;
    private int numOfItems = 0, sectionPosition;
    private Context context;
    private int resId;

    public TV_ChildListHelper(int numOfItems, Context context, int resId, int sectionPosition) {
        this.numOfItems = numOfItems;
        this.context = context;
        this.resId = resId;
        this.sectionPosition = sectionPosition;
    }

    @Override
    public int getCount() {
        return numOfItems;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resId, null);
        }
        View view = onChildCreateView(position, convertView);
        View deleteView = view.findViewById(R.id.rl_delete);
        if (deleteView != null) {
            // Captured on each bind, so a recycled row's new listener replaces the old one and
            // reports the position the row now shows.
            final int childPosition = position;
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteListener.onDeleteClicked(childPosition, sectionPosition);
                }
            });
        }
        return view;
    }

    public abstract View onChildCreateView(int i, View view);

    public static void setOnDeleteClickListener(TV_DeleteListener deleteClickListener) {
        deleteListener = deleteClickListener;
    }

}
