/*
 * A full-screen dialog with no title that shows loading_ads_layout and ignores the back key.
 */
package com.ut.adsmanager.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.adsmanager.R;
import com.ut.protectionlib.ut_PackageProtection;

public class TV_WaitingDialog extends Dialog {


    /**
     * Only this constructor applies the transparentDialog style and runs the package protection
     * initialization. The other two constructors leave the theme to their arguments and skip that
     * call.
     */
    public TV_WaitingDialog(@NonNull Context context) {
        super(context,R.style.transparentDialog);
        ut_PackageProtection.initializeApp(context);

    }

    public TV_WaitingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }

    protected TV_WaitingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android throws an
        // AndroidRuntimeException once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.loading_ads_layout);


    }

    @Override
    public void onBackPressed() {
        // Back press is ignored so the dialog cannot be dismissed while ads load
    }
}
