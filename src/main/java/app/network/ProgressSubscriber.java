/*
 * RxJava Subscriber that shows a cancelable progress dialog while a request runs and forwards
 * results to a ProgressCallback. onStart checks connectivity, falling back to App.context when no
 * context was given. It then either posts the show message to its ProgressHandler or fails at
 * once. onCompleted and onError post the dismiss message and drop the handler, so the dialog is
 * shown and dismissed at most once per subscriber. Cancelling the dialog reaches cancel(), which
 * unsubscribes.
 */
package app.network;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.elrinix.app.podcast.App;

import app.lifecycle.ResourceIds;

import java.lang.reflect.Field;

import rx.Subscriber;

import app.util.AppUtils;
import logging.Logs;

public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressHandler.CancelCallback {

    private Context context;

    public ProgressCallback<T> callback;
    private ProgressHandler handler;
    private boolean enabled = false; //default disabled


    public interface ProgressCallback<T> {
        void onNext(T response);

        void onFailure(String err);
    }


    public ProgressSubscriber(ProgressCallback<T> callback, Context context) {
        this.callback = callback;
        this.context = context;
        // The handler binds to the constructing thread's Looper, so the subscriber must be created
        // on a thread that has one.
        handler = new ProgressHandler(context, this, true);
    }

    private void dismissHandler() {
        Handler current = handler;
        if (current != null) {
            // Nulling handler after posting makes later calls to dismissHandler and showDialog
            // no-ops. As a result, onError followed by onCompleted posts only one dismiss.
            current.obtainMessage(2).sendToTarget();
            handler = null;
        }
    }

    @Override
    public void cancel() {
        if (!this.isUnsubscribed()) {
            unsubscribe();
        }
    }

    public void showDialog() {
        Handler current = handler;
        if (current != null)
            current.obtainMessage(1).sendToTarget();
    }


    @Override
    public void onCompleted() {
        Logs.debugObject("onCompleted");
        dismissHandler();
    }


    @Override
    public void onError(Throwable e) {
        dismissHandler();
        Logs.error("e = %s", e);
        // With a network, the error appears only as a toast and callback.onFailure is not called.
        // Without one, the callback gets the message and the subscription ends.
        if (AppUtils.isNetworkAvailable(context == null ? App.context : context)) {
            AppUtils.showToastWithGravity("error:" + e.getMessage(), context, Toast.LENGTH_LONG, Gravity.CENTER);
        } else {
            callback.onFailure(e.getMessage());
            unsubscribe();
        }
        onCompleted();
    }

    @Override
    public void onNext(T response) {
        // a response may carry a server error message in a field named "error"
        try {
            Field errorField = response.getClass().getDeclaredField("error");
            if (errorField != null) {
                errorField.setAccessible(true);
                String errMsg = (String) errorField.get(response);
                // A non-empty "error" string goes to onFailure, and the response is not passed to
                // onNext. Fields inherited from superclasses are not found by getDeclaredField.
                if (!TextUtils.isEmpty(errMsg)) {
                Logs.error("progresssubscriber onnext, error = %s", errMsg);
                    callback.onFailure(errMsg);
                    return;
                }
            }
        } catch (NoSuchFieldException e) {
            Logs.error("error: %s", e);
        } catch (IllegalAccessException e) {
            Logs.error("error: %s", e);
        }

        callback.onNext(response);

    }

    @Override
    public void onStart() {
        Logs.debugObject("ProgressSubscriber:onstart");
        //check network
        Context current = context;
        if (current == null) {
            current = App.context;
        }
        if (!AppUtils.isNetworkAvailable(current)) {
            enabled = false;
            // Because the device has no network, onError takes its else branch: the callback
            // receives the no-network message and this subscriber unsubscribes.
            onError(new Throwable(current.getString(ResourceIds.noNetwork)));
            onCompleted(); //伪装成完成了，实际上并没有发送出去。
        } else {
            showDialog();
        }
    }
}
