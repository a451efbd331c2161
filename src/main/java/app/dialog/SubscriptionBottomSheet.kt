/*
 * Shows a bottom sheet with two buttons: the right one hands a fixed subscription URL to
 * SystemUtils.openUrl, and both dismiss the sheet. onCreateDialog makes the sheet open fully
 * expanded. onCreateView inflates the binding, and onViewCreated then wires its buttons, so
 * mBinding is set before it is read.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.databinding.ButtonPairBinding
import app.util.SystemUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SubscriptionBottomSheet : BottomSheetDialogFragment() {

    private lateinit var mBinding: ButtonPairBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container can only be looked up once the dialog is showing; the !! throws if
        // Material's design_bottom_sheet view is missing.
        dialog.setOnShowListener {
            val sheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = ButtonPairBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.rightButton.setOnClickListener { view -> onSubscribeClicked(view) }
        mBinding.leftButton.setOnClickListener { view -> onCloseClicked(view) }
    }

    private fun onSubscribeClicked(view: View) {
        SystemUtils.openUrl(
            requireContext(),
            "https://podcast-subscription.example/subscribe"
        )
        // Allowing state loss avoids the IllegalStateException that dismiss() throws if the
        // fragment state was already saved, for example after the URL opens another app.
        dismissAllowingStateLoss()
    }

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance(): SubscriptionBottomSheet = SubscriptionBottomSheet().apply {
            // Empty arguments bundle; the sheet reads no arguments.
            arguments = Bundle()
        }
    }
}
