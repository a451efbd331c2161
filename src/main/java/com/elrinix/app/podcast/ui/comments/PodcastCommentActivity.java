/*
 * Shows one podcast's comments with swipe-to-refresh and load-more paging, and posts new comments
 * or replies from an input field. The podcast id, title and tag come from the launching intent,
 * which may also ask to open the keyboard or to start replying to a given comment; without an id
 * the screen closes at once. Pages of 20 are fetched by loadComments, whose result handler checks
 * whether the swipe layout is refreshing to decide between replacing and appending the shared
 * comments list. Posting goes through submitComment, which takes the parent id from the reply
 * state, and a successful post puts the swipe layout back into refreshing.
 */
package com.elrinix.app.podcast.ui.comments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elrinix.app.podcast.model.Comment;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.model.PodcastCommentsResult;
import com.elrinix.app.podcast.model.json.SendCommentResult;
import com.elrinix.app.podcast.widget.TitleBar;

import app.lifecycle.DrawableIds;
import app.lifecycle.ResourceIds;

import app.widget.refresh.OnRefreshListener;
import app.widget.refresh.RefreshListener;

import app.databinding.CommentsBinding;

import app.network.ApiProvider;
import app.network.CallbackSubscriber;
import app.network.ProgressSubscriber;
import app.network.ResponseCallback;

import com.vanniktech.emoji.EmojiPopup;

import app.util.AppUtils;
import app.util.SchedulerProvider;

import logging.Logs;

import ui.base.BaseActivity;

import adapter.CommentListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * load comments of a specified podcast from server, send comment to specified podcast
 */
