/*
 * Reads every TV entry from DBHelper and turns each one into a Brand. It then groups the brands
 * into BrandDeviceList sections keyed by first letter and shows them in a sectioned RecyclerView.
 * Tapping a child hands that brand's name to TVWifiListActivitiesManager.startTVActivity. The
 * fragment must be created with arguments, as ParentActivity does, and hosted by ParentActivity so
 * the title can be set.
 */
package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ut.remotecontrolfortv.Utils.sectionrecycler.TV_SectionRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.p055a.DBHelper;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.p055a.TVWifiListActivitiesManager;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.p055a.TvItem;

public class SmartRemoteBrandFragment extends Fragment {
    View mainView;
    boolean isFromMain = false;
    boolean isAdmob = true;
    DBHelper dbHelper;
    List<Brand> brands;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.activity_wifi_list_tv_wite, container, false);
        // getArguments() is dereferenced without a check, so arguments must be set before the view
        // is created.
        isFromMain = getArguments().getBoolean("isFromMain");
        isAdmob = getArguments().getBoolean("isAdmob");
        ((ParentActivity) getActivity()).setTitle(getString(R.string.select_brand_title));
        RecyclerView rvSectionList = mainView.findViewById(R.id.rv_section_list);
        rvSectionList.setLayoutManager(new LinearLayoutManager(getContext()));

        dbHelper = new DBHelper(getContext());
        brands = new ArrayList<Brand>();
        for (TvItem item : dbHelper.getTvList("")) {
            // Each Brand takes the item's ID and its modalName, and the modalName becomes the
            // brandName used for grouping.
            brands.add(new Brand(item.ID, item.modalName));
        }


        // Group the brands into sections by their first letter
        List<String> sectionLetters = new ArrayList();
        List<BrandDeviceList> brandDeviceLists = new ArrayList();
        // Each brand name must be non-empty for substring(0, 1). As an example, for Acer, Apex,
        // Bush: i=0 starts section A, and i=1 joins it. At i=2, B is new, so [Acer, Apex] is
        // closed and [Bush] starts; because Bush is last, it is closed at once, giving 2 sections.
        if (brands != null && brands.size() > 0) {
            List<Brand> sectionBrands = new ArrayList();
            for (int i = 0; i < brands.size(); i++) {
                // This branch runs only at i=0. If that brand is also the last one, the list
                // yields a single section.
                if (sectionLetters.size() == 0) {
                    sectionBrands.add(brands.get(i));
                    if (i == brands.size() - 1) {
                        brandDeviceLists.add(new BrandDeviceList(sectionBrands, "", 0, brands.get(i).brandName.substring(0, 1).toUpperCase()));
                        sectionBrands = new ArrayList();
                    }
                    sectionLetters.add(brands.get(i).brandName.substring(0, 1));
                } else {
                    // The letter is checked against every letter seen so far, not just the
                    // previous brand's. The check is case-sensitive, although section headers are
                    // uppercased.
                    if (!sectionLetters.contains(brands.get(i).brandName.substring(0, 1))) {
                        sectionLetters.add(brands.get(i).brandName.substring(0, 1));
                        // Closes the section being built, taking its header from the previous
                        // brand, whose letter is the one that section was collecting.
                        brandDeviceLists.add(new BrandDeviceList(sectionBrands, "", 0, brands.get(i - 1).brandName.substring(0, 1).toUpperCase()));
                        sectionBrands = new ArrayList();
                        sectionBrands.add(brands.get(i));
                        if (i == brands.size() - 1) {
                            brandDeviceLists.add(new BrandDeviceList(sectionBrands, "", 0, brands.get(i).brandName.substring(0, 1).toUpperCase()));
                        }
                    } else if (i == brands.size() - 1) {
                        sectionBrands.add(brands.get(i));
                        brandDeviceLists.add(new BrandDeviceList(sectionBrands, "", 0, brands.get(i).brandName.substring(0, 1).toUpperCase()));
                        sectionBrands = new ArrayList();
                    } else {
                        sectionBrands.add(brands.get(i));
                    }
                }
            }
        }


        BrandDeviceListAdater adater = new BrandDeviceListAdater(getContext(), brandDeviceLists,
                rvSectionList, R.layout.section_layout_brand, R.layout.item_brand);


        rvSectionList.setAdapter(adater);
        adater.setOnItemClickListener(new TV_SectionRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int sectionPosition, int childPosition) {
                TVWifiListActivitiesManager manager = new TVWifiListActivitiesManager(getActivity());
                // The positions index into the same brandDeviceLists handed to the adapter, so
                // that list must stay in that order.
                manager.startTVActivity(brandDeviceLists.get(sectionPosition).getChildItems().get(childPosition).brandName);
            }
        });
        adater.setOnSectionClickListener(new TV_SectionRecyclerViewAdapter.OnSectionClickListener() {
            @Override
            public void onSectionClick(int sectionPosition) {
                Log.d("sectionPosition", "" + sectionPosition);
            }
        });
        Log.e(this.getClass().getName(), "" + brands.size() + " onCreate: " + brandDeviceLists.size());
        return mainView;
    }
}
