/*
 * Shows a bottom sheet with a podcast's title and description plus share and refresh buttons. show
 * stores the podcast, builds a new dialog, expands it when it appears and attaches one shared
 * click listener to both buttons. That listener routes by view id to the owner's refresh callback
 * or to sharing, then closes the sheet.
 */
package app.ui.prompt;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.elrinix.app.podcast.model.Podcast;

import app.lifecycle.ResourceIds;
import app.lifecycle.ViewIds;

import app.databinding.ShowNotesBinding;

import logging.Logs;
import util.ShareHelper;

public class RefreshDialog {
    private com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    private Context context;
    private OnRefreshListener listener;
    private Podcast podcast;

    /**
     * The listener is called without a null check, so it must be non-null if refresh can be
     * clicked.
     */
    public RefreshDialog(Context context, OnRefreshListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * One listener instance is shared by both buttons; routing is done by view id in onItemClick.
     */
    private final View.OnClickListener clickListener = v -> onItemClick(v);

    /**
     * Only the refresh id calls the listener; share shares the podcast's title and link. Every
     * click dismisses the dialog.
     */
    private void onItemClick(View v) {
        if (v.getId() == ViewIds.refresh) {
            listener.onRefresh();
        } else if (v.getId() == ViewIds.upper_menu) {
            // For a podcast titled "Daily" with link "L" the shared text is "Daily L"; with no
            // link, null is passed to the share helper. The podcast comes from show.
            ShareHelper.shareText(context, podcast.getShare_link() == null ? null : podcast.getTitle() + " " + podcast.getShare_link());
        }
        dismissDialog();
    }

    /**
     * Expands the sheet container, the parent of the root view, so the whole description is
     * visible on open.
     */
    private static void expandSheet(View contentView, DialogInterface dialogInterface) {
        View bottomSheet = (View) contentView.getParent();
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * A no-op before show or after the sheet has closed.
     */
    public void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logs.error("error:%s", e);
        }
    }

    /**
     * The podcast must be non-null, as its title and description are read right away.
     */
    public void show(Podcast podcast) {
        this.podcast = podcast;
        dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ShowNotesBinding binding = ShowNotesBinding.inflate(LayoutInflater.from(context));
        View contentView = binding.getRoot();
        binding.titleText.setText(podcast.getTitle());
        binding.contentView.loadContent(podcast.getDesc(), context.getString(ResourceIds.contentStyle));
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setOnShowListener(dialogInterface -> expandSheet(contentView, dialogInterface));
        dialog.show();
        binding.shareButton.setOnClickListener(clickListener);
        binding.refreshButton.setOnClickListener(clickListener);
    }

    /**
     * Implemented by the owner; called only when the refresh button is tapped.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
