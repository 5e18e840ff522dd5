/*
 * Builds one full remote-control page for each entry of a list of remotes, for a ViewPager. For
 * each page, instantiateItem inflates the remote layout and gives each button a TV_ClickListener.
 * That listener carries the IR pattern that TV_Utils.hex2ir makes from the remote's hex code for
 * that button. The digits button instead opens a TV_DigitBottomDialog for the same remote. One
 * ConsumerIrManager, fetched in the constructor, is shared by every page and by the dialog. Each
 * page's key object is its inflated view, so isViewFromObject and destroyItem work on view
 * identity.
 */
package com.ut.remotecontrolfortv.Adapters.Remotes;

import android.app.Activity;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.ut.remotecontrolfortv.Dialogs.TV_DigitBottomDialog;
import com.ut.remotecontrolfortv.Models.TV_TvRemote;
import com.ut.remotecontrolfortv.R;
import com.ut.remotecontrolfortv.Utils.TV_ClickListener;
import com.ut.remotecontrolfortv.Utils.TV_Utils;

import java.util.List;

public class TV_RemotePagerAdapter extends PagerAdapter {
  private Activity activity;
  TV_Utils util;
  private ConsumerIrManager irManager;
  /**
   * The list is held by reference and read on each call, so a change to it reaches the pager only
   * after notifyDataSetChanged.
   */
  private List<TV_TvRemote> tvRemotes;
  FragmentManager fragmentManager;

  public TV_RemotePagerAdapter(
      Activity activity, List<TV_TvRemote> remotes, FragmentManager fragmentManager) {
    this.activity = activity;
    tvRemotes = remotes;
    this.fragmentManager = fragmentManager;
    util = new TV_Utils(activity);
    // This one manager instance is handed to every button listener and to the digit dialog.
    irManager = (ConsumerIrManager) activity.getSystemService(Context.CONSUMER_IR_SERVICE);
  }

  @Override
  public int getCount() {
    return tvRemotes.size();
  }

  @Override
  public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
    // instantiateItem returns the page view itself as the key, so a page matches only its own
    // view, by identity.
    return o == v;
  }

  @Override
  @NonNull
  public Object instantiateItem(@NonNull ViewGroup container, final int position) {
    // Inflated with attachToRoot false so the returned value is the page view and not the
    // container; the view is added to the container explicitly at the end.
    View view =
        LayoutInflater.from(container.getContext()).inflate(R.layout.tv_layout_remote, container, false);
    ImageView powerOff = view.findViewById(R.id.iv_power_off);
    ImageView chUp = view.findViewById(R.id.iv_ch_up);
    ImageView chDown = view.findViewById(R.id.iv_ch_down);
    ImageView volUp = view.findViewById(R.id.iv_vol_up);
    ImageView volDown = view.findViewById(R.id.iv_vol_down);
    ImageView up = view.findViewById(R.id.ll_up);
    ImageView down = view.findViewById(R.id.ll_down);
    ImageView left = view.findViewById(R.id.ll_left);
    ImageView right = view.findViewById(R.id.ll_right);
    LinearLayout digits = view.findViewById(R.id.ll_digits);
    LinearLayout exit = view.findViewById(R.id.ll_exit);
    LinearLayout mute = view.findViewById(R.id.ll_mute);
    LinearLayout tvAv = view.findViewById(R.id.ll_tv_av);
    LinearLayout menu = view.findViewById(R.id.ll_menu);
    LinearLayout info = view.findViewById(R.id.ll_info);
    LinearLayout swap = view.findViewById(R.id.ll_swap);
    TextView ok = view.findViewById(R.id.tv_ok);

    // The digit keys need the whole set of ten codes, so this button gets its own listener instead
    // of a TV_ClickListener. The final position is captured so the click always opens the remote
    // shown on this page.
    digits.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            TV_Utils.vibrate(activity);
            showDigitDialog(position);
          }
        });

    // hex2ir runs here, once while the page is built, and not on each click; its result is passed
    // to the listener.
    powerOff.setOnClickListener(
        new TV_ClickListener(
            TV_Utils.hex2ir(tvRemotes.get(position).getPower()), irManager, activity));

    chUp.setOnClickListener(
        new TV_ClickListener(
            TV_Utils.hex2ir(tvRemotes.get(position).getChplus()), irManager, activity));

    chDown.setOnClickListener(
        new TV_ClickListener(
            TV_Utils.hex2ir(tvRemotes.get(position).getChminus()), irManager, activity));

    volUp.setOnClickListener(
        new TV_ClickListener(
            TV_Utils.hex2ir(tvRemotes.get(position).getVolplus()), irManager, activity));

    volUp.setOnClickListener(
        new TV_ClickListener(
            TV_Utils.hex2ir(tvRemotes.get(position).getVolplus()), irManager, activity));

    volDown.setOnClickListener(
        new TV_ClickListener(
            TV_Utils.hex2ir(tvRemotes.get(position).getVolminus()), irManager, activity));

    up.setOnClickListener(
        new TV_ClickListener(
            TV_Utils.hex2ir(tvRemotes.get(position).getUp()), irManager, activity));

    down.setOnClickListener(
        new TV_ClickListener(
            TV_Utils.hex2ir(tvRemotes.get(position).getDown()), irManager, activity));

    left.setOnClickListener(
        new TV_ClickListener(
            TV_Utils.hex2ir(tvRemotes.get(position).getLeft()), irManager, activity));

    right.setOnClickListener(
        new TV_ClickListener(
            TV_Utils.hex2ir(tvRemotes.get(position).getRight()), irManager, activity));

    exit.setOnClickListener(
        new TV_ClickListener(
            TV_Utils.hex2ir(tvRemotes.get(position).getExit()), irManager, activity));

    mute.setOnClickListener(
        new TV_ClickListener(
            TV_Utils.hex2ir(tvRemotes.get(position).getMute()), irManager, activity));

    tvAv.setOnClickListener(
        new TV_ClickListener(
            TV_Utils.hex2ir(tvRemotes.get(position).getTvav()), irManager, activity));

    menu.setOnClickListener(
        new TV_ClickListener(
            TV_Utils.hex2ir(tvRemotes.get(position).getMenu()), irManager, activity));

    info.setOnClickListener(
        new TV_ClickListener(
            TV_Utils.hex2ir(tvRemotes.get(position).getInfo()), irManager, activity));

    swap.setOnClickListener(
        new TV_ClickListener(
            TV_Utils.hex2ir(tvRemotes.get(position).getSwap()), irManager, activity));

    ok.setOnClickListener(
        new TV_ClickListener(
            TV_Utils.hex2ir(tvRemotes.get(position).getOk()), irManager, activity));

    // PagerAdapter expects instantiateItem to add its page to the container itself; without this
    // the page would not appear.
    container.addView(view);
    return view;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    // The object is the view returned by instantiateItem, so the cast holds.
    container.removeView((View) object);
  }

  private void showDigitDialog(int position) {
    // The sheet gets the remote for this page and the shared IR manager; "numdialog" is its
    // fragment tag.
    TV_DigitBottomDialog dialog =
        TV_DigitBottomDialog.newInstance(tvRemotes.get(position), irManager);
    dialog.show(fragmentManager, "numdialog");
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Every page has an empty title.
    return "";
  }
}
