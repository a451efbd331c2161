/*
 * Sends a comment from CommentsActivity in two ways and confirms it by reading the episode's
 * comments back through the REST API. Both tests open the screen for episode 1201 with tag v2, the
 * same pair that serverHas queries, so a change to one must go with the other.
 */
package com.elrinix.app.podcast.lists;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.model.Comment;
import com.elrinix.app.podcast.ui.comments.CommentsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.lifecycle.ViewIds;
import app.network.ApiProvider;

import static org.junit.Assert.assertTrue;

/**
 * A comment typed on the comments screen reaches the episode's comments on the server,
 * from the send button (which shows) or from the keyboard's action key.
 */
public class CommentsTest extends HomeTestBase {

    private static boolean serverHas(String text) {
        // Blocks on the first emission of the comments request and compares content exactly, so
        // leading or trailing spaces would make a stored comment not match.
        return ApiProvider.getRestApi().requestCommentsOfEpisode(0, 20, "1201", "v2").toBlocking().first()
                .getComments().stream().map(Comment::getContent).anyMatch(text::equals);
    }

    @Test
    public void sendComment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("episode_id", "1201").putExtra("id_tag", "v2");
        CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        EditText input = activity.findViewById(ViewIds.commentInput);
        // The text is padded with spaces while the server check expects it without them, so the
        // send path must trim before sending.
        input.setText("  Clear and short.  ");
        activity.findViewById(ViewIds.closeButton).performClick();
        await(() -> serverHas("Clear and short."));
        // Checked only after the server has the comment, so both effects of a send are required:
        // the comment arrives and the field is emptied.
        await(() -> input.getText().length() == 0);
    }

    @Test
    public void keyboardSendsAndSendButtonShows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("episode_id", "1201").putExtra("id_tag", "v2");
        CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        // A positive height shows the send button is laid out with real size, not only present in
        // the view tree.
        assertTrue(activity.findViewById(ViewIds.closeButton).getHeight() > 0);
        EditText input = activity.findViewById(ViewIds.commentInput);
        input.setText("From the keyboard.");
        // The keyboard's action key sends the action the field declares.
        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        await(() -> serverHas("From the keyboard."));
    }
}
