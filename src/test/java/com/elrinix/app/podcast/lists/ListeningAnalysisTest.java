/*
 * Checks that a played span reaches the yearly listening analysis, first through the repository
 * and then on the analysis screen. The first test uploads a 30-second span stamped now through
 * PlaybackManager and reads this UTC year's totals and first podcast row. The second test sends a
 * 600-second span dated in 2001 straight to the REST API and opens the screen. It picks 2001 from
 * the popup menu, which it reaches by reflection, and checks the single row's title. It then
 * grants storage permissions, exports, and counts the images embedded in the PDF written to the
 * app's Documents directory.
 */
package com.elrinix.app.podcast.lists;

import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.model.ListeningAnalysis;
import com.elrinix.app.podcast.model.ListeningAnalysisResult;
import com.elrinix.app.podcast.model.PlayingStats;

import android.Manifest;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;

import com.elrinix.app.podcast.ui.history.ListeningAnalysisActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Collections;

import app.databinding.PlayerControlBaseBinding;
import app.lifecycle.ViewIds;
import app.network.ApiProvider;
import app.ui.prompt.YearPickerPopup;
import app.util.CacheHolder;
import kotlin.Lazy;

import app.playlist.ListeningAnalysisRepository;
import playback.PlaybackManager;
import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A played span uploaded by the player shows in this year's listening analysis; the
 * screen lists the year picked in its year picker and exports it as a PDF.
 */
public class ListeningAnalysisTest extends HomeTestBase {

    @Test
    public void playedTimeShowsInTheYear() {
        PlayingStats stats = new PlayingStats("1201", "v2", "12", "v2");
        // The play time is stamped now, in epoch seconds narrowed to int, so the span belongs to
        // the year computed below from the same clock.
        stats.setPlay_time((int) Instant.now().getEpochSecond());
        stats.setStart_at(0);
        // A span from 0 to 30 with a duration of 30 is what the two 30L assertions below expect as
        // the year total and as the row's listen length.
        stats.setEnd_at(30);
        stats.setDuration(30);
        Subscription upload = PlaybackManager.getInstance().savePlayingStats(stats, "device-1");
        // savePlayingStats returns an Rx Subscription, so the test holds until it reports
        // unsubscribed rather than reading the analysis before the upload has run.
        await(upload::isUnsubscribed);

        // The year is taken in UTC so it matches the epoch-second play time set above.
        int year = Instant.now().atZone(ZoneOffset.UTC).getYear();
        ListeningAnalysisResult result = new ListeningAnalysisRepository().fetchListeningAnalysis(year);
        // The year list holds years as strings, hence String.valueOf.
        assertTrue(result.getYearList().contains(String.valueOf(year)));
        assertEquals(30L, (long) result.getYearTotalListenLength());
        // Row 0 is expected to be podcast "12", the third argument given to the PlayingStats
        // constructor above.
        ListeningAnalysis row = result.getListenedPodcasts().get(0);
        assertEquals("12", row.getPodcastId());
        assertEquals(30L, (long) row.getListenLength());
    }

    /** The analysis is cached per year in CacheHolder, which outlives a test. */
    @After
    public void dropCachedAnalysis() {
        // Without this, the second test's screen could be served a year result left by the first
        // test.
        CacheHolder.getInstance().clear();
    }

    @Test
    public void screenListsThePickedYearAndExportsIt() throws Exception {
        PlayingStats stats = new PlayingStats("1101", "n1", "11", "n1");
        // A fixed date in 2001 puts this span in a year of its own, separate from the current year
        // used by the other test.
        stats.setPlay_time((int) Instant.parse("2001-06-01T00:00:00Z").getEpochSecond());
        stats.setStart_at(0);
        stats.setEnd_at(600);
        stats.setDuration(600);
        // Sent without PodcastDao, whose database handle outlives a test.
        ApiProvider.getRestApi().uploadPlayStatsSync(new Gson().toJson(Collections.singletonList(stats)), "device-1").execute();

        ListeningAnalysisActivity activity = Robolectric.setupActivity(ListeningAnalysisActivity.class);
        // The layout's binding is recovered from the first child of the content frame, because the
        // activity does not expose it.
        PlayerControlBaseBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // The list must have loaded before the year layer is clicked, or the picker may open with
        // no years.
        await(() -> binding.rv.getChildCount() > 0);
        binding.layerSltYear.performClick();
        // yearPicker$delegate is the backing field of a Kotlin lazy property; getValue returns the
        // picker the click above used.
        Object picker = ((Lazy<?>) field(ListeningAnalysisActivity.class, activity, "yearPicker$delegate")).getValue();
        PopupMenu years = (PopupMenu) field(YearPickerPopup.class, picker, "popupMenu");
        // Item ids are the indexes of the server's year list, newest first: 2001 is the last.
        years.getMenu().performIdentifierAction(years.getMenu().size() - 1, 0);

        await(() -> "2001".contentEquals(binding.tvYear.getText()) && binding.rv.getChildCount() == 1);
        // The title is bound after the row appears, so it gets its own wait; "Morning Briefing" is
        // podcast 11, the one the uploaded span names.
        await(() -> {
            TextView title = binding.rv.getChildAt(0).findViewById(ViewIds.tv_podcast_title);
            return title != null && "Morning Briefing".contentEquals(title.getText());
        });

        // The user allows the storage permissions the export asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        binding.llExport.performClick();
        // A showing dialog is the test's signal that the export has written its file.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // listFiles returns null if the directory does not exist, so a missing export fails here;
        // index 0 assumes the export is the only file.
        File pdf = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).listFiles()[0];
        // The totals block, the list and the footer, one picture each.
        assertEquals(3, new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).split("/Subtype /Image", -1).length - 1);
    }
}
