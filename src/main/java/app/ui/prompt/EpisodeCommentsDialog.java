/*
 * Shows a bottom sheet menu for an episode with a podcast row and a comments row; tapping one
 * opens the podcast screen or the episode's comments screen and then closes the sheet. show stores
 * the episode, builds a fresh dialog and binding, expands the sheet once it appears, and wires the
 * click handlers. The handlers read the episode field and the podcast captured by show, so they
 * only work after show has run.
 */
package app.ui.prompt;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.ui.comments.CommentsActivity;
import com.elrinix.app.podcast.ui.home.PodcastActivity;

import app.databinding.MenuGroupBindingBase;

import app.util.AppUtils;

import logging.Logs;

public class EpisodeCommentsDialog {
    private Context context;
    private BottomSheetDialog dialog;
    private MenuGroupBindingBase binding;
    private Episode episode;

    public EpisodeCommentsDialog(Context context) {
        this.context = context;
    }

    /**
     * The sheet container is the parent of the inflated root, so setting its behavior to expanded
     * on show makes the sheet open fully instead of partly.
     */
    private static void expandSheet(View contentView, DialogInterface dialogInterface) {
        Logs.info("dialog show");
        View bottomSheet = (View) contentView.getParent();
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * A null podcast skips navigation, but the sheet is still dismissed.
     */
    private void onPodcastClick(Podcast podcast, View v) {
        if (podcast != null) {
            PodcastActivity.start(context, podcast.getId(), podcast.getId_tag());
        }
        dismissDialog();
    }

    private void onCommentsClick(View v) {
        if (episode != null) {
            CommentsActivity.launch(context, episode.getId(), episode.getId_tag());
        }
        dismissDialog();
    }

    /**
     * Unlike dismissDialog this does not check isShowing first; any exception from dismiss is
     * logged rather than thrown.
     */
    private void onCloseClick(View v) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logs.error("error:%s", e);
        }
    }

    /**
     * Safe to call before show, since a null dialog is skipped, and after the sheet has closed,
     * since isShowing is then false.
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
     * Each call builds a new dialog and binding and overwrites the fields, so the handlers act on
     * the latest episode.
     */
    public void show(Episode data, Podcast podcast) {
        this.episode = data;
        dialog = new BottomSheetDialog(context);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        binding = MenuGroupBindingBase.inflate(LayoutInflater.from(context));
        View contentView = binding.getRoot();
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setOnShowListener(dialogInterface -> expandSheet(contentView, dialogInterface));
        dialog.show();

        // The comments row is only made visible here, when the podcast exists and enables
        // comments; otherwise the layout's own visibility stands.
        if (podcast != null && podcast.isEnableComments()) {
            binding.commentsItem.setVisibility(View.VISIBLE);
        }

        binding.podcastItem.setOnClickListener(v -> onPodcastClick(podcast, v));
        binding.commentsItem.setOnClickListener(v -> onCommentsClick(v));
        // A radius of 3 dp is converted to pixels for the current display density.
        binding.closeButton.setRadius(AppUtils.dpToPx(context, 3));
        binding.closeButton.setOnClickListener(v -> onCloseClick(v));
    }
}
