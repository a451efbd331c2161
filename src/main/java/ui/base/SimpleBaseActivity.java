/*
 * Lighter base activity with no shared layout. It wraps the context for ViewPump, keeps a reusable
 * progress dialog and a set of Rx subscriptions, registers with App between onCreate and
 * onDestroy, and passes deep-link intents on start. Full-screen state and status-bar tint are
 * recomputed on each setContentView(int) call, so they follow the subclass's own layout. Unlike
 * BaseActivity, super.onCreate runs before the locale and orientation are applied, and a subclass
 * sets portraitOnly directly before calling super.onCreate.
 */
package ui.base;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.elrinix.app.podcast.App;

import app.lifecycle.ColorIds;
import app.lifecycle.ResourceIds;

import rx.Subscription;

import app.util.AppUtils;
import app.util.DeepLinkHandler;
import app.util.LocaleHelper;
import app.util.SystemUtils;

import logging.Logs;

import statusbar.StatusBarHelper;

import rx.subscriptions.CompositeSubscription;

public abstract class SimpleBaseActivity extends AppCompatActivity {
    protected boolean fullScreen;
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    protected boolean portraitOnly = false;
    protected String className = getClass().getSimpleName();
    private ProgressDialog progressDialog;

    private void onProgressCancel(DialogInterface.OnCancelListener cancelListener, DialogInterface dialog, int which) {
        // The listener receives the progress dialog, not the clicked dialog argument.
        AppUtils.showToast(ResourceIds.resUpperI1, this);
        if (cancelListener != null) {
            cancelListener.onCancel(this.progressDialog);
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wrapping here, before any view is inflated, lets ViewPump intercept the inflation of
        // this activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void dismissLoading() {
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
    }

    protected void applyStatusBarTint() {
        if (!this.fullScreen) {
            StatusBarHelper.setColor(this, ContextCompat.getColor(this, ColorIds.colorId9), 0);
        }
    }

    public void showLoadingResource(int resId) {
        // No listener is passed, so the dialog is not user-cancellable.
        showLoading(getResources().getString(resId), null);
    }

    public void showLoading(String message, final DialogInterface.OnCancelListener cancelListener) {
        try {
            if (!isFinishing()) {
                if (this.progressDialog == null) {
                    this.progressDialog = new ProgressDialog(this);
                }
                // 0 and -2 are the platform's spinner style and negative-button id. As in
                // BaseActivity, the single dialog is reused and becomes user-cancellable only when
                // a listener is supplied.
                this.progressDialog.setProgressStyle(0);
                this.progressDialog.setMessage(message);
                this.progressDialog.setCancelable(false);
                if (cancelListener != null) {
                    this.progressDialog.setCancelable(true);
                    this.progressDialog.setButton(-2, "Cancel", (dialog, which) -> onProgressCancel(cancelListener, dialog, which));
                    this.progressDialog.setOnCancelListener(cancelListener);
                }
                this.progressDialog.show();
            }
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.INSTANCE.applyCurrentLocale(this);
        if (this.portraitOnly) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            SystemUtils.setOrientationSetting(this);
        }
        App.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (!this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }
        // Only the progress dialog is dismissed; this class keeps no alert dialog.
        dismissLoading();
        App.removeActivity(this);
        // Paired with addActivity in onCreate.
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start; a handled intent is not handled again.
        if (AppUtils.isValidDeepLink(getClass().getSimpleName())) {
            DeepLinkHandler.handle(this, getIntent());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Recomputed on every layout-id setContentView, so the tint decision below matches the
        // window flags at that moment. setContentView(View) is not overridden and does not update
        // it.
        this.fullScreen = (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        Logs.info("common base activity:is full screen = %b", this.fullScreen);
        applyStatusBarTint();
    }

}
