/*
 * Receives a request's result, failure message and completion; onSuccess is an optional no-op
 * hook.
 */
package app.network;

import android.content.Context;

public abstract class ResponseCallback<T> {
    public Context context;

    public ResponseCallback(Context context) {
        this.context = context;

    }


    public abstract void onResult(T object);

    public void onSuccess() {
    }


    public abstract void onFailure(String errorMsg);


}
