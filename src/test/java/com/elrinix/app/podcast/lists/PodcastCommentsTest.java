/*
 * Opens podcast 11's comments screen and waits until it shows an empty list. The test types a
 * comment with spaces around it and clicks send. It then expects one row holding the trimmed text,
 * with the input cleared.
 */
package com.elrinix.app.podcast.lists;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.R;
import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.ui.comments.PodcastCommentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.lifecycle.ViewIds;

import static org.junit.Assert.assertEquals;

/** A comment sent from a podcast's comments screen is listed there, reloaded from the server. */
public class PodcastCommentsTest extends HomeTestBase {

    @Test
    public void sendAndList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PodcastCommentActivity.class)
                .putExtra("podcast_id", "11").putExtra("podcast_title", "Morning Briefing").putExtra("id_tag", "n1");
        PodcastCommentActivity activity = Robolectric.buildActivity(PodcastCommentActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.listComments);
        // The test waits for both an empty adapter and a shown list layout, so it types only after
        // the first load has finished.
        await(() -> list.getAdapter().getItemCount() == 0 && activity.findViewById(ViewIds.layoutList).isShown());

        TextView input = activity.findViewById(ViewIds.editComment);
        // Leading and trailing spaces are typed on purpose; the row below must show the text
        // without them.
        input.setText(" Great briefing. ");
        TextView send = activity.findViewById(ViewIds.buttonSend);
        assertEquals(activity.getString(R.string.send), send.getText().toString());
        send.performClick();
        // Both the adapter count and the laid-out children are awaited, so the row view exists
        // before it is read.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("Great briefing.", ((TextView) list.getChildAt(0).findViewById(ViewIds.content)).getText().toString());
        // An empty input after sending shows the box is cleared once the comment is sent.
        assertEquals(0, input.getText().length());
    }
}
