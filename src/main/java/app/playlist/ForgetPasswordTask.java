/*
 * Asks the server to start a password reset for an email and relays the outcome to an optional
 * callback. Every CommonBean delivered goes to onResult, including one that carries an error, so
 * the caller must inspect it. Only stream errors reach onFailure, as "Unaccepted error:" followed
 * by the exception message.
 */
package app.playlist;

import com.elrinix.app.podcast.model.json.CommonBean;

import app.network.ApiProvider;
import app.network.ResponseCallback;

import app.util.SchedulerProvider;
import rx.Subscription;
import rx.Subscriber;

public class ForgetPasswordTask extends BaseService{

    public Subscription forgetPassword(String email, final ResponseCallback callback) {
        return ApiProvider.getRestApi().forgetPwd(email)
                .compose(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailure("Unaccepted error:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(CommonBean tokenInfo) {
                        handleResult(tokenInfo);
                    }

                    private void handleResult(CommonBean result) {
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }

                });
    }
}
