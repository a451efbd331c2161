/*
 * Shows received comments in a RecyclerView, one row per ReceivedComment passed to setComments.
 * onCreateViewHolder inflates a row binding into the adapter's binding field, and the holder
 * constructor copies it at once, so the two must run in that order. bind fills in the avatar,
 * nickname, comment text, an optional quoted parent, the episode title and an elapsed-time label.
 * Replies get an "@nickname" span drawn in the adapter's highlight color. Tapping the open button
 * starts playback of the comment's episode through PlayerManager, using the activity the adapter
 * was built with.
 */
package adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.model.Comment;
import com.elrinix.app.podcast.model.ReceivedComment;
import com.elrinix.app.podcast.ui.comments.PodcastCommentActivity;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import app.lifecycle.ColorIds;
import app.lifecycle.DrawableIds;

import app.databinding.CommentBinding;

import app.player.PlayerManager;

import app.util.AppUtils;

import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter {

    /**
     * Holds one row's binding and the ReceivedComment last bound to it; the click handler and the
     * text builders read that comment, so bind must run before them.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        View root;
        private ReceivedComment receivedComment;
        // the row binding inflated for this holder
        private final CommentBinding itemBinding;

        public CommentViewHolder(View itemView) {
            super(itemView);

            root = itemView;
            // Takes the binding that onCreateViewHolder just stored on the adapter and keeps its
            // own reference, because the adapter field is overwritten whenever another row is
            // created.
            itemBinding = CommentListAdapter.this.getBinding();

            getBinding().openButton.setOnClickListener(view -> openEpisode(view));
        }

        private CommentBinding getBinding() {
            return itemBinding;
        }

        private SpannableString buildReplyText() {
            SpannableString ssReplyText;

            Comment comment = receivedComment.getComment();

            if(comment == null || TextUtils.isEmpty(comment.getContent())) {
                ssReplyText = new SpannableString("");

            } else if(comment.getParent_comment() != null) {
                String user = String.format("@%s", comment.getParent_comment().nicknameOrMe());
                String replyText = String.format("Reply %s: %s", user, comment.getContent());
                ssReplyText = new SpannableString(replyText);

                // The span starts after the six characters of "Reply " and covers the whole
                // "@nick" token. For nickname "ann", user is "@ann" (4 chars), so len is 10; the
                // text "Reply @ann: hi" is highlighted from 6 to 10.
                int len = user.length() + 6;

                ForegroundColorSpan ss = new ForegroundColorSpan(highlightColor);
                ssReplyText.setSpan(ss, 6, len, 0);
                ssReplyText.setSpan(new RelativeSizeSpan(1.1f), 6, len, 0);

            } else {
                ssReplyText = new SpannableString(comment.getContent());
            }

            return ssReplyText;
        }

        private SpannableString buildParentText() {
            SpannableString ssParentText = null;

            Comment comment = receivedComment.getComment();

            if(comment == null || comment.getContent() == null) {

            } else if(comment.getParent_comment() != null) {
                String user = String.format("@%s", comment.getParent_comment().nicknameOrMe());
                String text = String.format("%s: %s", user, comment.getParent_comment().getContent());

                ssParentText = new SpannableString(text);

                ForegroundColorSpan ss = new ForegroundColorSpan(highlightColor);
                ssParentText.setSpan(ss, 0, user.length(), 0);
                ssParentText.setSpan(new RelativeSizeSpan(1.1f), 0, user.length(), 0);
            }

            return ssParentText;
        }

        private void openEpisode(View view) {
            // When the comment has no episode, the tap does nothing.
            if(receivedComment.getEpisode() != null) {
                        PlayerManager.INSTANCE.playEpisode(getActivity(), receivedComment.getEpisode().getId(), receivedComment.getEpisode().getId());
            }
        }

        public void bind(ReceivedComment comment) {

            receivedComment = comment;

            // With a user profile, Glide loads the avatar cropped to a circle and shows the logo
            // drawable while loading and on error. Without a profile, the row shows the logo and
            // the label "me".
            if(receivedComment.getComment().getUser_profile() != null) {

                // If the activity is finishing or destroyed, bind returns before setting any view
                // in the row, so Glide is never started for that activity.
                if (getActivity().isFinishing()) {
                    return;
                }
                if (getActivity().isDestroyed()) {
                    return;
                }
                Glide.with(getContext()).load(receivedComment.getComment().getUser_profile().getPhoto())
                        .placeholder(DrawableIds.logozhuti)
                        .error(DrawableIds.logozhuti)
                        .bitmapTransform(new CropCircleTransformation(getContext()))
                        .into(getBinding().avatar);

                getBinding().nickname.setText(receivedComment.getComment().getUser_profile().getNickname());

            } else {
                getBinding().avatar.setImageResource(DrawableIds.logozhuti);
                getBinding().nickname.setText("me");
            }

            // A top-level comment shows its raw content and the open button. A reply shows the
            // highlighted reply text and the quoted parent, and hides the open button.
            if(receivedComment.getComment().getParent_comment() == null) {
                getBinding().content.setText(receivedComment.getComment().getContent());
                getBinding().parentContent.setVisibility(View.GONE);
                getBinding().openButton.setVisibility(View.VISIBLE);
            } else {
                getBinding().content.setText(buildReplyText());

                getBinding().parentContent.setVisibility(View.VISIBLE);
                getBinding().openButton.setVisibility(View.GONE);
                getBinding().parentContent.setText(buildParentText());
            }

            if(receivedComment.getEpisode() != null) {
                getBinding().episodeIcon.setImageResource(DrawableIds.pb);
                getBinding().episodeTitle.setText(receivedComment.getEpisode().getTitle());

                getBinding().episodeIcon.setVisibility(View.VISIBLE);
                getBinding().episodeTitle.setVisibility(View.VISIBLE);
            } else {
                getBinding().episodeIcon.setVisibility(View.GONE);
                getBinding().episodeTitle.setVisibility(View.GONE);
            }

            Date today = new Date();
            // create_time is in seconds and is multiplied by the long 1000L, so the product is
            // computed as a long. The elapsed milliseconds go to formatTimeAgo; a comment made 90
            // seconds ago gives 90000.
            Date from = new Date(receivedComment.getComment().getCreate_time()*1000L);
            getBinding().time.setText(AppUtils.formatTimeAgo(getContext(), today.getTime() - from.getTime()));
        }
    }

    private Context context;
    private PodcastCommentActivity activity;

    /**
     * Binding from the latest onCreateViewHolder call; it only hands the new row to its holder.
     */
    private CommentBinding binding;
    private List comments;

    private LayoutInflater inflater;

    /**
     * Resolved once in the constructor and shared by the spans of every row.
     */
    private int highlightColor;

    public CommentListAdapter(Context context) {
        this.context = context;
        // The context must be a PodcastCommentActivity, or this cast throws.
        this.activity = (PodcastCommentActivity) context;

        this.inflater = LayoutInflater.from(context);

        highlightColor = ContextCompat.getColor(context, ColorIds.replyHighlight);
    }

    private Context getContext() {
        return context;
    }

    private CommentBinding getBinding() {
        return binding;
    }

    private PodcastCommentActivity getActivity() {
        return activity;
    }

    /**
     * Keeps the caller's list by reference and redraws every row. Its elements must be
     * ReceivedComment, because onBindViewHolder casts them.
     */
    public void setComments(List comments) {
        this.comments = comments;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Before setComments the list is null, which counts as zero rows.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CommentViewHolder) holder).bind((ReceivedComment) comments.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The binding is stored on the adapter first because the CommentViewHolder constructor
        // reads it from there. Swapping these two lines would give the holder a null or stale
        // binding.
        binding = CommentBinding.inflate(inflater, parent, false);
        return new CommentViewHolder(binding.getRoot());
    }
}
