/*
 * Rating dialog with a smiley scale. Picking a smiley changes the feedback image, and GOOD or
 * GREAT sets willGoMarket; picking a rating enables the rate button. The rate button looks up the
 * stored rate setting. A stored non-null value brings a thank-you toast. No row, or a null list,
 * goes to willGoMarketManager, which either opens the market listing or runs TV_RatingSettingAsync
 * and thanks the user afterwards. Both buttons dismiss the dialog.
 */
package com.ut.remotecontrolfortv.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hsalf.smilerating.SmileRating;
import com.ut.protectionlib.ut_PackageProtection;
import com.ut.remotecontrolfortv.Models.TV_SettingsDB;
import com.ut.remotecontrolfortv.Models.TV_SettingsDBUtils;
import com.ut.remotecontrolfortv.R;
import com.ut.remotecontrolfortv.TV_Consts;
import com.ut.remotecontrolfortv.Thread.TV_RatingSettingAsync;
import com.ut.remotecontrolfortv.Utils.TV_MarketManager;

import java.util.List;

public class TV_RateDialog extends Dialog
    implements SmileRating.OnSmileySelectionListener,
        SmileRating.OnRatingSelectedListener,
        View.OnClickListener {
  private static final String TAG = "RateDialog";
  private SmileRating mSmileRating;
  ImageView rateFeedback;
  Button rateBtn;
  /**
   * Only ever set to true in this class and never cleared. Picking GOOD and then BAD still leads
   * to the market.
   */
  boolean willGoMarket = false;

  public TV_RateDialog(@NonNull Context context) {
    super(context);
    ut_PackageProtection.initializeApp(getContext());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window features must be requested before setContentView; Android throws if the content is
    // already set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.tv_dialog_rate);
    // Set after the content view: full screen width, height wrapping the content.
    getWindow()
        .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    mSmileRating = findViewById(R.id.ratingView);
    rateFeedback = findViewById(R.id.feedbackImage);
    rateBtn = findViewById(R.id.rateBtn);
    mSmileRating.setOnSmileySelectionListener(this);
    mSmileRating.setOnRatingSelectedListener(this);
    rateBtn.setOnClickListener(this);
    findViewById(R.id.noRating).setOnClickListener(this);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
  }

  @Override
  public void onRatingSelected(int level, boolean reselected) {
    Log.i(TAG, "Rated as: " + level + " - " + reselected);
    // The rate button becomes clickable once any rating is chosen, including a reselection of the
    // same level.
    rateBtn.setEnabled(true);
  }

  @Override
  public void onSmileySelected(int smiley, boolean reselected) {
    switch (smiley) {
      case SmileRating.NONE:
        // NONE and OKAY show the same image and leave willGoMarket as it was.
        rateFeedback.setImageResource(R.drawable.tv_start3);

        break;
      case SmileRating.TERRIBLE:
        rateFeedback.setImageResource(R.drawable.tv_start2);

        break;
      case SmileRating.BAD:
        rateFeedback.setImageResource(R.drawable.tv_start1);

        break;
      case SmileRating.OKAY:
        rateFeedback.setImageResource(R.drawable.tv_start3);

        break;
      case SmileRating.GOOD:
        rateFeedback.setImageResource(R.drawable.tv_start4);
        willGoMarket = true;
        break;
      case SmileRating.GREAT:
        rateFeedback.setImageResource(R.drawable.tv_start5);
        willGoMarket = true;
        break;
      default:
        break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.noRating:
        dismiss();
        break;

      case R.id.rateBtn:
        TV_SettingsDBUtils dbUtils = new TV_SettingsDBUtils(getContext());
        // Looks for settings rows whose name equals the rate-setting key.
        List<TV_SettingsDB> settingsDBList =
            dbUtils.find("name=?", new String[] {TV_Consts.rateSetting});
        if (settingsDBList != null) {
          if (settingsDBList.size() > 0) {
            Log.e(TAG, "SettingsDBUtilsList.size: " + settingsDBList.size());
            // A row with a null value gets no toast and no market visit; the dialog simply closes
            // below.
            if (settingsDBList.get(0).getValue() != null) {
              Toast.makeText(getContext(), getContext().getString(R.string.thank_u), Toast.LENGTH_LONG).show();
            }
          } else {
            willGoMarketManager();
          }
        } else {
          willGoMarketManager();
        }

        // Runs after every rate click, whichever branch was taken above.
        TV_Consts.willRated = false;
        dismiss();
        break;
    }
  }

  /**
   * Sends a GOOD or GREAT rater to the app's market page. Any other rater gets the async settings
   * task on the thread pool, and the thanks toast shows once it finishes.
   */
  private void willGoMarketManager() {
    if (willGoMarket) {
      TV_MarketManager.go2Market(getContext(), getContext().getPackageName());
    } else {
      new TV_RatingSettingAsync() {
        @Override
        protected void onPostExecute(Void aVoid) {
          super.onPostExecute(aVoid);
          // onPostExecute runs on the main thread, so showing a Toast here is allowed.
          Toast.makeText(getContext(), getContext().getString(R.string.thank_u), Toast.LENGTH_LONG).show();
        }
      }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
  }
}
