/*
 * Runs a login screen on EmailLoginViewModel with its own layout. A returned token goes to
 * AccountTasks, a forgot-password request opens ForgetPwdActivity, and the website button opens
 * the websiteUrl string in a viewing app.
 */
package com.elrinix.app.podcast.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.elrinix.app.podcast.model.TokenInfo;
import com.elrinix.app.podcast.ui.forgetpwd.ForgetPwdActivity;

import app.auth.EmailLoginViewModel;

import app.lifecycle.LayoutIds;
import app.lifecycle.StringIds;

import app.databinding.OxfordLoginBinding;

import app.playlist.AccountTasks;

import ui.base.SimpleBaseActivity;

public class OxfordLoginActivity extends SimpleBaseActivity {
    private OxfordLoginBinding binding;
    private EmailLoginViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, LayoutIds.activityOxfordLogin);

        viewModel = new ViewModelProvider(this).get(EmailLoginViewModel.class);

        binding.setViewModel(viewModel);
        // The lifecycle owner lets the layout's bound LiveData values refresh the views.
        binding.setLifecycleOwner(this);

        viewModel.tokenInfo.observe(this, new Observer<TokenInfo>() {
            @Override
            public void onChanged(TokenInfo tokenInfo) {
                AccountTasks.showLoginResult(tokenInfo, OxfordLoginActivity.this);
            }
        });

        viewModel.forgetPwdRequested.observe(this, this::openForgetPwd);

        binding.websiteButton.setOnClickListener(this::openWebsite);
    }

    private void openForgetPwd(Boolean clicked) {
        if (clicked) {
            startActivity(new Intent(this, ForgetPwdActivity.class));
            // Resetting to false keeps the stored true from reopening the screen when the observer
            // is attached again.
            viewModel.forgetPwdRequested.setValue(false);
        }
    }

    private void openWebsite(View v) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        // ACTION_VIEW with this URL lets the system pick an app that can show it; startActivity
        // throws if no app can.
        i.setData(Uri.parse(getString(StringIds.websiteUrl)));
        startActivity(i);
    }

}
