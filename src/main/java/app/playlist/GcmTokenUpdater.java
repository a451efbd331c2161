/*
 * Sends the current push token with the Android id, platform and OS and app versions to the
 * server. Failures are only logged; a successful response sets the gcm-token-updated preference to
 * false. The returned Subscription lets the caller cancel the request.
 */
package app.playlist;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.TokenInfo;

import app.network.ApiProvider;

import app.util.PreferenceUtils;
import app.util.SchedulerProvider;
import app.util.SystemUtils;

import logging.Logs;
import rx.Subscription;
import rx.Subscriber;

public class GcmTokenUpdater{

    public Subscription updateGcmToken2() {
        return ApiProvider.getRestApi().updateGcmToken(PreferenceUtils.getPushToken(),
                "android", SystemUtils.getAndroidId(App.context), "android",
                PbConf.osVersion, PbConf.appVersion)
                .compose(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<TokenInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable is logged as null rather than dereferenced.
                        Logs.error("updateGcmToken error:%s", e==null?null:e.toString());
                    }

                    @Override
                    public void onNext(TokenInfo tokenInfo) {
                        Logs.debugObject("update gcmtoken success");
                        PreferenceUtils.setGcmTokenUpdated(false);
                    }
                });
    }

}
