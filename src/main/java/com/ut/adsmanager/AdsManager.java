package com.ut.adsmanager;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ut.adsmanager.Dialogs.TV_WaitingDialog;
import com.ut.adsmanager.Listeners.IAdsCallBack;
import com.ut.adsmanager.Listeners.TV_IAdsCallBackwithParam;
import com.ut.adsmanager.Models.TV_AdsInfosTemplate;
import com.ut.adsmanager.Models.TV_EAdsFrom;
import com.ut.remotecontrolfortv.TV_Consts;

/**
 * Loads the admob interstitial and banner whose unit ids are set in TV_Consts.adsInfos. The
 * callers navigate and save only in the callbacks, so every loadInter ends in exactly one
 * completion, whether an ad was shown, failed or was never set up.
 */
public class AdsManager {
    private Context context;
    private FragmentManager fragmentManager;
    private IAdsCallBack callBack;
    private TV_IAdsCallBackwithParam callBackwithParam;
    private TV_WaitingDialog waitingDialog;
    private boolean completed;

    public AdsManager(Context context, FragmentManager fragmentManager, IAdsCallBack callBack) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.callBack = callBack;
    }

    public void loadInter() {
        loadInter(null);
    }

    /**
     * Shows the waiting dialog while the interstitial loads. With no enabled admob unit there is
     * nothing to load and the callbacks run at once with none.
     */
    public void loadInter(TV_IAdsCallBackwithParam callBackwithParam) {
        this.callBackwithParam = callBackwithParam;
        completed = false;
        TV_AdsInfosTemplate admob = TV_Consts.adsInfos.admob;
        if (admob == null || !admob.isEnable || admob.interCode == null || admob.interCode.isEmpty()) {
            complete(TV_EAdsFrom.none);
            return;
        }
        waitingDialog = new TV_WaitingDialog(context);
        waitingDialog.show();
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(admob.interCode);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                dismissWaiting();
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                dismissWaiting();
                complete(TV_EAdsFrom.none);
            }

            @Override
            public void onAdClosed() {
                complete(TV_EAdsFrom.admob);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Puts an admob banner into the container when a banner unit is enabled; otherwise the
     * container stays as it is.
     */
    public void loadBanner(LinearLayout container) {
        TV_AdsInfosTemplate admob = TV_Consts.adsInfos.admob;
        if (admob == null || !admob.isEnable || admob.bannerCode == null || admob.bannerCode.isEmpty()) {
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(admob.bannerCode);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void dismissWaiting() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    private void complete(TV_EAdsFrom from) {
        if (completed) {
            return;
        }
        completed = true;
        if (callBackwithParam != null) {
            callBackwithParam.onAdsCompleteWithParam(from);
        }
        if (callBack != null) {
            callBack.onAdsComplete();
        }
    }
}
