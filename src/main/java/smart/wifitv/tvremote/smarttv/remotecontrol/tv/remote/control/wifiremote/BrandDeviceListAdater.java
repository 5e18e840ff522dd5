/*
 * Binds BrandDeviceList sections and their Brand children into a RecyclerView through the
 * TV_SectionRecyclerViewAdapter base, which receives the section and child layout IDs. Section
 * headers take their text from the same list given to the base, indexed by section position. Each
 * child row shows the brand name, with its first letter upper-cased, in two text views on a white
 * background.
 */
package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ut.remotecontrolfortv.Utils.sectionrecycler.TV_SectionItem;
import com.ut.remotecontrolfortv.Utils.sectionrecycler.TV_SectionRecyclerViewAdapter;
import com.ut.remotecontrolfortv.Utils.sectionrecycler.TV_SectionViewHolder;

import java.util.List;

import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

public class BrandDeviceListAdater extends TV_SectionRecyclerViewAdapter<BrandDeviceListAdater.HolderView> {

    /**
     * The same list reference given to the base class. onBindSectionView indexes it by
     * sectionPosition instead of using its section argument.
     */
    private List<BrandDeviceList> brandDeviceLists;

    public BrandDeviceListAdater(Context context, List<BrandDeviceList> list, RecyclerView recyclerViewMain, int sectionResourceId, int itemResourceId) {
        super(context,list,recyclerViewMain,sectionResourceId,itemResourceId);
        brandDeviceLists = list;
    }

    @Override
    public HolderView onCreateSectionViewHolder(View itemView, View sectionView, View childView) {
         return new HolderView(itemView,sectionView,childView);
    }

    @Override
    public void onBindSectionView(HolderView sectionHolder, int sectionPosition, TV_SectionItem section) {
        sectionHolder.sectionText.setText(brandDeviceLists.get(sectionPosition).getSectionText());
    }

    @Override
    public View onBindChildView(int childPosition, View view, Object childObject) {
        Brand brand = (Brand)childObject;
        TextView childText,childText2;
        childText = view.findViewById(R.id.child);
        childText2 =  view.findViewById(R.id.child_small);
        // For example, "sony" becomes "Sony" and "lG" becomes "LG"; only the first character
        // changes, using the default locale. An empty brand name throws
        // StringIndexOutOfBoundsException from substring(0, 1).
        String brandName =  brand.getBrandName().substring(0, 1).toUpperCase() + brand.getBrandName().substring(1);
        childText.setText(brandName);
        childText2.setText(brandName);
        view.setBackgroundColor(Color.WHITE);
        return view;
    }

    /**
     * Looks up the header TextView once per holder so section binding only sets text.
     */
    class HolderView extends TV_SectionViewHolder{

        TextView sectionText;

        HolderView(View item, View sectionView, View childView) {
            super(item, sectionView, childView);
            sectionText = sectionView.findViewById(R.id.section);
        }
    }
}
