/*
 * Sets up the email login screen, with a back button that closes it using the closing animation
 * pair and observers that route the view model's events. A returned token is passed to
 * AccountTasks, and forgot-password or sign-up requests open their screens and reset their flags.
 */
package com.elrinix.app.podcast.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.elrinix.app.podcast.model.TokenInfo;
import com.elrinix.app.podcast.ui.forgetpwd.ForgetPwdActivity;
import com.elrinix.app.podcast.ui.signup.SignUpActivity;
import com.elrinix.app.podcast.widget.TitleBar;

import app.auth.EmailLoginViewModel;

import app.databinding.FormBaseBinding;

import app.lifecycle.AnimIds;
import app.lifecycle.DrawableIds;
import app.lifecycle.LayoutIds;
import app.lifecycle.StringIds;

import app.playlist.AccountTasks;

import ui.base.SimpleBaseActivity;

/**
 * Login form driven by EmailLoginViewModel through data binding. This screen reacts to the view
 * model's token and forgot-password events.
 */
public class LoginActivity extends SimpleBaseActivity {

    private FormBaseBinding binding;
    private EmailLoginViewModel viewModel;

    private void initTitleBar() {
        binding.titleBar.setDisplay(5);
        binding.titleBar.init(DrawableIds.loginBackIcon, 0, StringIds.loginTitle);
        binding.titleBar.setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                LoginActivity.this.finish();
                // Applied right after finish so the exit uses the closing animation pair.
                LoginActivity.this.overridePendingTransition(AnimIds.closeEnter, AnimIds.closeExit);
            }

            @Override
            public void onRightBtnClick(View v) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, LayoutIds.activityLogin);

        // Scoped to this activity through ViewModelProvider, so the view model and its LiveData
        // values survive configuration changes.
        viewModel = new ViewModelProvider(this).get(EmailLoginViewModel.class);

        initTitleBar();

        viewModel.tokenInfo.observe(this, this::saveToken);

        viewModel.forgetPwdRequested.observe(this, this::openForgetPwd);
        viewModel.signupRequested.observe(this, clicked -> {
            if (clicked) {
                SignUpActivity.Starter.start(this);
                // Resetting to false stops the sign-up screen from reopening when a re-attached
                // observer receives the stored true again, for example after rotation.
                viewModel.signupRequested.setValue(false);
            }
        });

        // Without a lifecycle owner, LiveData used in the layout would not update the bound views.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        binding.actionText.setVisibility(View.VISIBLE);
    }

    private void saveToken(TokenInfo token) {
        AccountTasks.showLoginResult(token, LoginActivity.this);
    }

    private void openForgetPwd(Boolean clicked) {
        if (clicked) {
            startActivity(new Intent(this, ForgetPwdActivity.class));
            // The same reset as for sign-up: a stored true would otherwise reopen
            // ForgetPwdActivity whenever the observer is attached again.
            viewModel.forgetPwdRequested.setValue(false);
        }
    }
}
