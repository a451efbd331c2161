/*
 * Backs an email login form whose email and password live in LiveData, with four click listeners
 * built in the constructor. Signup, forgot-password and guest clicks only set a Boolean flag for
 * an observer to act on. A login click checks the loading flag and the inputs, picks a login code,
 * raises loading, then starts AccountTasks.login with a LoginCallback. That callback writes
 * tokenInfo and lowers loading again, so the flag blocks repeat requests until a reply arrives.
 */
package app.auth;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.elrinix.app.podcast.model.TokenInfo;

import app.lifecycle.ResourceIds;

import java.util.Locale;

import app.viewmodel.BaseViewModel;

import app.util.AppUtils;
import app.util.LocaleHelper;
import app.util.PreferenceUtils;
import app.util.StringResourceUtil;

import app.playlist.AccountTasks;

import logging.Logs;

public class EmailLoginViewModel extends BaseViewModel {

  public EmailLoginViewModel(@NonNull Application application) {
    super(application);
    this.loginClickListener = this::onLoginClick;
    this.signupClickListener = this::onSignupClick;
    this.forgotPasswordClickListener = this::onForgotClick;
    this.guestLoginClickListener = v -> guestLoginRequested.setValue(Boolean.TRUE);
  }

  public MutableLiveData<String> email = new MutableLiveData<>("");
  public MutableLiveData<String> password = new MutableLiveData<>("");
  public MutableLiveData<TokenInfo> tokenInfo = new MutableLiveData<>();
  public MutableLiveData<Boolean> signupRequested = new MutableLiveData<>(false);
  public MutableLiveData<Boolean> forgetPwdRequested = new MutableLiveData<>(false);
  public MutableLiveData<Boolean> guestLoginRequested = new MutableLiveData<>(false);

  public View.OnClickListener loginClickListener;
  public View.OnClickListener signupClickListener;
  public View.OnClickListener forgotPasswordClickListener;
  public View.OnClickListener guestLoginClickListener;


  // Event handling
  private void onLoginClick(View view) {
    // Casting to boolean unboxes the value, so the loading LiveData must hold a non-null Boolean
    // or this throws NullPointerException.
    if ((boolean) getLoading().getValue()) {
      // a login request is already in progress
      Logs.error("another login request is running now");
      return;
    }
    // TextUtils.isEmpty counts both null and an empty string as empty.
    boolean emailEmpty = TextUtils.isEmpty((CharSequence) email.getValue());
    boolean pwdEmpty = TextUtils.isEmpty((CharSequence) password.getValue());
    if (emailEmpty || pwdEmpty) {
      Locale locale = LocaleHelper.INSTANCE.getCurrentLocale(getApplication());
      AppUtils.showFormattedToast(ResourceIds.emailOrPasswordEmpty,
          getApplication(), locale.getLanguage(), locale.getCountry());
      return;
    }
    String pwd = password.getValue();
    // pwd is non-null here because the empty check passed; "ab" is rejected while "abc" goes on.
    if (pwd.length() < 3) {
      Locale locale = LocaleHelper.INSTANCE.getCurrentLocale(getApplication());
      AppUtils.showFormattedToast(ResourceIds.passwordTooShort,
          getApplication(), locale.getLanguage(), locale.getCountry());
      return;
    }
    Logs.info("email = %s", email.getValue());
    // When AppUtils.isLoggingDisabled() is true the code comes from the email_login_code
    // preference, defaulting to an empty string; otherwise it comes from
    // StringResourceUtil.getLocalizedString.
    String loginCode = AppUtils.isLoggingDisabled() ?
        PreferenceUtils.getString(getApplication(), "email_login_code", "") :
          StringResourceUtil.getLocalizedString(getApplication());
    // Loading is raised before the request starts, so the guard at the top of this method rejects
    // further clicks until LoginCallback resets it.
    getLoading().setValue(Boolean.TRUE);
    addSubscription(AccountTasks.login(email.getValue(), password.getValue(), loginCode,
        new LoginCallback(this, getApplication())));
  }

  private void onSignupClick(View view) {
    signupRequested.setValue(Boolean.TRUE);
  }

  private void onForgotClick(View view) {
    forgetPwdRequested.setValue(Boolean.TRUE);
  }

  public View.OnClickListener getSignupClickListener() {
    return signupClickListener;
  }

  public View.OnClickListener getLoginClickListener() {
    return loginClickListener;
  }

  @Override
  protected void onCleared() {
    super.onCleared();
  }

}
