/*
 * Delivers the outcome of a login request to EmailLoginViewModel. A failure becomes a TokenInfo
 * built from the message, a success is cast to TokenInfo, and both paths set tokenInfo before
 * lowering the loading flag.
 */
package app.auth;

import android.content.Context;

import com.elrinix.app.podcast.model.TokenInfo;

import logging.Logs;

import app.network.ResponseCallback;

class LoginCallback extends ResponseCallback {

  final EmailLoginViewModel viewModel;

  LoginCallback(EmailLoginViewModel viewModel, Context context) {
    super(context);
    this.viewModel = viewModel;
  }

  @Override
  public void onFailure(String message) {
    viewModel.tokenInfo.setValue(new TokenInfo(message));
    viewModel.getLoading().setValue(Boolean.FALSE);
  }

  @Override
  public void onResult(Object result) {
    // The result must be a TokenInfo, or the cast throws ClassCastException.
    onLoginSuccess((TokenInfo) result);
  }

  public void onLoginSuccess(TokenInfo tokenInfo) {
    Logs.info("login on success :%s", tokenInfo.toString());
    viewModel.tokenInfo.setValue(tokenInfo);
    viewModel.getLoading().setValue(Boolean.FALSE);
  }
}
