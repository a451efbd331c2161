/*
 * Adapts an RxJava Subscriber to a ResponseCallback, turning stream events into onResult,
 * onFailure and onSuccess calls. Every event is ignored when either the context or the callback is
 * null. onStart cancels the subscription up front when the device reports no network. onNext
 * treats a non-empty "error" string field on the response as a failure instead of a result.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Field;

import rx.Subscriber;

import app.util.AppUtils;
import logging.Logs;

public class CallbackSubscriber extends Subscriber<Object> {

    private Context context;
    private ResponseCallback callback;


    public CallbackSubscriber(ResponseCallback callback, Context context) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
        if (context != null && callback != null) {
            callback.onSuccess();
        }
    }


    @Override
    public void onError(Throwable e) {
        if (context != null && callback != null) {
            if (AppUtils.isNetworkAvailable(context)) {
                // The failure message is sent only while a network is available. Otherwise the
                // callback learns of the error only through the onSuccess call below.
                callback.onFailure("Parsing data error:" + e.getMessage());
            }
            // Routing through onCompleted means the callback's onSuccess also runs after every
            // error, so it marks the end of a request rather than its success.
            onCompleted();
        }
    }

    @Override
    public void onNext(Object response) {
        if (context != null && callback != null) {
            // a response may carry a server error message in a field named "error"
            try {
                // getDeclaredField looks only at fields declared by the response's own class, not
                // inherited ones. When there is no such field, NoSuchFieldException is logged and
                // the response is still passed on as a result.
                Field errorField = response.getClass().getDeclaredField("error");
                if (errorField != null) {
                    errorField.setAccessible(true);
                    String errMsg = (String) errorField.get(response);
                    if (!TextUtils.isEmpty(errMsg)) {
                        logging.Logs.error("progress subscriber on next, error = %s", errMsg);
                        callback.onFailure(errMsg);
                        onCompleted();
                        return;
                    }
                }
            } catch (NoSuchFieldException e) {
                Logs.error("error: %s", e);
            } catch (IllegalAccessException e) {
                Logs.error("error: %s", e);
            }
            callback.onResult(response);
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        if (context != null && callback != null) {
            if (!AppUtils.isNetworkAvailable(context)) {
                //check network
                callback.onFailure("No network available");
                onCompleted(); //伪装成完成了，实际上并没有发送出去。
                unsubscribe();
            }
        }
    }


}