public class PodcastCommentActivity extends BaseActivity implements OnRefreshListener,
        RefreshListener {
    //region Member Variables
    private CommentsBinding binding;

    /**
     * Required; onCreate finishes the screen when it is empty.
     */
    private String podcastId;

    private String podcastTitle;

    /**
     * Sent with every load and post request alongside podcastId.
     */
    private String idTag;

    /**
     * Copied from each page result; only consulted while a load-more is in progress.
     */
    private boolean hasMore = true;

    private List pendingComments = new ArrayList<>();

    /**
     * Single list shared by refresh and load-more: refresh clears it, load-more appends to it, and
     * its size is the next offset. The adapter is handed this same list.
     */
    private List comments = new ArrayList<>();

    private CommentListAdapter commentAdapter;

    private EmojiPopup inputHelper;

    /**
     * One-shot request from the intent, consumed by the first list update that shows the keyboard.
     */
    private boolean showKeyboard = false;

    /**
     * True between startReply and the next send or loss of input focus; while it holds,
     * replyComment supplies the parent id and the nickname in the hint.
     */
    private boolean replying;

    private Comment replyComment;

    private InputMethodManager inputMethodManager;
    //endregion

    public static void start(Context context, Podcast podcast, String podcastIdTag) {
        // Only id, title and tag are set, so launches through here never ask for the keyboard or
        // reply mode.
        Intent intent = new Intent(context, PodcastCommentActivity.class);
        intent.putExtra("podcast_id", podcast.getId());
        intent.putExtra("podcast_title", podcast.getTitle());
        intent.putExtra("id_tag", podcastIdTag);
        context.startActivity(intent);
    }

    private void setupTitleBar() {
        getTitleBar().setDisplay(5);
        getTitleBar().init(DrawableIds.iconBack, 0, ResourceIds.commentsTitle);
        getTitleBar().setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View view) {
                finish();
            }

            @Override
            public void onRightBtnClick(View view) {
            }
        });
    }

    private void setupViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.listComments.setLayoutManager(layoutManager);
        commentAdapter = new CommentListAdapter(this);
        binding.listComments.setAdapter(commentAdapter);
        binding.layoutSwipeRefresh.setOnRefreshListener(this);
        binding.layoutSwipeRefresh.setOnLoadMoreListener(this);
        binding.editComment.setOnFocusChangeListener((view, hasFocus) -> onInputFocusChanged(view,
                hasFocus));
        binding.editComment.setOnEditorActionListener((textView, i, keyEvent) -> onEditorAction(
                textView, i, keyEvent));
        // The emoji popup hangs off the header root view and types into the comment field.
        inputHelper = EmojiPopup.Builder.fromRootView(binding.layoutHeader).build(binding.editComment);
        binding.imageAvatar.setOnClickListener(view -> onCommentBrowClick(view));
        binding.buttonSend.setOnClickListener(view -> onSendClick(view));
    }

    /**
     * Gaining focus shows a hint naming the user being replied to, or the plain hint, and moves
     * the cursor to the end. Losing focus cancels reply mode, so the next send after tapping
     * elsewhere becomes a top-level comment.
     */
    private void onInputFocusChanged(View view, boolean hasFocus) {
        Logs.error("onFocusChange:%b", hasFocus);
        if (hasFocus) {
            if (replying) {
                binding.editComment.setHint(
                        getString(ResourceIds.replyTo) + " " + replyComment.getUser_profile().getNickname() + ":");
            } else {
                binding.editComment.setHint(getString(ResourceIds.commentHint));
            }
            binding.editComment.setSelection(binding.editComment.getText().toString().length());
        } else {
            replying = false;
            binding.editComment.setHint(getString(ResourceIds.commentHint));
        }
    }

    /**
     * Only the IME send action is consumed; returning false lets the field handle any other action
     * itself.
     */
    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEND) {
            submitComment();
            return true;
        }
        return false;
    }

    private void onCommentBrowClick(View view) {
        Logs.info("on comment brow opened...");
        // Focus comes first so the popup targets the comment field.
        binding.editComment.requestFocus();
        inputHelper.toggle();
    }

    private void onSendClick(View view) {
        submitComment();
    }

    private void showRefreshing() {
        binding.layoutSwipeRefresh.setRefreshing(true);
    }

    private void showKeyboard() {
        Logs.info("==========show keyboard==22===========");
        binding.editComment.requestFocus();
        inputMethodManager.showSoftInput(binding.editComment, InputMethodManager.SHOW_IMPLICIT);
        // Clearing the flag keeps later list updates from reopening the keyboard.
        showKeyboard = false;
    }

    private void showSoftKeyboard() {
        inputMethodManager.showSoftInput(binding.editComment, InputMethodManager.SHOW_IMPLICIT);
    }

    private void requestInitialRefresh() {
        // Posted so it runs once the layout is attached; only the indicator state is set here, and
        // handleCommentsResult later reads that state to choose between clearing and appending.
        binding.layoutSwipeRefresh.post(() -> showRefreshing());
    }

    private void submitComment() {
        if(replying) {
            // Reply mode is dropped as soon as the request starts, before the server answers.
            postComment(replyComment.getId());
            replying = false;
        } else {
            postComment(null);
        }
    }

    /**
     * With no comments layoutList is shown and the swipe layout hidden; with any comments it is
     * the other way round. A pending keyboard request is then run after a 100 ms delay.
     */
    private void updateCommentList() {
        if (comments != null && commentAdapter != null) {
            commentAdapter.setComments(comments);
            if (comments.size() <= 0) {
                binding.layoutList.setVisibility(View.VISIBLE);
                binding.layoutSwipeRefresh.setVisibility(View.GONE);
            } else {
                binding.layoutList.setVisibility(View.GONE);
                binding.layoutSwipeRefresh.setVisibility(View.VISIBLE);
            }
        }

        if (showKeyboard) {
            if (binding != null) {
                binding.editComment.postDelayed(() -> showKeyboard(), 100);
            }
        }
    }

    private void loadComments(int offset, int limit) {
        // Fires only when the last page said there is no more and a load-more is running: it shows
        // a toast, stops both indicators and disables load-more. A refresh passes this check, and
        // the result handler re-enables load-more after a refresh.
        if (!hasMore && binding.layoutSwipeRefresh.isLoadingMore()) {
            AppUtils.showToastResWithGravity(ResourceIds.noMoreComments, PodcastCommentActivity.this, 0);
            binding.layoutSwipeRefresh.setRefreshing(false);
            binding.layoutSwipeRefresh.setLoadingMore(false);
            binding.layoutSwipeRefresh.setLoadMoreEnabled(false);
            return;
        }

        Logs.info("comments list activity:offset=%d", offset);
        Logs.info("comments list activity:limit=%d", limit);
        Logs.info("comments list activity:podcast_id=%s", podcastId);
        Logs.info("comments list activity:id_tag=%s", idTag);
        addSubscription(ApiProvider.getRestApi().requestCommentsOfPodcast(offset, limit, podcastId,
                idTag).compose(SchedulerProvider.applySchedulers()).subscribe(new CallbackSubscriber(new ResponseCallback<PodcastCommentsResult>(this) {

            @Override
            public void onResult(PodcastCommentsResult result) {
                handleCommentsResult(result);
            }

            @Override
            public void onFailure(String message) {
                // Only the indicators are reset; the list keeps what it had.
                binding.layoutSwipeRefresh.setRefreshing(false);
                binding.layoutSwipeRefresh.setLoadingMore(false);
                showToast(message);
            }

            // Example: a refresh clears the list and adds the first page of 20, then a load-more
            // from offset 20 appends the next page. A null result leaves the list untouched, but
            // both indicators still stop, and after a refresh the list scrolls to the top.
            private void handleCommentsResult(PodcastCommentsResult result) {
                Logs.info("podcast comments result = %s", result);
                if (result != null) {
                    if (binding.layoutSwipeRefresh.isRefreshing()) {
                        comments.clear();
                    }

                    comments.addAll(result.getComments());
                    hasMore = result.isHasMore();
                    updateCommentList();
                }

                if (binding.layoutSwipeRefresh.isRefreshing()) {
                    binding.layoutSwipeRefresh.setLoadMoreEnabled(true);
                    binding.listComments.scrollToPosition(0);
                }

                binding.layoutSwipeRefresh.setRefreshing(false);
                binding.layoutSwipeRefresh.setLoadingMore(false);
            }

        }, this)));
    }

    /**
     * The text is trimmed before both checks: over 2000 characters shows a toast, and nothing left
     * sends nothing, so "  hi " goes out as "hi". parentCommentId is null for a top-level comment.
     */
    private void postComment(String parentCommentId) {
        Logs.info("sendOneComment:enter");
        String content = binding.editComment.getText().toString().trim();

        if (content.length() > 2000) {
            AppUtils.showToastResWithGravity(ResourceIds.commentTooLong, PodcastCommentActivity.this, 0);
            return;
        }

        if (content.length() < 1) {
            return;
        }

        Logs.info("sendOneComment:podcast_id=%s", podcastId);
        Logs.info("sendOneComment:content=%s", content);
        Logs.info("sendOneComment:parent_comment_id=%s", parentCommentId);
        addSubscription(ApiProvider.getRestApi().sendOnePdcComment(podcastId, idTag, content, parentCommentId).compose(SchedulerProvider.applySchedulers()).subscribe(new ProgressSubscriber<>(new ProgressSubscriber.ProgressCallback<SendCommentResult>() {
            @Override
            public void onFailure(String message) {
                AppUtils.showToastWithGravity(message, PodcastCommentActivity.this, Toast.LENGTH_SHORT, Gravity.CENTER);
            }

            @Override
            public void onNext(SendCommentResult sendCommentResult) {
                handleSendResult(sendCommentResult);
            }

            private void handleSendResult(SendCommentResult result) {
                // A comment id marks success: the field is emptied and unfocused, which also ends
                // reply mode through the focus listener, and the list is put back into refreshing.
                // Otherwise an error string is shown; with neither, nothing happens.
                if (result.getComment_id() != null) {
                    binding.editComment.setText("");
                    binding.editComment.clearFocus();
                    hideKeyboard();
                    AppUtils.showToastResWithGravity(ResourceIds.commentSent, PodcastCommentActivity.this, 0);
                    binding.layoutSwipeRefresh.setRefreshing(true); //refresh comments list
                } else if (result.getError() != null) {
                    AppUtils.showToastWithGravity(result.getError(), PodcastCommentActivity.this, Toast.LENGTH_SHORT, Gravity.CENTER);
                }
            }

        }, this)));
    }

    @Override
    public void onLoadMore() {
        //加载更多
        Logs.info("===on loadmore");
        // The next offset is the number already loaded: with 40 comments it asks for the 20
        // starting at offset 40.
        loadComments(comments.size(), 20);
    }

    //region BaseActivity Callbacks
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        podcastId = getIntent().getStringExtra("podcast_id");
        podcastTitle = getIntent().getStringExtra("podcast_title");
        idTag = getIntent().getStringExtra("id_tag");
        showKeyboard = getIntent().getBooleanExtra("show_keyboard", false);
        Comment commentToReply = (Comment) getIntent().getParcelableExtra("comment");
        // The id check comes before the layout is inflated, so a missing id finishes the screen
        // without building any views.
        if (TextUtils.isEmpty(podcastId)) {
            AppUtils.showToastResWithGravity(ResourceIds.podcastNotFound, this, 0);
            finish();
            return;
        }
        Logs.error("in comments activity:podcast id=%s, commentToReply = %s", podcastId, commentToReply);
        binding = CommentsBinding.inflate(getLayoutInflater());
        setContentLayout(binding.getRoot());
        inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        setupTitleBar();
        setupViews();
        requestInitialRefresh();
        // Reply mode starts only after setupViews, since startReply uses the bound input field.
        if (commentToReply != null) {
           replyComment = commentToReply;
           startReply();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The input bar is made visible again on every resume.
        binding.layoutInput.setVisibility(View.VISIBLE);
    }

    private void startReply() {
        Logs.info("start reply comment");
        replying = true;
        binding.editComment.requestFocus();
        // Focus is requested first and the soft keyboard is shown in a posted call, after the
        // focus change has been handled.
        binding.editComment.post(() -> showSoftKeyboard());
    }
    //endregion

    //region OnRefreshListener Callbacks
    @Override
    public void onRefresh() {
        //下拉刷新
        Logs.info("===on onRefresh");
        // Always starts from offset 0; the result handler sees the layout refreshing and replaces
        // the list.
        loadComments(0, 20);
    }
    //endregion

}
