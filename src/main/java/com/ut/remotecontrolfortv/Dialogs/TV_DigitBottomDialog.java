/*
 * Bottom sheet that shows a ten-key number pad for one remote. newInstance hands over the remote
 * and the IR manager through setters, not through fragment arguments, so they live only in the
 * fields. onCreateView fills two parallel lists: the digit codes from the remote and the matching
 * digit views. It then pairs them by index, giving each key a TV_ClickListener with its converted
 * IR pattern.
 */
package com.ut.remotecontrolfortv.Dialogs;

import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ut.remotecontrolfortv.Listeners.TV_IRemoteNumpad;
import com.ut.remotecontrolfortv.R;
import com.ut.remotecontrolfortv.Utils.TV_ClickListener;
import com.ut.remotecontrolfortv.Utils.TV_Utils;

import java.util.ArrayList;
import java.util.List;

public class TV_DigitBottomDialog extends BottomSheetDialogFragment {

  ConsumerIrManager irManager;
  View mainView;
  TV_IRemoteNumpad remoteItem;
  /**
   * numPad and commands are parallel lists; the same index must hold a key and its code. Index 0
   * pairs tv_one with getOne(), and index 9 pairs tv_zero with getZero().
   */
  List<TextView> numPad = new ArrayList<>();
  List<String> commands = new ArrayList<>();

  public static TV_DigitBottomDialog newInstance(
      TV_IRemoteNumpad remoteItem, ConsumerIrManager irManager) {
    TV_DigitBottomDialog dialog = new TV_DigitBottomDialog();
    dialog.setIrManager(irManager);
    dialog.setRemoteItem(remoteItem);
    return dialog;
  }

  public void setRemoteItem(TV_IRemoteNumpad remoteItem) {
    this.remoteItem = remoteItem;
  }

  public void setIrManager(ConsumerIrManager irManager) {
    this.irManager = irManager;
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    if (remoteItem == null) {
      // The system recreated the sheet, after a rotation or restore, without its remote: it
      // closes, and the digits open again from the remote page.
      dismissAllowingStateLoss();
      return null;
    }
    mainView = inflater.inflate(R.layout.tv_dialog_remote_digits, container, false);
    // The code order here must match the view order in the next block, or keys would send the
    // wrong digits.
    commands.add(remoteItem.getOne());
    commands.add(remoteItem.getTwo());
    commands.add(remoteItem.getThree());
    commands.add(remoteItem.getFour());
    commands.add(remoteItem.getFive());
    commands.add(remoteItem.getSix());
    commands.add(remoteItem.getSeven());
    commands.add(remoteItem.getEight());
    commands.add(remoteItem.getNine());
    commands.add(remoteItem.getZero());

    numPad.add(mainView.findViewById(R.id.tv_one));
    numPad.add(mainView.findViewById(R.id.tv_two));
    numPad.add(mainView.findViewById(R.id.tv_three));
    numPad.add(mainView.findViewById(R.id.tv_four));
    numPad.add(mainView.findViewById(R.id.tv_five));
    numPad.add(mainView.findViewById(R.id.tv_six));
    numPad.add(mainView.findViewById(R.id.tv_seven));
    numPad.add(mainView.findViewById(R.id.tv_eight));
    numPad.add(mainView.findViewById(R.id.tv_nine));
    numPad.add(mainView.findViewById(R.id.tv_zero));

    // The loop runs over numPad.size(), which is 10. commands.get(i) relies on commands having at
    // least that many entries.
    for (int i = 0; i < numPad.size(); i++) {
      numPad
          .get(i)
          .setOnClickListener(
              new TV_ClickListener(TV_Utils.hex2ir(commands.get(i)), irManager, getContext()));
    }
    return mainView;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }
}
