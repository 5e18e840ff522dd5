/*
 * Adapts a list of brand sections to the shared section recycler base class. Each section header
 * shows that section's text, and each child row shows a brand name with its first letter
 * upper-cased. The base class receives the section list, the RecyclerView and the two layout ids.
 * This class supplies the section holder and fills in the views the base passes to it.
 */
package com.ut.remotecontrolfortv.Adapters.Others;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ut.remotecontrolfortv.Models.TV_Brand;
import com.ut.remotecontrolfortv.Models.TV_BrandDeviceList;
import com.ut.remotecontrolfortv.R;
import com.ut.remotecontrolfortv.Utils.sectionrecycler.TV_SectionItem;
import com.ut.remotecontrolfortv.Utils.sectionrecycler.TV_SectionRecyclerViewAdapter;
import com.ut.remotecontrolfortv.Utils.sectionrecycler.TV_SectionViewHolder;

import java.util.List;

public class TV_BrandDeviceListAdater extends TV_SectionRecyclerViewAdapter<TV_BrandDeviceListAdater.HolderView> {

    /**
     * This is the same list given to the base constructor, so section positions index straight
     * into it.
     */
    private List<TV_BrandDeviceList> brandDeviceLists;

    public TV_BrandDeviceListAdater(Context context, List<TV_BrandDeviceList> sectionItems, RecyclerView recyclerView, int sectionViewResId, int childViewResId) {
        super(context, sectionItems, recyclerView, sectionViewResId, childViewResId);
        this.brandDeviceLists = sectionItems;
    }

    @Override
    public HolderView onCreateSectionViewHolder(View itemView, View sectionView, View childView) {
        return new HolderView(itemView, sectionView, childView);
    }

    @Override
    public void onBindSectionView(HolderView mSectionViewHolder, final int sectionPosition, TV_SectionItem sectionItem) {
        // sectionPosition indexes brandDeviceLists directly, so this list must stay in step with
        // the one passed to the base class.
        mSectionViewHolder.sectionText.setText(brandDeviceLists.get(sectionPosition).getSectionText());
    }

    @Override
    public View onBindChildView(int childPosition, View currentView, Object object) {

        // Children arrive as Object and must be TV_Brand here, or the cast throws
        // ClassCastException.
        TV_Brand item = (TV_Brand) object;
        TextView name = currentView.findViewById(R.id.child);
        TextView name_small = currentView.findViewById(R.id.child_small);
        // Upper-cases only the first character, so "alpha" becomes "Alpha". An empty name makes
        // substring(0,1) throw StringIndexOutOfBoundsException.
        String s = item.getBrandName().substring( 0,1).toUpperCase()+ item.getBrandName().substring(1);

        // The regular and the small text view both receive the same capitalized name.
        name.setText(s);
        name_small.setText(s);

        return currentView;
    }

    class HolderView extends TV_SectionViewHolder {

         TextView sectionText;
        HolderView(View itemView, View sectionView, View childView) {
            super(itemView, sectionView, childView);
            // The header text is looked up in the section view, not in the whole item view.
            sectionText = sectionView.findViewById(R.id.section);;
        }
    }
}
