/*
 * Builds a single sign-on address, hands it to a custom tab and finishes in the same onCreate, so
 * the screen only acts as a launcher. For enterprise login it fills the ssoUrlFormat string with
 * the SSO host and the stored enterprise code, or uses the default SSO address when no code is
 * stored. Otherwise it fills the same format with the default enterprise code.
 */
package com.elrinix.app.podcast.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.widget.TitleBar;

import logging.Logs;

import app.lifecycle.DrawableIds;
import app.lifecycle.LayoutIds;
import app.lifecycle.StringIds;

import badge.BadgeUpdater;

import app.util.AppUtils;
import app.util.CustomTabsHelper;
import app.util.PreferenceUtils;

import ui.base.BaseActivity;

public class SSOLoginActivityV2 extends BaseActivity {


    private String redirectUrl = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, SSOLoginActivityV2.class));
    }

    private void initTitleBar() {
        getTitleBar().setDisplay(5);
        getTitleBar().init(DrawableIds.ssoBackIcon, 0, StringIds.ssoLoginTitle);
        titleBar.setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                finish();
                // Called after finish so the exit uses this screen's closing animation.
                applyExitAnimation();
            }

            @Override
            public void onRightBtnClick(View v) {
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(LayoutIds.activitySsoLogin);
        initTitleBar();

        String enterpriseCode;
        if (AppUtils.isEnterpriseLogin()) {
            enterpriseCode = PreferenceUtils.getString(this, "enterprise_code", "");
            if (TextUtils.isEmpty(enterpriseCode)) {
                redirectUrl = getString(StringIds.defaultSsoUrl);
            } else {
                redirectUrl = getString(StringIds.ssoUrlFormat, PbConf.ssoHost, enterpriseCode);
                // Only the stored-code address carries this query suffix; the default-code and
                // default-address forms do not.
                redirectUrl += "?from=elrinix-pro";
            }
        } else {
            enterpriseCode = getString(StringIds.defaultEnterpriseCode);
            redirectUrl = getString(StringIds.ssoUrlFormat, PbConf.ssoHost, enterpriseCode);
        }
        Logs.debug("sso login original url = %s, enterprise code = %s, scheme = %s", redirectUrl, enterpriseCode,
                (getString(StringIds.appScheme)));
        Logs.info("whether support custom tab service: %d", AppUtils.getBrowserAppsSupportingCustomTabs(this).size());
        BadgeUpdater.update(this);
        CustomTabsHelper.openCustomTab(redirectUrl, this);
        // Finishing right after the tab opens keeps this activity out of the back stack, so
        // leaving the browser does not return to it.
        finish();
    }
}
