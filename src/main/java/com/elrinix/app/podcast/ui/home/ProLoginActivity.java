/*
 * Shows the pro login form backed by EmailLoginViewModel, sending any returned token to
 * AccountTasks and opening ForgetPwdActivity on request. When guest login is enabled, a guest
 * button appears, and its request starts a login keyed by the device's Android id. On success the
 * home screen opens and this one closes; on failure the error is shown as a toast. The view
 * model's loading flag stays true for the length of that request.
 */
package com.elrinix.app.podcast.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.elrinix.app.podcast.model.TokenInfo;
import com.elrinix.app.podcast.ui.forgetpwd.ForgetPwdActivity;
import com.elrinix.app.podcast.widget.TitleBar;

import app.auth.EmailLoginViewModel;

import app.lifecycle.DrawableIds;
import app.lifecycle.LayoutIds;
import app.lifecycle.StringIds;

import app.databinding.ProLoginBinding;

import app.network.ResponseCallback;

import app.util.ActivityNavigator;
import app.util.AppUtils;
import app.util.SystemUtils;

import app.playlist.AccountTasks;

import ui.base.SimpleBaseActivity;

public class ProLoginActivity extends SimpleBaseActivity {

    private ProLoginBinding binding;
    private EmailLoginViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, LayoutIds.activityProLogin);

        viewModel = new ViewModelProvider(this).get(EmailLoginViewModel.class);

        initTitleBar();

        viewModel.tokenInfo.observe(this, this::saveToken);

        viewModel.forgetPwdRequested.observe(this, this::openForgetPwd);

        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        binding.contentView.setVisibility(View.VISIBLE);

        if (AppUtils.isGuestLoginEnabled()) {
            binding.guestLoginButton.setVisibility(View.VISIBLE);
            // The guest observer is attached only when the button is shown, so without guest login
            // a change to guestLoginRequested has no effect here.
            viewModel.guestLoginRequested.observe(this, this::onLoginRequested);
        }
    }

    private void initTitleBar() {
        binding.titleBar.setDisplay(5);
        binding.titleBar.init(DrawableIds.loginBackIcon, 0, StringIds.proLoginTitle);
        binding.titleBar.setListener(TitleBar.simpleListener(this,true));
    }

    private void onLoginRequested(Boolean clicked) {
        if (clicked) {
            // The flag is reset before the request so a re-delivered true does not start a second
            // login.
            viewModel.guestLoginRequested.setValue(false);
            loginWithAccount();
        }
    }

    private void loginWithAccount() {
        // Set before the request and cleared in both callbacks, so the loading state ends whether
        // the login succeeds or fails.
        viewModel.getLoading().setValue(true);
        addSubscription(AccountTasks.guestLogin(SystemUtils.getAndroidId(getApplication()), new ResponseCallback<TokenInfo>(getApplication()) {
            @Override
            public void onResult(TokenInfo desc) {
                viewModel.getLoading().setValue(false);
                ActivityNavigator.INSTANCE.startHome(ProLoginActivity.this, false);
                // Finishing after starting home removes the login screen from the back stack.
                ProLoginActivity.this.finish();
            }

            @Override
            public void onFailure(String error) {
                viewModel.getLoading().setValue(false);
                AppUtils.showToastText(error, ProLoginActivity.this);
            }
        }));
    }

    private void saveToken(TokenInfo token) {
        AccountTasks.showLoginResult(token, ProLoginActivity.this);
    }

    private void openForgetPwd(Boolean clicked) {
        if (clicked) {
            startActivity(new Intent(this, ForgetPwdActivity.class));
            // Reset so a stored true does not reopen ForgetPwdActivity when the observer is
            // attached again.
            viewModel.forgetPwdRequested.setValue(false);
        }
    }
}
