/*
 * Implements the account operations of the podcast client: guest login, email login, sign-up,
 * token refresh and server language change, each sent through the REST API from ApiProvider. After
 * a successful login or sign-up, the returned token, the last user name and the display name are
 * stored in PreferenceUtils before the ResponseCallback hears of it. All cached data is cleared
 * when the account changes. The async methods return an RxJava Subscription whose results pass
 * through SchedulerProvider.mainThread(), while refreshToken and requestLanguage block on
 * execute(). showLoginResult and onRefreshTokenFailed drive the screens that follow those results.
 */
package app.playlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.TokenInfo;
import com.elrinix.app.podcast.model.json.CommonBean;
import com.elrinix.app.podcast.ui.home.LauncherActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Locale;

import app.network.ApiProvider;
import app.network.CallbackSubscriber;
import app.network.ProgressSubscriber;
import app.network.ResponseCallback;

import app.lifecycle.ResourceIds;

import app.util.ActivityNavigator;
import app.util.AppUtils;
import app.util.PreferenceUtils;
import app.util.SchedulerProvider;
import app.util.SystemUtils;

import logging.Logs;

import com.elrinix.app.podcast.events.LoginEvent;
import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public abstract class AccountTasks extends BaseService {

    /**
     * Registers a guest account under username and stores the session when the server returns a
     * token with no error; failures are reported through callback.onFailure.
     */
    public static Subscription guestLogin(final String username, final ResponseCallback callback) {
        // Besides the name, the request carries the stored push token, app and OS versions, and
        // the device's country and language codes.
        return ApiProvider.getRestApi().guestSignup(username, "mobile_app", "android", PreferenceUtils.getPushToken(),
                PbConf.appVersion, "android", PbConf.osVersion, SystemUtils.getCountryCode(App.context), SystemUtils.getLanguageCode(App.context))
                .compose(SchedulerProvider.mainThread())
                .subscribe(new ProgressSubscriber<TokenInfo>(new ProgressSubscriber.ProgressCallback<TokenInfo>() {
                    @Override
                    public void onFailure(String s) {
                        if (callback != null) {
                            callback.onFailure(s);
                        }
                    }

                    @Override
                    public void onNext(TokenInfo tokenInfo) {
                        Logs.info("token info = %s", tokenInfo);
                        // A null response or one with an error string goes to onFailure; a
                        // response with no error and no access token reaches neither callback
                        // method.
                        if (tokenInfo != null && tokenInfo.getError() == null) {
                            if (tokenInfo.getAccess_token() != null) {
                                String last = PreferenceUtils.getLastUserName();
                                // Clearing needs a previous name that exists and differs, e.g.
                                // last "alice" and new "bob" clears the cache, while an empty last
                                // name does not.
                                if (!username.equals(last) && !TextUtils.isEmpty(last)) {
                                    AppUtils.clearAllCache();
                                }
                                PreferenceUtils.setLastUserName(username);
                                PreferenceUtils.saveUserName("Guest");
                                PreferenceUtils.saveTokenInfo(tokenInfo, null);
                                if (callback != null) {
                                    callback.onResult(tokenInfo);
                                }
                            }
                        } else {
                            // The server's own error text is preferred, otherwise the
                            // requestFailed string resource is used.
                            onFailure((tokenInfo != null && tokenInfo.getError() != null) ?
                                    tokenInfo.getError() : App.context.getString(ResourceIds.requestFailed));
                        }
                    }
                },callback.context));
    }


    // clears the cache when a different, non-guest account logs in
    public static void clearCacheIfUserChanged(String username, Context context) {
        // Returns without doing anything when either argument is missing. Unlike guestLogin and
        // signUp, a previous name of "Guest" never triggers clearing, so an account that follows a
        // guest session keeps the cache.
        if (TextUtils.isEmpty(username) || context == null) {
            return;
        } else {
            String lastUsername = PreferenceUtils.getString(context,
                    "last_username");
            Logs.info("last account = %s, this time account = %s", lastUsername, username);
            if (!username.equals(lastUsername) && !TextUtils.isEmpty(lastUsername) &&
                    !"Guest".equals(lastUsername)) {
                AppUtils.clearAllCache();
            }
        }
    }

    /**
     * Blocking request for the given language code; an IOException is logged and yields null,
     * which handleLanguageResult reports as noResponse.
     */
    private static CommonBean requestLanguage(String languageCode) {
        CommonBean commonBean = null;
        try {
            commonBean = ApiProvider.getRestApi().changeLanguage(languageCode).execute().body();
        } catch (IOException e) {
            Logs.error("error: %s", e);
        }
        return commonBean;
    }

    /**
     * Success needs a non-null result with no error string; a server error is passed on verbatim,
     * and a null result becomes the noResponse text from the callback's context.
     */
    private static void handleLanguageResult(ResponseCallback callback, CommonBean result) {
        Logs.info("lqh change language %s", result);
        String error = null;
        if (result != null) {
            if (result.getError() == null) {
                callback.onResult(result);
            } else {
                if (result.getError() != null) {
                    error = result.getError();
                }
            }
        } else {
            error = callback.context.getString(ResourceIds.noResponse);
        }
        if (error != null) {
            callback.onFailure(error);
        }
    }

    /**
     * Any exception raised in the chain ends here and is replaced by the generic requestFailed
     * message.
     */
    private static void handleLanguageError(ResponseCallback callback, Throwable e) {
        callback.onFailure(callback.context.getString(ResourceIds.requestFailed));
        Logs.error("lqh change language failed: %s ", e);
    }

    public static Subscription changeLanguage(Locale locale, final ResponseCallback callback) {
        Logs.info("lqh change language = %s", locale.getLanguage());
        // The blocking request runs inside map, ahead of the SchedulerProvider transformer, and
        // only once the chain is subscribed.
        return Observable.just(locale.getLanguage()).map(languageCode -> requestLanguage(languageCode))
                .compose(SchedulerProvider.mainThread())
                .subscribe(commonBean -> handleLanguageResult(callback, commonBean),
                        throwable -> handleLanguageError(callback, throwable));
    }

    /**
     * Persists the session only when an access token is present; the result is passed on unchanged
     * either way, so CallbackSubscriber decides what the caller sees.
     */
    private static TokenInfo handleLoginResult(String email, ResponseCallback callback, TokenInfo result) {
        Logs.info("on login result = %s", result);
        if (result.getAccess_token() != null) {
            // The changed-user check runs first, before the new name is written.
            clearCacheIfUserChanged(email, callback.context);
            PreferenceUtils.setLastUserName(email);
            Logs.info("in login:Token info = %s", result.toString());
            Logs.debug("SpUtils.getLastUserName()=%s", PreferenceUtils.getLastUserName());
            Logs.debug("SpUtils.saveUserName(email)=%s", email);
            PreferenceUtils.saveUserName(email);
            PreferenceUtils.saveTokenInfo(result, null);
        }
        return result;
    }

    /**
     * handleLoginResult runs inside map, so the token is stored before CallbackSubscriber forwards
     * it to the callback.
     */
    public static Subscription login(final String email, String password,
                                String captcha_code, final ResponseCallback callback) {
        String o_id = PreferenceUtils.getPushToken();
        Logs.info("c= %s", captcha_code);
        return ApiProvider.getRestApi().login(email,
                password, captcha_code, "mobile_app", "android", o_id,
                PbConf.appVersion, "android", PbConf.osVersion)
                .map(tokenInfo -> handleLoginResult(email, callback, tokenInfo))
                .compose(SchedulerProvider.mainThread()).subscribe(new CallbackSubscriber(callback, callback.context));
    }


    /**
     * Handles the UI after a login attempt: on success opens home and closes the activity,
     * otherwise shows the error.
     */
    public static void showLoginResult(TokenInfo tokenInfo, Activity activity) {
        if (tokenInfo.getError() == null) {
            PreferenceUtils.setNeedLogin(false);
            Logs.info("login on success :%s", tokenInfo.toString());

            ActivityNavigator.INSTANCE.startHome(activity, false);

            activity.finish();
            // The LoginEvent lets other EventBus subscribers react after the home screen is
            // started.
            EventBus.getDefault().post(new LoginEvent());
        } else {
            Logs.info("login failed error = %s", tokenInfo.getError());
            // The server message "Incorrect username or password." is matched ignoring case and
            // replaced by its localized resource; any other error text is shown as received.
            AppUtils.showToastText(tokenInfo.getError().equalsIgnoreCase("Incorrect username or " +
                    "password.") ? activity.getString(ResourceIds.incorrectUsernameOrPassword) : tokenInfo
                    .getError(), activity);
        }
    }


    public static void onRefreshTokenFailed() {
        Logs.error("refresh token failed!!!");
        Intent intent = new Intent(App.context, LauncherActivity.class);
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // drops the existing back stack so the launcher starts fresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.context.startActivity(intent);

    }

    /**
     * Synchronous refresh using the stored refresh token; it returns true only when the body
     * carries an access token, which is saved via saveRefreshedToken. A null body gives false, and
     * an IOException propagates to the caller.
     */
    public static boolean refreshToken() throws IOException {
        String rtoken = PreferenceUtils.getRefreshToken();
        TokenInfo tokenInfo = ApiProvider.getRestApi().refreshTokenSync(rtoken).execute().body();
        if (tokenInfo != null && tokenInfo.getAccess_token() != null) {
            Logs.debug("refreshTokenSync:tokenInfo=%s", tokenInfo.toString());
            PreferenceUtils.saveRefreshedToken(tokenInfo);
            return true;
        }
        return false;
    }

    public static Subscription signUp(final String email, String password,
                                 final ResponseCallback callback) {
        String pushToken = PreferenceUtils.getPushToken();
        String region = SystemUtils.getCountryCode(App.context);
        String language = SystemUtils.getLanguageCode(App.context);
        // Works like guestLogin, but the email becomes both the last user name and the display
        // name, and storing happens in map before CallbackSubscriber.
        return ApiProvider.getRestApi().signUp(email, password, "mobile_app",
                "android", pushToken, PbConf.appVersion, "android", PbConf.osVersion, region, language)
                .map(new Func1<TokenInfo, TokenInfo>() {
                    @Override
                    public TokenInfo call(TokenInfo tokenInfo) {
                        Logs.info("token info = %s", tokenInfo);
                        if (tokenInfo.getAccess_token() != null) {
                            String last = PreferenceUtils.getLastUserName();
                            if (!email.equals(last) && !TextUtils.isEmpty(last)) {
                                AppUtils.clearAllCache();
                            }
                            PreferenceUtils.setLastUserName(email);
                            PreferenceUtils.saveUserName(email);
                            PreferenceUtils.saveTokenInfo(tokenInfo, null);
                        }
                        return tokenInfo;
                    }
                }).compose(SchedulerProvider.mainThread())
                .subscribe(new CallbackSubscriber(callback, callback.context));
    }

}
