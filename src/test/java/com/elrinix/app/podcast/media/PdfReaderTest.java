package com.elrinix.app.podcast.media;

import android.app.Activity;
import android.content.Intent;

import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.ui.pdf.PdfReaderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import app.player.PlayerManager;
import app.playlist.EpisodeRepository;

import static org.junit.Assert.assertEquals;

/**
 * A PDF episode opens in the reader, streamed through DownloadApi.requestPdf, and counts as
 * played. The viewer's native PDFium part cannot load on this host (it ships Android libraries
 * only), so the test ends where the viewer is handed the document.
 */
public class PdfReaderTest extends PlayerTestBase {

    static void openFromEpisode() {
        PlayerManager.INSTANCE.playEpisode(Robolectric.buildActivity(Activity.class).setup().get(), "1202", null);
        Intent next = awaitStarted();
        assertEquals(PdfReaderActivity.class.getName(), startedClass(next));
        Robolectric.buildActivity(PdfReaderActivity.class, next).setup();
        await(() -> !new EpisodeRepository().getPlayHistoryOrEmpty().isEmpty());
        List<?> played = new EpisodeRepository().getPlayHistoryOrEmpty();
        assertEquals("1202", ((Episode) played.get(0)).getId());
    }

    @Test
    public void streamedPdfOpens() {
        signInDemo();
        openFromEpisode();
    }
}
