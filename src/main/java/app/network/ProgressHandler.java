/*
 * Shows and hides a single spinner ProgressDialog in response to Handler messages: what 1 shows it
 * and what 2 dismisses it. The no-argument Handler constructor binds messages to the Looper of the
 * constructing thread, which therefore must have one. When cancelable, both the negative button
 * and cancelling the dialog show a toast and call the CancelCallback, which lets the owner
 * unsubscribe its request.
 */
package app.network;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import app.lifecycle.ResourceIds;

import app.util.AppUtils;
import logging.Logs;

public class ProgressHandler extends Handler {
    /**
     * Non-null only while a dialog exists; null means the next show request creates a fresh one.
     */
    private ProgressDialog dialog;


    public interface CancelCallback {
        void cancel();
    }

    private Context context;
    private CancelCallback cancelListener;
    private boolean cancelable;

    public ProgressHandler(Context context, CancelCallback cancelListener, boolean cancelable) {
        this.context = context;
        this.cancelListener = cancelListener;
        this.cancelable = cancelable;
    }




    private void dismissDialog() {
        try {
            Dialog current = dialog;
            if (current != null) {
                current.dismiss();
                // Clearing the field lets a later message 1 build and show a new dialog, since
                // showDialog does nothing while one exists.
                dialog = null;
            }
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
    }

    private void showDialog() {
        Logs.debugObject("itProgressDialog");
        try {
            // Only a newly created dialog is shown, so a repeated message 1 while one is up has no
            // effect. Any exception from building or showing it is logged and dropped.
            if (dialog == null) {
                dialog = new ProgressDialog(context);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setCancelable(cancelable);
                dialog.setMessage(context.getString(ResourceIds.progressMessage));
                if (cancelable) {
                    dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, context.getString(ResourceIds.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.showToast(ResourceIds.requestCanceled, context);
                            cancelListener.cancel();
                        }
                    });
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            AppUtils.showToast(ResourceIds.requestCanceled, context);
                            cancelListener.cancel();
                        }
                    });
                }
                if (!dialog.isShowing()) {
                    Logs.debugObject("show loading dialog");
                    dialog.show();
                }
            }
        } catch (Exception e) {
            Logs.error("error: %s", e);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            /**
             * 显示进度dialog
             */
            case 1:
                Logs.debugObject("SHOW_PROGRESS_DIALOG");
                showDialog();
                break;
            /**
             * 隐藏进度dialog
             */
            case 2:
                Logs.debugObject("DISMISS_PROGRESS_DIALOG");
                dismissDialog();
                break;
        }
    }
}
