/*
 * Sign-up screen that binds a form layout to a FormViewModel and reacts to the view model's
 * results. onCreate sets up the binding, wires the view model, builds the title bar and attaches
 * the submit listener, in that order. Submit checks the form locally and calls viewModel.submit()
 * only when every check passes. The loading and error LiveData drive the progress bar and toasts.
 * A callback on tokenInfo either opens home and posts a LoginEvent, or toasts the token's error;
 * onDestroy removes that callback.
 */
package com.elrinix.app.podcast.ui.signup

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.elrinix.app.podcast.R
import com.elrinix.app.podcast.model.TokenInfo
import com.elrinix.app.podcast.widget.TitleBar

import org.greenrobot.eventbus.EventBus

import app.databinding.BaseFormBinding

import com.elrinix.app.podcast.events.LoginEvent

import logging.Logs

import app.util.ActivityNavigator
import app.util.AppUtils

import ui.base.SimpleBaseActivity

import viewmodel.FormViewModel

class SignUpActivity : SimpleBaseActivity() {

    /**
     * Stays null until bindViewModel runs from onCreate; every use goes through ?. so earlier
     * calls do nothing.
     */
    private var viewModel: FormViewModel? = null
    private var binding: BaseFormBinding? = null
    /**
     * Kept as a field so onDestroy can remove this exact instance from tokenInfo, which otherwise
     * keeps a reference to the activity.
     */
    private var tokenCallback: Observable.OnPropertyChangedCallback? = null

    companion object Starter {
        fun start(mContext: Context) {
            mContext.startActivity(Intent(mContext, SignUpActivity::class.java))
        }
    }

    /**
     * Built lazily on the first weak-password submit and reused afterwards, so at most one
     * instance exists per activity.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * Hides the dialog only if it is showing; any exception is printed and not rethrown.
     */
    private fun dismissErrorDialog() {
        try {
            if (errorDialog != null && errorDialog!!.isShowing) {
                errorDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun initTitleBar() {
        binding?.titleBar?.setDisplay(5)
        binding?.titleBar?.init(R.drawable.par_leftred, 0, R.string.sign_up_signup)

        // Listener for LeftBtn、RightBtn
        binding?.titleBar?.setListener(object : TitleBar.TitleClickListener {
            // Closes the screen and plays the slide-right transition; overridePendingTransition
            // must follow finish to apply to this exit.
            override fun onLeftBtnClick(view: View) {
                finish()
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
            }

            override fun onRightBtnClick(view: View) {}
        })
    }


    private fun bindViewModel() {
        viewModel = ViewModelProviders.of(this).get(FormViewModel::class.java)
        // loading toggles the progress bar and errorMessage shows a toast, both scoped to this
        // activity's lifecycle.
        viewModel?.loading()?.observe(this, Observer { b -> updateProgress(this, b) })
        viewModel?.errorMessage()?.observe(this, Observer { s -> showError(this, s) })
        tokenCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(o: Observable, i: Int) {
                // Assumes tokenInfo is an ObservableField holding a TokenInfo; the cast fails for
                // any other Observable type.
                val obField = o as ObservableField<*>
                val t: TokenInfo? = obField.get() as TokenInfo?
                if (null == t?.error) {
                    Logs.info("login on success :%s", t)
                    // Home is started before this screen finishes, then the LoginEvent reaches
                    // other subscribers.
                    ActivityNavigator.startHome(this@SignUpActivity, true)
                    finish()
                    EventBus.getDefault().post(LoginEvent())

                }
                else {
                    Logs.error("login failed error %s = ", t!!.error)
                    AppUtils.showToastText(t.error,this@SignUpActivity)

                }
            }
        }
        // tokenCallback was assigned just above, so the !! cannot fail here.
        viewModel?.tokenInfo()?.addOnPropertyChangedCallback(tokenCallback!!)
        // Exposes the view model to the layout's binding expressions; onSubmitClick reads email
        // and password from this same instance.
        binding?.viewModel = viewModel
    }


    private fun updateProgress(activity: SignUpActivity, aBoolean: Boolean?) {
        // Only an explicit true shows the bar; false and null both hide it.
        val isLoading = java.lang.Boolean.TRUE == aBoolean
        (activity.binding ?: return).progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun showError(activity: SignUpActivity, message: String?) {
        // A null message is ignored, so a cleared error shows nothing.
        if (message != null) {
            AppUtils.showToastText(message,activity)
        }
    }

    private fun onSubmitClick(activity: SignUpActivity, view: View) {
        val email = activity.viewModel?.email()?.get()
        val password = activity.viewModel?.password()?.get()
        // TextUtils.isEmpty treats null as empty, so a missing view model is reported as an empty
        // form.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            AppUtils.showToast(R.string.error_message_form_empty, activity)
        } else if (!AppUtils.isValidEmail(activity.viewModel?.email()?.get())) {
            // A rejected email is only logged here; no toast or dialog is shown.
            Logs.info("email is error = %s", activity.viewModel?.email()?.get())
        } else if (!AppUtils.isStrongPassword(activity.viewModel?.password()?.get())) {
            Logs.info("pwd is error")

            try {
                // Dismissed first so repeated submits do not stack the same dialog.
                activity.dismissErrorDialog()
                if (activity.errorDialog == null) {
                    activity.errorDialog = AlertDialog.Builder(activity)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle(R.string.Oops)
                        .setMessage(R.string.pwdError)
                        .setPositiveButton(R.string.ok_retry
                        ) { dialog, i -> activity.onDialogClick(dialog, i) }
                        .create()
                }
                else {
                    // On reuse only the message is reset; the title and button set at creation are
                    // kept.
                    activity.errorDialog?.setMessage(activity.resources.getString(R.string.pwdError))
                }
                activity.errorDialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }else {
            // Reached only when both fields are filled, the email passes isValidEmail and the
            // password passes isStrongPassword.
            activity.viewModel?.submit()
        }
    }

    private fun onDialogClick(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before bindViewModel and initTitleBar, which reach views through binding and
        // would silently skip work if it were null.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_up)

        bindViewModel()
        initTitleBar()

        binding?.submit?.setOnClickListener { view -> onSubmitClick(this, view) }
    }

    override fun onDestroy() {
        // Removes the callback before super.onDestroy so a late token change cannot navigate from
        // a destroyed activity.
        tokenCallback?.let { viewModel?.tokenInfo()?.removeOnPropertyChangedCallback(it) }
        tokenCallback = null
        super.onDestroy()
    }

}
