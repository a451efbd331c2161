/*
 * Base activity that supplies a shared screen frame of title bar, content container and
 * empty-state panel, together with a reusable progress dialog, Rx subscription tracking, keyboard
 * dismissal and app-wide activity registration. onCreate must run before the content, empty-state
 * and title-bar helpers, because it inflates the base layout and looks up those views. To fix the
 * orientation to portrait, a subclass calls enablePortraitOnly before super.onCreate, since
 * onCreate reads the flag first. onDestroy ends the added subscriptions, dismisses the dialogs and
 * unregisters the activity.
 */
package ui.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lidroid.xutils.DbUtils;
import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.widget.TitleBar;

import app.lifecycle.AnimIds;
import app.lifecycle.ColorIds;
import app.lifecycle.LayoutIds;
import app.lifecycle.ResourceIds;
import app.lifecycle.StringIds;
import app.lifecycle.ViewIds;

import logging.Logs;

import rx.Subscription;

import app.util.AppUtils;
import app.util.DeepLinkHandler;
import app.util.LocaleHelper;
import app.util.SystemUtils;

import statusbar.StatusBarHelper;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Taken from App when the activity object is constructed, before onCreate.
     */
    protected DbUtils dbUtils = App.getDbUtils();
    /**
     * Collects subscriptions added through addSubscription so that onDestroy can end them
     * together.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    protected TitleBar titleBar;
    protected boolean portraitOnly = false;
    protected boolean fullScreen;
    protected String className = getClass().getSimpleName();

    private AlertDialog alertDialog;

    private ProgressDialog progressDialog;

    private LinearLayout contentContainer;
    private View contentView;
    private LinearLayout emptyLayout;
    protected TextView messageText;
    protected ImageView iconView;

    /**
     * Runs for the dialog's Cancel button: it shows a toast, then reports the cancellation to the
     * caller with the progress dialog itself, not the clicked dialog argument.
     */
    private void onProgressCancel(DialogInterface.OnCancelListener cancelListener, DialogInterface dialog, int which) {
        AppUtils.showToast(ResourceIds.resUpperI1, this);
        if (cancelListener != null) {
            cancelListener.onCancel(progressDialog);
        }
    }

    public void showLoading(String message, final DialogInterface.OnCancelListener cancelListener) {
        try {
            // Nothing is shown once the activity is finishing. A single dialog is created lazily
            // and reused across calls. The user can dismiss it only when a cancel listener is
            // supplied, and a listener also adds a Cancel button. Exceptions while showing are
            // logged, not thrown.
            if (!isFinishing()) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                }
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage(message);
                progressDialog.setCancelable(false);

                if (cancelListener != null) {
                    progressDialog.setCancelable(true);
                    progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> onProgressCancel(cancelListener, dialog, which));
                    progressDialog.setOnCancelListener(cancelListener);
                }
                progressDialog.show();
            }
        } catch (Exception e) {
            logging.Logs.error("base activity show loading error = %s", e);
            Logs.error("error: %s", e);
        }
    }

    public void applyEnterAnimation() {
        overridePendingTransition(AnimIds.attrId3, AnimIds.attrId1);
    }

    public void applyExitAnimation() {
        overridePendingTransition(AnimIds.attrId2, AnimIds.attrId4);
    }

    public void showToast(String message) {
        AppUtils.showToastWithGravity(message, this, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    // Hides the soft keyboard when a touch lands outside the focused EditText.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a down event triggers the keyboard check, and it then goes through the normal
        // Activity dispatch. Other events go to the window and fall back to onTouchEvent, which
        // matches the platform's default path apart from the user-interaction callback it makes on
        // down events.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideView(v, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void dismissLoading() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            logging.Logs.error("base activity dismiss loading error = %s", e);
            Logs.error("error: %s", e);
        }
    }

    public void dismissAlert() {
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
    }

    protected void enablePortraitOnly() {
        portraitOnly = true;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!(imm == null || getCurrentFocus() == null)) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is chosen before super.onCreate, so portraitOnly must already be set by
        // then; otherwise the system orientation setting applies.
        if (portraitOnly) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            SystemUtils.setOrientationSetting(this);
        }
        super.onCreate(savedInstanceState);
        LocaleHelper.INSTANCE.applyCurrentLocale(this);
        setContentView(LayoutIds.baseLayout);
        // fullScreen is read from the window flags after the layout is set. It must be known
        // before applyStatusBarTint, which skips tinting in full-screen windows.
        this.fullScreen = (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        applyStatusBarTint();
        this.titleBar = findViewById(ViewIds.titleBar);
        this.contentContainer = findViewById(ViewIds.contentContainer);
        this.emptyLayout = findViewById(ViewIds.emptyLayout);
        this.messageText = findViewById(ViewIds.emptyMessage);
        this.iconView = findViewById(ViewIds.emptyIcon);
        // All five base-layout views are looked up here, and iconView gets its default empty-state
        // image at once.
        this.iconView.setImageResource(StringIds.emptyImage);
        // Paired with removeActivity in onDestroy.
        App.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Ends every subscription added through addSubscription. The dialogs are dismissed next,
        // so none stays attached to the destroyed window.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        dismissLoading();
        dismissAlert();
        App.removeActivity(this);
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

    protected void hideTitleBar() {
        this.titleBar.setVisibility(View.GONE);
    }

    protected void setEmptyContent(int resId, int msgId) {
        this.iconView.setImageResource(resId);
        this.messageText.setText(msgId);
    }

    public boolean isTouchOutsideView(View view, MotionEvent event) {
        // Only an EditText can be touched outside of; null or any other view returns false, so the
        // keyboard stays. Event coordinates are compared with window coordinates from
        // getLocationInWindow. Example: an EditText at left 100, top 200, size 300x80 counts a
        // touch as inside only for 100 < x < 400 and 200 < y < 280, so a touch exactly on an edge
        // is outside.
        if (view == null || !(view instanceof EditText)) {
            return false;
        }
        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        int left = viewLocation[0];
        int top = viewLocation[1];
        int right = view.getWidth() + left;
        return !(event.getX() > ((float) left)) || !(event.getX() < ((float) right)) || !(event.getY() > ((float) top)) || !(event.getY() < ((float) (view.getHeight() + top)));
    }

    public void setContentLayout(View view) {
        LinearLayout linearLayout = this.contentContainer;
        if (linearLayout != null) {
            // -1 is MATCH_PARENT for both width and height; the call does nothing before onCreate
            // has found the container.
            linearLayout.addView(view, -1, -1);
        }
    }

    public void inflateContent(int layoutId) {
        // The layout is inflated without a parent, so its layout params are set explicitly to fill
        // the container, and the view's own background is cleared. The view is inflated and kept
        // even when there is no container.
        this.contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1, -1);
        this.contentView.setLayoutParams(contentParams);
        this.contentView.setBackgroundDrawable(null);
        if (this.contentContainer != null) {
            this.contentContainer.addView(this.contentView);
        }
    }

    protected void setTransparentStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // API 23 and above set a transparent status-bar colour directly; older versions draw a
        // colour resource through StatusBarHelper.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        } else {
            StatusBarHelper.setColor(this, getResources().getColor(ColorIds.colorId1), 136);
        }
        getWindow().getDecorView().setSystemUiVisibility(1280);
    }

    protected void applyStatusBarTint() {
        if (!fullScreen) {
            StatusBarHelper.setColor(this, ContextCompat.getColor(this, ColorIds.colorId9), 0);
        }
    }

    protected void showContent() {
        LinearLayout linearLayout = this.contentContainer;
        if (linearLayout != null) {
            // showContent and showEmpty swap which of the two panels is visible; INVISIBLE keeps
            // the hidden panel's layout space.
            linearLayout.setVisibility(View.VISIBLE);
        }
        LinearLayout linearLayout2 = this.emptyLayout;
        if (linearLayout2 != null) {
            linearLayout2.setVisibility(View.INVISIBLE);
        }
    }

    protected void showEmpty() {
        LinearLayout linearLayout = this.contentContainer;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.INVISIBLE);
        }
        LinearLayout linearLayout2 = this.emptyLayout;
        if (linearLayout2 != null) {
            linearLayout2.setVisibility(View.VISIBLE);
        }
    }

    protected void showEmptyMessage(String message) {
        // Needs onCreate to have run, because messageText is found there.
        showEmpty();
        messageText.setText(message);
    }

    public void showLoadingResource(int resId) {
        // Passes no cancel listener, so the user cannot cancel the dialog.
        showLoading(getResources().getString(resId), null);
    }
}
