/*
 * Shows the brands for one device type as a list split into sections by first letter, and hands a
 * chosen brand on to the remote screen. onCreateView reads a device id and name from the fragment
 * arguments, sets the activity header, loads that device's brands through the database helper on
 * TV_Utils, and folds them into TV_BrandDeviceList sections for a section adapter. A tap on a
 * brand packs the device and brand ids and names into a Bundle and asks TV_DrawerActivity to
 * display the remote screen. Missing arguments, a zero device id or no brands show the error panel
 * instead of the list.
 */
package com.ut.remotecontrolfortv.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ut.protectionlib.ut_PackageProtection;
import com.ut.remotecontrolfortv.Activities.TV_DrawerActivity;
import com.ut.remotecontrolfortv.Adapters.Others.TV_BrandDeviceListAdater;
import com.ut.remotecontrolfortv.Models.TV_Brand;
import com.ut.remotecontrolfortv.Models.TV_BrandDeviceList;
import com.ut.remotecontrolfortv.R;
import com.ut.remotecontrolfortv.Utils.TV_Utils;
import com.ut.remotecontrolfortv.Utils.sectionrecycler.TV_SectionRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TV_BrandFragment extends Fragment {

    RecyclerView rv_section_list;
    TV_Utils util;
    List<TV_Brand> brands;
    TV_DrawerActivity parentActivity;
    RelativeLayout rl_error;
    ImageView iv_error;
    TextView tv_error;
    /**
     * Both come from the arguments and are read again by the item click handler, so they must be
     * set before any tap.
     */
    int device_id;
    String device_name;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tv_fragment_brand, container, false);
        rv_section_list = view.findViewById(R.id.rv_section_list);
        rl_error = view.findViewById(R.id.rl_error);
        iv_error = view.findViewById(R.id.iv_error);
        tv_error = view.findViewById(R.id.tv_error);
        ut_PackageProtection.initializeApp(getContext());
        parentActivity = (TV_DrawerActivity) getActivity();
        rv_section_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        util = new TV_Utils(getActivity());
        brands = new ArrayList<>();
        if (getArguments() != null){
            device_id = getArguments().getInt("device_id");
            device_name = getArguments().getString("device_name");
            Log.e("BrandFragment", device_id+ " onCreateView: " + device_name);
            // Only the first character of the device name is capitalised, e.g. "tv" becomes "Tv: "
            // followed by the brand_select string.
            TV_DrawerActivity.setHeader(device_name.substring(0, 1).toUpperCase() + device_name.substring(1) +
                            ": " + getString(R.string.brand_select)
                    , "", false);
            // An id of zero, which is also what getInt returns when the key is absent, is treated
            // as no device and shows the no_remote_found message.
            if (device_id != 0) {
                brands = util.databaseUtil.getBrands(device_id);
                List<String> groupName = new ArrayList<>();
                final List<TV_BrandDeviceList> brandDeviceLists = new ArrayList<>();
                // groupName holds every first character seen so far and list collects the open
                // section; a section is closed when an unseen first character appears or the last
                // brand is reached. With Acer, Aiwa, Bose: Acer and Aiwa share "A" and stay in
                // list, at Bose the "A" section is closed with both, and since Bose is last it is
                // closed at once as its own section labelled "B". A first character that comes
                // back after another has started joins whatever section is open, since groupName
                // already contains it.
                if (brands != null && brands.size() > 0) {
                    List<TV_Brand> list = new ArrayList<>();
                    for (int i = 0; i < brands.size(); i++) {
                        // The first brand always opens the first section; if it is also the only
                        // brand, that one-item section is emitted right away.
                        if (groupName.size() == 0) {
                            list.add(brands.get(i));
                            if (i == brands.size() - 1) {
                                brandDeviceLists.add(new TV_BrandDeviceList(list, "", device_id,
                                        brands.get(i).brandName.substring(0,1).toUpperCase()));
                                list = new ArrayList<>();
                            }
                            groupName.add(brands.get(i).brandName.substring(0,1));
                        } else {
                            // The comparison uses the first character exactly as stored, while
                            // section labels are upper-cased.
                            if (!groupName.contains(brands.get(i).brandName.substring(0,1))) {
                                groupName.add(brands.get(i).brandName.substring(0,1));
                                // The section being closed takes its label from the previous
                                // brand, the last one that belongs to it.
                                brandDeviceLists.add(new TV_BrandDeviceList(list, "", device_id,
                                        brands.get(i - 1).brandName.substring(0, 1).toUpperCase()));
                                list = new ArrayList<>();
                                list.add(brands.get(i));
                                // A new first letter on the final brand yields a one-item closing
                                // section.
                                if (i == brands.size() - 1) {
                                    brandDeviceLists.add(new TV_BrandDeviceList(list, "", device_id,
                                            brands.get(i).brandName.substring(0, 1).toUpperCase()));
                                }
                            } else {
                                if (i == brands.size() - 1) {
                                    list.add(brands.get(i));
                                    brandDeviceLists.add(new TV_BrandDeviceList(list, "", device_id,
                                            brands.get(i).brandName.substring(0, 1).toUpperCase()));
                                    list = new ArrayList<>();
                                } else {
                                    list.add(brands.get(i));
                                }
                            }
                        }
                    }
                }
                util.log("brandDeviceLists", brandDeviceLists.toString());
                // An empty result covers both a null and an empty brand list.
                if (brandDeviceLists.size() > 0) {
                    rv_section_list.setVisibility(View.VISIBLE);
                    rl_error.setVisibility(View.GONE);
                    final TV_BrandDeviceListAdater adapter = new TV_BrandDeviceListAdater(getActivity(), brandDeviceLists,
                            rv_section_list, R.layout.tv_section_layout_brand, R.layout.tv_item_brand);
                    rv_section_list.setAdapter(adapter);
                    adapter.setOnItemClickListener(new TV_SectionRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int sectionPosition, int itemPosition) {
                            // brandDeviceLists is captured by this listener, so the positions the
                            // adapter reports index straight into the same sections it was built
                            // from.
                            TV_Brand brand = brandDeviceLists.get(sectionPosition)
                                    .getChildItems().get(itemPosition);
                            Bundle args = new Bundle();
                            // These keys carry the device and the chosen brand to the screen shown
                            // in fl_remote.
                            args.putInt("device_id", device_id);
                            args.putInt("brand_id", brand.id);
                            args.putString("brand_name", brand.brandName);
                            args.putString("device_name", device_name);
                            ((TV_DrawerActivity) Objects.requireNonNull(getActivity()))
                                    .displaySelectedScreen(R.id.fl_remote, args);
                            Log.d(sectionPosition + "", itemPosition + "");
                        }
                    });
                    adapter.setOnSectionClickListener(new TV_SectionRecyclerViewAdapter
                            .OnSectionClickListener() {
                        @Override
                        public void onSectionClick(int sectionPosition) {
                            Log.d("sectionPosition", "" + sectionPosition);
                        }
                    });
                } else {
                    rv_section_list.setVisibility(View.GONE);
                    rl_error.setVisibility(View.VISIBLE);
                    tv_error.setText(getString(R.string.no_remote_found));
                }
            }
            else {
                rv_section_list.setVisibility(View.GONE);
                rl_error.setVisibility(View.VISIBLE);
                tv_error.setText(getString(R.string.no_remote_found));
            }
        }
        else {
            // Having no arguments at all is reported with something_went_wrong rather than
            // no_remote_found.
            rv_section_list.setVisibility(View.GONE);
            rl_error.setVisibility(View.VISIBLE);
            tv_error.setText(getString(R.string.something_went_wrong));
        }
        // showAll is called on every branch, whether the list or the error panel is visible.
        parentActivity.showAll();
        return view;
    }

}
