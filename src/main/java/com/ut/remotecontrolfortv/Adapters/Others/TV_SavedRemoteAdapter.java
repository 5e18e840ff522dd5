/*
 * Shows saved remotes in sections, built on the shared section recycler base class. Section
 * headers show each section's text. Each child row shows the saved remote's name, and looks up its
 * device by numeric id through TV_Utils' database helper to get an icon and a capitalized device
 * name. A delete area is shown or hidden from the item's flag. The delete area is made INVISIBLE
 * rather than GONE, so rows keep the same height either way.
 */
package com.ut.remotecontrolfortv.Adapters.Others;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ut.remotecontrolfortv.Models.TV_Device;
import com.ut.remotecontrolfortv.Models.TV_SavedRemote;
import com.ut.remotecontrolfortv.Models.TV_SavedRemoteSectionList;
import com.ut.remotecontrolfortv.R;
import com.ut.remotecontrolfortv.Utils.TV_Utils;
import com.ut.remotecontrolfortv.Utils.sectionrecycler.TV_SectionItem;
import com.ut.remotecontrolfortv.Utils.sectionrecycler.TV_SectionRecyclerViewAdapter;
import com.ut.remotecontrolfortv.Utils.sectionrecycler.TV_SectionViewHolder;

import java.util.List;

public class TV_SavedRemoteAdapter extends TV_SectionRecyclerViewAdapter<TV_SavedRemoteAdapter.HolderView> {

    /**
     * Created once in the constructor and reused for every device lookup in onBindChildView.
     */
    private TV_Utils util ;
    private List<TV_SavedRemoteSectionList> savedRemoteSectionLists;

    public TV_SavedRemoteAdapter(Context context, List<TV_SavedRemoteSectionList> sectionItems, RecyclerView recyclerView, int sectionViewResId, int childViewResId) {
        super(context, sectionItems, recyclerView, sectionViewResId, childViewResId);
        this.savedRemoteSectionLists = sectionItems;
       util   = new TV_Utils(context);
    }

    @Override
    public HolderView onCreateSectionViewHolder(View itemView, View sectionView, View childView) {
        return new HolderView(itemView, sectionView, childView);
    }

    @Override
    public void onBindSectionView(HolderView mSectionViewHolder, final int sectionPosition, TV_SectionItem sectionItem) {
        // sectionPosition indexes the same list that was handed to the base constructor.
        mSectionViewHolder.sectionText.setText(savedRemoteSectionLists.get(sectionPosition).getSectionText());
    }

    @Override
    public View onBindChildView(int childPosition, View currentView, Object object) {

        // Children arrive as Object and must be TV_SavedRemote, or the cast throws.
        TV_SavedRemote item = (TV_SavedRemote) object;
        TextView device =  currentView.findViewById(R.id.tv_device);
        TextView deviceName = currentView.findViewById(R.id.tv_device_name);
        ImageView iv_device = currentView.findViewById(R.id.iv_device);
        RelativeLayout deleteLayout = currentView.findViewById(R.id.rl_delete);

        deviceName.setText(item.remoteName);

        // device_id is stored as a String, and a non-numeric value makes parseInt throw
        // NumberFormatException. The database lookup runs on every bind, during row binding.
        List<TV_Device> deviceList =   util.databaseUtil.getDevice(Integer.parseInt(item.device_id));

        // When the result is null or empty, the icon and device text are left untouched. Otherwise
        // only the first matching device is used.
        if (null != deviceList && deviceList.size() > 0)
        {
            iv_device.setImageResource(deviceList.get(0).imageId);
            // Upper-cases only the first letter, so "smart tv" becomes "Smart tv". An empty device
            // name makes substring(0,1) throw.
            device.setText( deviceList.get(0).deviceName.substring( 0,1).toUpperCase()+ deviceList.get(0).deviceName.substring(1));
        }


        // INVISIBLE keeps the delete area's space, so the row layout does not shift when the flag
        // changes.
        if (item.isDeleteEnabled)
        {
            deleteLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            deleteLayout.setVisibility(View.INVISIBLE);
        }

        return currentView;
    }

    class HolderView extends TV_SectionViewHolder {

         TextView sectionText;
        HolderView(View itemView, View sectionView, View childView) {
            super(itemView, sectionView, childView);
            sectionText = sectionView.findViewById(R.id.section);
        }
    }
}
