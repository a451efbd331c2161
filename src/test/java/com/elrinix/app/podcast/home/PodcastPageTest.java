package com.elrinix.app.podcast.home;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.test.core.app.ApplicationProvider;

import com.elrinix.app.podcast.ui.home.PodcastActivity;
import com.elrinix.app.podcast.widget.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.databinding.ActivityPodcastBinding;
import app.databinding.BaseRowBinding;
import app.lifecycle.ViewIds;
import app.playlist.HomePageRepository;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A podcast page shows the podcast and lists its episodes from the server; on a phone, its
 * loaded logo leaves two episode rows and their more buttons on screen, and no comment button. The
 * title bar's share button opens the podcast's sheet, whose Share offers the podcast's title and link.
 */
public class PodcastPageTest extends HomeTestBase {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsPodcastAndEpisodes() throws Exception {
        new HomePageRepository().loadHomePage(ApplicationProvider.getApplicationContext(), true);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PodcastActivity.class)
                .putExtra("podcast_id", "11").putExtra("podcast_id_tag", "n1");
        PodcastActivity activity = Robolectric.buildActivity(PodcastActivity.class, intent).setup().get();
        ActivityPodcastBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // Podcast 11 has three episodes on the server: three rows, and no "load more" row.
        await(() -> binding.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals("Morning Briefing", binding.header.tvTitle.getText().toString());
        await(() -> binding.header.ivLogo.getDrawable() != null && !binding.header.ivLogo.isLayoutRequested());
        BaseRowBinding second = DataBindingUtil.getBinding(binding.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(second.moreImage.getGlobalVisibleRect(new Rect()));
        assertFalse(binding.header.commentButton.isShown());
        // A row shows its date and duration formatted, not the server's raw seconds.
        assertTrue(second.subtitleText.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(second.infoText.getText().toString().matches("\\d{2}:\\d{2}"));
        ((View) field(TitleBar.class, binding.titleBar, "rightBtn")).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.upper_menu).performClick();
        Intent send = awaitStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Morning Briefing " + StubServer.baseUrl() + "podcasts/11", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
