/*
 * Shows a password-reset form bound to ForgetPwdViewModel, with the title bar's left button
 * closing the screen using a finishing animation. The view model's loading, toast and result
 * LiveData drive the progress bar, toast text and, on ViewIds.resultCodeOk, a call back into
 * handleResultCode with this activity. The binding gets the view model only after all observers
 * are registered.
 */
package com.elrinix.app.podcast.ui.forgetpwd

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.EditFormBinding
import app.lifecycle.AnimIds
import app.lifecycle.DrawableIds
import app.lifecycle.LayoutIds
import app.lifecycle.ViewIds
import app.util.AppUtils
import com.elrinix.app.podcast.widget.TitleBar
import passwordreset.ForgetPwdViewModel
import ui.base.SimpleBaseActivity

class ForgetPwdActivity : SimpleBaseActivity() {

    private var binding: EditFormBinding? = null
    private var viewModel: ForgetPwdViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = DataBindingUtil.setContentView(this, LayoutIds.layoutForgetPwd)
        binding?.titleBar?.setDisplay(5)
        binding?.titleBar?.init(DrawableIds.forgetPwdLeftIcon, 0, 0)
        binding?.titleBar?.setListener(object :TitleBar.TitleClickListener {
            override fun onLeftBtnClick(v:View?) {
                finish()
                overridePendingTransition(AnimIds.finishEnterAnim, AnimIds.finishExitAnim)
            }

            override fun onRightBtnClick(v:View?) {
            }
        })
        // Scoped to this activity, so the same view model instance survives configuration changes.
        this.viewModel = ViewModelProvider(this).get(ForgetPwdViewModel::class.java)


        // A null loading value is treated like false and hides the bar.
        viewModel?.loading()?.observe(this) { loading ->
            if (loading == true) {
                binding?.progressBar?.visibility = View.VISIBLE
            } else {
                binding?.progressBar?.visibility = View.GONE
            }
        }
        viewModel?.toastMessage()?.observe(this) { message ->
            if (message != null) {
                AppUtils.showToastText(message, this)
            }
        }
        // Only resultCodeOk is acted on; any other code is ignored here.
        viewModel?.resultCode()?.observe(this, Observer<Int?>{ result: Int? ->
            if (result == ViewIds.resultCodeOk) {
                viewModel?.handleResultCode(this)
            }
        })
        binding?.setViewModel(this.viewModel)

    }


}
