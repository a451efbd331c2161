/*
 * Shows the comment thread of one podcast episode, with an input box for new comments and replies
 * and a bottom popup menu for reply, delete and block. The launch helpers put the episode id, tag
 * and keyboard flag into the intent, onCreate reads them back and builds the views, and the first
 * onResume fills the list from the disk cache. Pull-down refresh replaces the list, and load-more
 * appends pages of 20. Both work on the shared commentResult, which the adapter copies into its
 * own list. Likes are applied locally first and then sent in the background, the liked ids are
 * persisted, and onStop writes the current result back to the cache.
 */
package com.elrinix.app.podcast.ui.comments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.Comment;
import com.elrinix.app.podcast.model.json.CommentResult;
import com.elrinix.app.podcast.model.json.CommonBean;
import com.elrinix.app.podcast.model.json.SendCommentResult;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.elrinix.app.podcast.utils.SimpleDiskCache;
import com.elrinix.app.podcast.widget.TitleBar;
import com.vanniktech.emoji.EmojiTextView;

import app.lifecycle.ColorIds;
import app.lifecycle.DrawableIds;
import app.lifecycle.LayoutIds;
import app.lifecycle.StringIds;
import app.lifecycle.ThemeIds;
import app.lifecycle.ViewIds;

import app.databinding.ActivityCommentsBinding;

import app.network.ApiProvider;
import app.network.CallbackSubscriber;
import app.network.ProgressSubscriber;
import app.network.ResponseCallback;

import app.playlist.CommentCacheRepository;

import com.vanniktech.emoji.EmojiPopup;

import app.util.AppUtils;
import app.util.SchedulerProvider;

import app.widget.refresh.OnRefreshListener;
import app.widget.refresh.RefreshListener;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import com.bumptech.glide.Glide;

import logging.Logs;

import com.google.gson.reflect.TypeToken;

import ui.base.BaseActivity;

import rx.Observable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Implements both refresh listener interfaces so the one refresh layout calls onRefresh for a
 * pull-down and onLoadMore at the bottom edge.
 */
public class CommentsActivity extends BaseActivity implements OnRefreshListener, RefreshListener {
    private String episodeId;
    /**
     * Set from the intent; when true, the next list update focuses the input and opens the
     * keyboard once, after which focusInputAndShowKeyboard clears it.
     */
    private boolean showKeyboard = false;
    /**
     * When true the input's focus listener returns early and row taps do not open the comment
     * menu.
     */
    private boolean focusSuppressed = false;
    /**
     * Guards the cache write in onStop: set after a stop and cleared only when a comment request
     * delivers data, so each fresh load is written once.
     */
    private boolean stopped = false;
    /**
     * Comment last chosen from a row or from the intent; reply, delete and block act on it, and
     * the reply hint reads its nickname.
     */
    private Comment selectedComment;
    public PopupWindow popupWindow;
    private View popupContentView;
    private ActivityCommentsBinding binding;
    private InputMethodManager inputMethodManager;
    private EmojiPopup keyboardHelper;
    /**
     * True while the input is writing a reply to selectedComment; cleared when the input loses
     * focus or a comment is sent.
     */
    private boolean replyMode = false;
    /**
     * List state shared by every path: loaded from cache or network, extended by load-more,
     * changed by like and delete, and written to cache on stop. Null until the first load.
     */
    private CommentResult commentResult;
    private CommentAdapter adapter;
    /**
     * Optional comment passed under the "comment" extra; onResume starts a reply to it on first
     * display.
     */
    private Comment intentComment;
    private String idTag;
    private ListItemMenu likeMenu;
    private ListItemMenu deleteMenu;
    private ListItemMenu blockMenu;
    private View deleteDivider;
    private View blockDivider;

    /**
     * Ids the user has liked; synchronized because requestLike and requestUnlike copy it on an io
     * thread while the main thread adds and removes ids.
     */
    private List likedIds = Collections.synchronizedList(new ArrayList());
    private CommentCacheRepository commentCache = new CommentCacheRepository();
    /**
     * Every menu click closes the popup first, so the cancel item, which matches no branch, only
     * dismisses it.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideCommentMenu();
            // The item with the likeMenu id starts a reply to the selected comment.
            if (ViewIds.likeMenu == v.getId()) {// reply
                if (selectedComment != null) {
                    startReply();
                }
            } else if (ViewIds.deleteMenu == v.getId()) {// delete
                if (selectedComment != null) {
                    requestDeleteComment(selectedComment.getId());
                }
            } else if (ViewIds.blockMenu == v.getId()) {// block
                if (selectedComment != null) {
                    requestBlockComment(selectedComment.getId());
                }
            }
        }
    };

    /**
     * Opens the screen without the keyboard, the same as launchWithKeyboard with false.
     */
    public static void launch(Context context, String epId, String idTag) {
        launchWithKeyboard(context, epId, idTag, false);
    }

    /**
     * Puts the three extras that onCreate reads back; onCreate closes the screen at once if
     * episode_id is empty.
     */
    public static void launchWithKeyboard(Context context, String epId, String idTag, boolean showKeyboard) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra("episode_id", epId);
        intent.putExtra("id_tag", idTag);
        intent.putExtra("show_keyboard", showKeyboard);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle requestCodes) {
        super.onCreate(requestCodes);
        episodeId = getIntent().getStringExtra("episode_id");
        idTag = getIntent().getStringExtra("id_tag");
        showKeyboard = getIntent().getBooleanExtra("show_keyboard", false);
        intentComment = (Comment) getIntent().getSerializableExtra("comment");
        // With no episode id nothing can be loaded or sent, so the screen shows a toast and
        // finishes before any view is built.
        if (TextUtils.isEmpty(episodeId)) {
            AppUtils.showToastResWithGravity(StringIds.failed_to_open_the_comments, this, Gravity.NO_GRAVITY);
            finish();
            return;
        }
        Logs.info("in comments activity:episode id= %s", episodeId);
        Logs.info("in comments activity:showKeyboard=%b", showKeyboard);
        binding = ActivityCommentsBinding.inflate(getLayoutInflater());
        setContentLayout(binding.getRoot());
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initTitleBar();
        initViews();
        // Liked ids come from the cache so that rows drawn from cached or fresh data show the
        // right like state.
        restoreLikedIds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.loadingView.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);

        // Only fills the list when nothing is loaded yet, so returning to the screen keeps the
        // current list instead of reading the cache again.
        if (commentResult == null) {
            // May set commentResult from the cache and, when the cache is missing or stale, posts
            // a refresh.
            loadCachedComments();
            if (commentResult != null) {
                updateCommentList();
            }
            // A comment handed in by the intent opens a reply to it right away; this repeats on
            // each resume while commentResult stays null.
            if (intentComment != null) {
                selectedComment = intentComment;
                startReply();
            }
        }
    }

    @Override
    protected void onStop() {
        // Saves only when there is a list and it has not been written since the last successful
        // load; setting stopped then blocks repeat writes.
        if (commentResult != null && !stopped && commentResult.getComments() != null) {
            commentCache.saveCommentsCache(episodeId, commentResult);
            Logs.info("on stop:comments size = %d", commentResult.getComments().size());
        }
        stopped = true;
        // The menu is dismissed so it is not left open while the activity is hidden.
        hideCommentMenu();
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Both indicators are reset so that a request cancelled below does not leave a spinner
        // running when the user returns.
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.setRefreshing(false);
        }
        if (binding.refreshLayout.isLoadingMore()) {
            binding.refreshLayout.setLoadingMore(false);
        }
        // Unsubscribes the pending requests added through addSubscription before the screen
        // pauses.
        SchedulerProvider.unsubscribe(subscriptions);
        hideKeyboard();
        super.onPause();
    }

    private void initTitleBar() {
        getTitleBar().setDisplay(5);
        getTitleBar().init(DrawableIds.drawable_back, 0, StringIds.comments_title);
        // Only the left back button does anything; it closes the screen.
        titleBar.setListener(new TitleBar.TitleClickListener() {
            @Override
            public void onLeftBtnClick(View view) {
                finish();
            }

            @Override
            public void onRightBtnClick(View view) {

            }
        });
    }

    private void initViews() {
        // One refresh layout serves both directions: pulling down calls onRefresh and reaching the
        // end calls onLoadMore.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        binding.commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Logs.info("onFocusChange:" + hasFocus);
                if (focusSuppressed) {
                    return;
                }
                // Gaining focus shows who is being replied to, or the plain prompt, and puts the
                // cursor after any text already typed.
                if (hasFocus) {
                    if (replyMode) {
                        binding.commentInput.setHint(getString(StringIds.replyTo_) + " " + selectedComment.nicknameOrMe() + ":");
                    } else {
                        binding.commentInput.setHint(getString(StringIds.addComment));
                    }
                    binding.commentInput.setSelection(binding.commentInput.getText().toString().length());
                } else {
                    replyMode = false;
                    binding.commentInput.setHint(getString(StringIds.addComment));
                }
            }
        });
        binding.commentInput.setOnEditorActionListener((view, actionId, event) -> {
            return onEditorAction(view, actionId, event);
        });
        // The emoji popup is tied to the root view and the input, so toggling it offers emoji that
        // type into commentInput.
        keyboardHelper = EmojiPopup.Builder.fromRootView(binding.rootView).build(binding.commentInput);
        binding.openButton.setOnClickListener(view -> onOpenClick(view));
        initMenu();
        // The close button submits the input, the same as the keyboard's send action.
        binding.closeButton.setOnClickListener(v -> {
            onCloseClick(v);
        });
    }

    /**
     * Only the IME send action is consumed; other actions return false so the default handling
     * runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            onSubmitClick();
            handled = true;
        }
        return handled;
    }

    private void onCloseClick(View v) {
        onSubmitClick();
    }

    private void onSubmitClick() {
        // replyMode is cleared only once the comment has been sent. A non-reply submit passes null
        // as the parent id.
        if (replyMode) {
            // Reached only after startReply has set replyMode, which happens with a selected
            // comment in place.
            sendComment(selectedComment.getId());
        } else {
            sendComment(null);
        }
    }

    /**
     * The input is focused first so the emoji popup opens against it.
     */
    private void onOpenClick(View v) {
        Logs.info("on comment brow opened...");
        binding.commentInput.requestFocus();
        keyboardHelper.toggle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a press is checked. A press outside the focused input closes the emoji panel and
        // the keyboard, drops focus, and is consumed so it does not also reach the view
        // underneath.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Check whether the touch event occurs outside of the input field, and if so, hide the input method
            View v = getCurrentFocus();

            // isTouchOutsideView returns true only for a focused EditText, so v is non-null when
            // its window token is read.
            if (isTouchOutsideView(v, event)) {
                if (keyboardHelper.isShowing()) {
                    keyboardHelper.dismiss();
                }
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    binding.commentInput.clearFocus();
                    return true;
                }
            }
            return super.dispatchTouchEvent(event);
        } else {
            // Other actions skip super and go to the window and then to onTouchEvent, the same
            // steps the platform Activity takes for events that are not presses.
            if (getWindow().superDispatchTouchEvent(event)) {
                return true;
            }
            return onTouchEvent(event);
        }
    }

    @Override
    public boolean isTouchOutsideView(View view, MotionEvent ev) {
        // The back, emoji and submit buttons never count as outside, so tapping them keeps the
        // keyboard up and lets their clicks run.
        int curX = (int) ev.getX();
        int curY = (int) ev.getY();
        if (AppUtils.isPointInView(curX, curY, titleBar.leftBtn)) {
            Logs.info("===========================-3-3");
            return false;
        }
        if (AppUtils.isPointInView(curX, curY, binding.openButton)) {
            Logs.info("===========================-2-2");
            return false;
        }
        if (AppUtils.isPointInView(curX, curY, binding.closeButton)) {
            Logs.info("===========================-1-1");
            return false;
        }
        Logs.info("===========================00");
        // Only a focused EditText is tested; any other focused view, or none, counts as inside.
        if (view != null && (view instanceof EditText)) {
            Logs.info("===========================11");
            int[] location = {0, 0};
            view.getLocationInWindow(location);

            int left = location[0];
            int top = location[1];
            // Bounds come from the view's position in the window plus its size, and the checks are
            // strict, so a point on an edge counts as outside. Example: left 0 and width 100 give
            // right 100, so x 50 is inside and x 100 is outside.
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();

            // true when the touch lies outside the focused input's bounds
            if (!(ev.getX() > left) || !(ev.getX() < right) || !(ev.getY() > top) || !(ev.getY() < bottom)) {
                return true;
            } else {
                return false;
            }
        }
        Logs.info("===========================33");
        return false;
    }

    @Override
    public void onRefresh() {
        Logs.info("===on onRefresh");
        // A refresh always asks for the first page: offset 0, 20 comments.
        requestComments(0, 20);
    }

    private void showRefreshing() {
        binding.refreshLayout.setRefreshing(true);
    }

    @Override
    public void onLoadMore() {
        Logs.info("===on loadmore");
        // The next page starts after what is loaded: with 40 comments the request is offset 40,
        // limit 20. Nothing is requested before a first load.
        if (commentResult != null && commentResult.getComments() != null) {
            requestComments(commentResult.getComments().size(), 20);
        }
    }

    private void requestComments(int offset, int limit) {
        // Blocks only load-more, never a refresh. When the last result said there is no more, it
        // stops both spinners and turns load-more off until a refresh turns it back on.
        if (commentResult != null && !commentResult.isHas_more() && binding.refreshLayout.isLoadingMore()) {
            AppUtils.showToastWithGravity(getString(StringIds.no_more_comments), this, Toast.LENGTH_SHORT, Gravity.CENTER);
            binding.refreshLayout.setRefreshing(false);
            binding.refreshLayout.setLoadingMore(false);
            binding.refreshLayout.setLoadMoreEnabled(false);
            return;
        }
        addSubscription(ApiProvider.getRestApi().requestCommentsOfEpisode(offset, limit, episodeId, idTag)
                .compose(SchedulerProvider.io())
                .subscribe(new CallbackSubscriber(new ResponseCallback(this) {
                    // Clears both spinners; handleResult reads those flags to choose between
                    // replace and append, so they must still be set when it runs.
                    @Override
                    public void onSuccess() {
                        binding.refreshLayout.setRefreshing(false);
                        binding.refreshLayout.setLoadingMore(false);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onResult(Object o) {
                        handleResult((CommentResult) o);
                    }

                    public void handleResult(CommentResult data) {
                        if (data != null) {
                            // The refresh state decides the merge: a refresh replaces the whole
                            // result, and load-more appends the page and takes the page's rights
                            // and has_more.
                            if (binding.refreshLayout.isRefreshing()) { // a refresh replaces the list
                                commentResult = data;
                            } else if (binding.refreshLayout.isLoadingMore()) {
                                commentResult.setRights(data.getRights());
                                commentResult.getComments().addAll(data.getComments());
                                commentResult.setHas_more(data.isHas_more());
                            }
                            updateCommentList();
                            // New data makes the next onStop write the cache again.
                            stopped = false;
                        }
                        // After a refresh, load-more is enabled again, since it may have been
                        // turned off at the last page, and the list jumps to the top.
                        if (binding.refreshLayout.isRefreshing()) {
                            binding.refreshLayout.setLoadMoreEnabled(true);
                            binding.recyclerView.scrollToPosition(0);
                        }
                    }

                }, this)));
    }

    /**
     * Pushes commentResult into the adapter and switches between the empty view and the list; with
     * 0 comments the refresh layout is hidden.
     */
    private void updateCommentList() {
        if (commentResult != null && adapter != null) {
            adapter.setComments(commentResult.getComments());
            if (commentResult.getComments().size() <= 0) {
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.refreshLayout.setVisibility(View.GONE);
            } else {
                binding.emptyView.setVisibility(View.GONE);
                binding.refreshLayout.setVisibility(View.VISIBLE);
            }
        }
        // A keyboard requested by the intent opens in a task posted 100 ms later.
        if (showKeyboard && binding.commentInput != null) {
            binding.commentInput.postDelayed(() -> {
                focusInputAndShowKeyboard();
            }, 100);
        }
        return;
    }

    /**
     * Clears showKeyboard so later list updates do not open the keyboard again.
     */
    private void focusInputAndShowKeyboard() {
        binding.commentInput.requestFocus();
        inputMethodManager.showSoftInput(binding.commentInput, 1);
        showKeyboard = false;
        return;
    }

    /**
     * Trimmed content is checked before any request: more than 2000 characters shows a toast, and
     * empty text is dropped silently. Example: "  hi  " is sent as "hi", and "   " sends nothing.
     */
    private void sendComment(String replyId) {
        String content = binding.commentInput.getText().toString().trim();
        if (content.length() > 2000) {
            AppUtils.showToastWithGravity(getString(StringIds.the_maximum_length_is_2000), this, Toast.LENGTH_SHORT, Gravity.CENTER);
            return;
        }

        if (content.length() < 1) {
            return;
        }

        // replyId is null for a top-level comment, or the parent comment's id for a reply.
        addSubscription(ApiProvider.getRestApi().sendOneComment(episodeId, idTag, content, replyId)
                .compose(SchedulerProvider.io())
                .subscribe(new ProgressSubscriber(new ProgressSubscriber.ProgressCallback() {
                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }

                    // On success the input goes back to a top-level comment, is emptied and
                    // unfocused, the keyboard is hidden, and the refresh layout is put into its
                    // refreshing state.
                    public void handleResult(SendCommentResult data) {

                        replyMode = false;
                        binding.commentInput.setText("");
                        binding.commentInput.clearFocus();
                        hideKeyboard();
                        AppUtils.showToastWithGravity(getString(StringIds.three_comments_have_been_sent_successfully), CommentsActivity.this, Toast.LENGTH_SHORT, Gravity.CENTER);
                        binding.refreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((SendCommentResult) o);
                    }
                }, this)));
        // The episode's cache is cleared as soon as the send is started, whatever its result, so
        // the next cache read finds nothing and posts a refresh.
        commentCache.clearCommentsCache(episodeId);
    }

    /**
     * Replaces the in-memory liked ids only when the cache holds at least one; an empty or missing
     * cache leaves the list as it is.
     */
    private void restoreLikedIds() {
        List<String> likedIds = commentCache.getLikedCommentIds();
        if (likedIds != null && likedIds.size() > 0) {
            this.likedIds.clear();
            this.likedIds.addAll(likedIds);
        }
    }

    /**
     * Returns early only for a fresh cache; a missing, unreadable or expired entry ends with a
     * refresh posted to the layout. Fresh means update_time plus PbConf.cacheExpireTime is at
     * least the current time: with update_time 1000 and expire 500, a clock of 1400 is fresh and
     * 1600 is stale.
     */
    private void loadCachedComments() {
        try {
            SimpleDiskCache.Snapshot snapshot = commentCache.getCommentsCache(episodeId);
            if (snapshot != null) {
                Type type = new TypeToken<CommentResult>() {
                }.getType();
                // Parsing sets commentResult even for a stale entry, so onResume still shows the
                // cached list.
                commentResult = new Gson().fromJson(snapshot.getString(), type);
                if (commentResult != null && commentResult.getComments() != null && snapshot.getMeta() != null) {
                    Logs.info("read cache: comments size = %d", commentResult.getComments().size());
                    long oldcacheTime = (long) snapshot.getMeta().get("update_time");
                    if (oldcacheTime + PbConf.cacheExpireTime >= System.currentTimeMillis()) {
                        // cache is still fresh, no refresh needed
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing update_time or bad JSON, is logged and treated like a
            // stale cache.
            Logs.info("e = %s", e);
        }

        // Posted to the layout's message queue, so the spinner starts after the current pass.
        binding.refreshLayout.post(() -> {
            showRefreshing();
        });
    }

    /**
     * Optimistic like: the id and the count change and the list redraws before the server answers.
     * The request runs on the io scheduler and its outcome is only logged, so a failed request
     * leaves the local change in place.
     */
    private void likeComment(String commentId) {
        likedIds.add(commentId);
        incrementLikeCount(commentId);
        adapter.notifyDataSetChanged();

        // Observable.just only carries the work onto the io scheduler; the value it emits is not
        // used.
        addSubscription(Observable.just("")
                .map(s -> requestLike(commentId, s))
                .compose(SchedulerProvider.io())
                .subscribe(commonBean -> {
                    logLikeResult(commonBean);
                }, throwable -> {
                    logLikeError(throwable);
                }));
        return;
    }

    /**
     * Mirror of likeComment: the id is removed and the count lowered locally before the unlike
     * request runs in the background.
     */
    private void unlikeComment(String commentId) {
        likedIds.remove(commentId);
        decrementLikeCount(commentId);
        adapter.notifyDataSetChanged();

        addSubscription(Observable.just(commentId)
                .map(s -> requestUnlike(commentId, s))
                .compose(SchedulerProvider.io())
                .subscribe(commonBean -> {
                    logUnlikeResult(commonBean);
                }, throwable -> {
                    logUnlikeError(throwable);
                }));
        return;
    }

    /**
     * Runs on the io scheduler. It saves a copy of the liked ids, then makes a blocking like call,
     * and after a call without IOException it clears the episode cache so the next open reloads
     * counts. Returns null when the call fails.
     */
    private CommonBean requestLike(String commentId, String t) {
        commentCache.saveLikedCommentIds(new ArrayList(likedIds));
        CommonBean data = null;
        try {
            data = ApiProvider.getRestApi().likeOneComment(commentId, "").execute().body();
            commentCache.clearCommentsCache(episodeId);
        } catch (IOException e) {
            Logs.error("error: %s", e);
        }
        return data;
    }

    private static void logLikeResult(CommonBean t) {
        Logs.info("like result: %s", t);
    }

    private static void logLikeError(Throwable e) {
        Logs.error("error: %s", e);
    }

    /**
     * Same steps as requestLike for an unlike: saves the ids and makes a blocking call, leaving
     * the comments cache in place. Returns null on IOException.
     */
    private CommonBean requestUnlike(String commentId, String t) {
        commentCache.saveLikedCommentIds(new ArrayList(likedIds));
        CommonBean data = null;
        try {
            data = ApiProvider.getRestApi().unlikeOneComment(commentId, "").execute().body();
        } catch (IOException e) {
            Logs.error("error: %s", e);
        }
        return data;
    }

    private static void logUnlikeResult(CommonBean t) {
        Logs.info("unlike result: %s", t);
    }

    private static void logUnlikeError(Throwable e) {
        Logs.error("error: %s", e);
    }

    /**
     * Removes the first comment with the id from commentResult. The adapter keeps its own list
     * copy, so callers must call setComments afterwards.
     */
    private void removeOneComment(String commentId) {
        Logs.info("removeOneCommen:" + commentId);
        Iterator<Comment> iterator = commentResult.getComments().iterator();
        while (iterator.hasNext()) {
            Comment comment = iterator.next();
            if (comment.getId().equals(commentId)) {
                iterator.remove();
                Logs.info("removeOneCommen: comment.getId() = " + comment.getId());
                break;
            }
        }
    }

    /**
     * Changes the Comment object itself; the adapter's list holds the same objects, so
     * notifyDataSetChanged is enough to show the new count.
     */
    private void incrementLikeCount(String commentId) {
        for (Comment comment : commentResult.getComments()) {
            if (comment.getId().equals(commentId)) {
                comment.setLike_count(comment.getLike_count() + 1);
                break;
            }
        }
    }

    /**
     * The count never goes below zero: a comment at 0 stays 0.
     */
    private void decrementLikeCount(String commentId) {
        for (Comment comment : commentResult.getComments()) {
            if (comment.getId().equals(commentId)) {
                if (comment.getLike_count() > 0) {
                    comment.setLike_count(comment.getLike_count() - 1);
                }
                break;
            }
        }
    }

    /**
     * Removes the comment locally only when the response carries no error, then hands the shorter
     * list to the adapter.
     */
    private void requestDeleteComment(String commentId) {
        addSubscription(ApiProvider.getRestApi().deleteOneComment(commentId, "")
                .compose(SchedulerProvider.io())
                .subscribe(new ProgressSubscriber(new ProgressSubscriber.ProgressCallback() {
                    @Override
                    public void onFailure(String msg) {
                        showToast(msg);
                    }

                    public void handleResult(CommonBean data) {
                        Logs.debug("delete one comment:%s", data.toString());
                        if (data.getError() == null) {
                            removeOneComment(commentId);
                            adapter.setComments(commentResult.getComments());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((CommonBean) o);
                    }
                }, this)));
    }

    /**
     * For a non-null response, shows the success string when msg is set and otherwise the
     * response's error text; the list is not changed.
     */
    private void requestBlockComment(String commentId) {
        addSubscription(ApiProvider.getRestApi().blockOneComment(commentId, "")
                .compose(SchedulerProvider.io())
                .subscribe(new ProgressSubscriber(new ProgressSubscriber.ProgressCallback() {
                    @Override
                    public void onFailure(String msg) {
                        Logs.info("blockOneComment:onFailure");
                        showToast(msg);
                    }

                    public void handleResult(CommonBean data) {
                        if (data != null) {
                            AppUtils.showToastWithGravity(data.getMsg() != null ? getString(StringIds.three_comments_have_been_sent_successfully) : data.getError(), CommentsActivity.this, Toast.LENGTH_SHORT, Gravity.CENTER);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((CommonBean) o);
                    }
                }, this)));
    }

    /**
     * Builds the bottom menu once; showCommentMenu reuses the same popup and views and toggles
     * items per comment.
     */
    private void initMenu() {
        popupContentView = LayoutInflater.from(this).inflate(LayoutIds.layout_comment_menu, null);
        likeMenu = popupContentView.findViewById(ViewIds.likeMenu);
        likeMenu.setOnClickListener(menuClickListener);

        deleteMenu = popupContentView.findViewById(ViewIds.deleteMenu);
        deleteMenu.setOnClickListener(menuClickListener);

        blockMenu = popupContentView.findViewById(ViewIds.blockMenu);
        blockMenu.setOnClickListener(menuClickListener);

        View cancelMenu = popupContentView.findViewById(ViewIds.menuCancel);
        // The cancel item shares the listener, which for its id only closes the popup.
        cancelMenu.setOnClickListener(menuClickListener);


        deleteDivider = popupContentView.findViewById(ViewIds.deleteDivider);
        blockDivider = popupContentView.findViewById(ViewIds.blockDivider);

        popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // hideCommentMenu calls isShowing without a null check, so this must have run before
        // onStop or any menu click.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(ThemeIds.popup_animation);
    }

    /**
     * Item visibility follows commentResult's rights: delete needs "delete", and block needs
     * "block" and is also hidden on tablet layouts. Each divider follows its item. A loaded
     * commentResult is required.
     */
    private void showCommentMenu(Comment comment) {
        selectedComment = comment;
        if (commentResult.getRights().contains("delete")) {
            deleteMenu.setVisibility(View.VISIBLE);
            deleteDivider.setVisibility(View.VISIBLE);
        } else {
            deleteMenu.setVisibility(View.GONE);
            deleteDivider.setVisibility(View.GONE);
        }
        if (AppUtils.isTabletLayout() || !commentResult.getRights().contains("block")) {
            blockMenu.setVisibility(View.GONE);
            blockDivider.setVisibility(View.GONE);
        } else {
            blockMenu.setVisibility(View.VISIBLE);
            blockDivider.setVisibility(View.VISIBLE);
        }
        if (popupWindow != null) {
            popupWindow.showAtLocation(binding.rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void hideCommentMenu() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * replyMode is set before requestFocus so the focus listener shows the reply hint; the
     * keyboard request is posted to run after focus is applied.
     */
    private void startReply() {
        replyMode = true;
        binding.commentInput.requestFocus();
        binding.commentInput.post(() -> {
            showKeyboard();
        });
    }

    private void showKeyboard() {
        inputMethodManager.showSoftInput(binding.commentInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Holds its own list, filled by copying in setComments; rows read liked state from the
     * activity's likedIds when they are bound.
     */
    public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
        private List<Comment> comments = new ArrayList<>();
        private Context context;
        private LayoutInflater inflater;

        /**
         * Copies the given list, so later changes to commentResult's list do not show until this
         * is called again; each call redraws every row.
         */
        public void setComments(List<Comment> comments) {
            this.comments.clear();
            this.comments.addAll(comments);
            Logs.info("setdata: data= " + comments.toString());
            notifyDataSetChanged();
        }

        public CommentAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Logs.info("====onCreateViewHolder");
            View view = inflater.inflate(LayoutIds.layout_comment_item, parent, false);
            return new CommentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CommentViewHolder holder, int position) {
            bindComment(holder, position);
        }

        @Override
        public int getItemCount() {
            Logs.info("data.size=" + comments.size());
            return comments.size();
        }

        /**
         * Binds one comment and routes taps: the like icon toggles a like, and the footer and
         * content open the comment menu.
         */
        public class CommentViewHolder extends RecyclerView.ViewHolder {
            private Comment comment;
            public View itemView;
            public ImageView avatarView;
            public EmojiTextView contentView;
            public EmojiTextView replyContentView;
            public TextView nicknameView;
            public TextView timeView;
            public TextView likeCountView;
            public ImageView likeIconView;
            public LinearLayout contentLayout;
            public LinearLayout footerLayout;

            public CommentViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                avatarView = itemView.findViewById(ViewIds.avatar);
                nicknameView = itemView.findViewById(ViewIds.nickname);
                timeView = itemView.findViewById(ViewIds.time);
                likeCountView = itemView.findViewById(ViewIds.likeCount);
                likeIconView = itemView.findViewById(ViewIds.likeIcon);
                contentView = itemView.findViewById(ViewIds.content);
                replyContentView = itemView.findViewById(ViewIds.replyContent);
                contentLayout = itemView.findViewById(ViewIds.contentLayout);
                footerLayout = itemView.findViewById(ViewIds.footerLayout);

                likeIconView.setOnClickListener(v -> {
                    onLikeClicked(v);
                });
                View.OnClickListener onReplyClickListener = v -> {
                    onReplyClicked(v);
                };
                footerLayout.setOnClickListener(onReplyClickListener);
                contentLayout.setOnClickListener(onReplyClickListener);
            }

            public void bind(Comment comment) {
                Logs.info("comment = " + comment.toString());
                this.comment = comment;
                if (comment.getUser_profile() != null) {
                    Glide.with(context)
                            .load(comment.getUser_profile().getPhoto())
                            .placeholder(DrawableIds.pb_default_avatar)
                            .error(DrawableIds.pb_default_avatar)
                            .transform(new CropCircleTransformation(context))
                            .into(avatarView);
                    nicknameView.setText(comment.getUser_profile().getNickname());
                } else {
                    nicknameView.setText("me");
                }

                if (comment.getParent_comment() == null) {
                    contentView.setText(comment.getContent());
                    replyContentView.setVisibility(View.GONE);
                } else {
                    SpannableString replySpans = buildReplySpan();
                    contentView.setText(replySpans);
                    replyContentView.setVisibility(View.VISIBLE);
                    SpannableString parentSpans = buildParentSpan();
                    replyContentView.setText(parentSpans);
                }

                // create_time is in seconds, so it is multiplied by 1000 to get milliseconds
                // before the age is computed. Example: a comment created 60 seconds ago gives an
                // age of 60000 ms.
                Date now = new Date();
                Date createAt = new Date(comment.getCreate_time() * 1000L);
                timeView.setText(AppUtils.formatTimeAgo(CommentsActivity.this, now.getTime() - createAt.getTime()));
                // A negative count hides the like controls; otherwise the icon and text colour
                // follow likedIds.
                if (comment.getLike_count() < 0) {
                    likeCountView.setVisibility(View.GONE);
                    likeIconView.setVisibility(View.GONE);
                } else {
                    likeCountView.setVisibility(View.VISIBLE);
                    likeIconView.setVisibility(View.VISIBLE);
                    if (likedIds.contains(comment.getId())) {
                        likeIconView.setImageResource(DrawableIds.liked_icon);
                        likeCountView.setTextColor(getResources().getColor(ColorIds.liked_text));
                    } else {
                        likeIconView.setImageResource(DrawableIds.unliked_icon);
                        likeCountView.setTextColor(getResources().getColor(ColorIds.unliked_text));
                    }
                    likeCountView.setText(String.valueOf(comment.getLike_count()));
                }
            }

            private SpannableString buildReplySpan() {
                SpannableString content = null;
                if (comment != null && comment.getContent() != null && comment.getParent_comment() != null) {
                    String atNickname = String.format("@%s", comment.getParent_comment().nicknameOrMe());

                    content = new SpannableString("Reply " + atNickname + ":" + comment.getContent());
                    content.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.mention_text)), 6, 6 + atNickname.length(), 0);
                    content.setSpan(new RelativeSizeSpan(1.1f), 6, 6 + atNickname.length(), 0);
                }
                return content;
            }

            /**
             * Same styling at the start of the string: the mention spans 0 to its own length.
             * Returns null when the comment's content or parent is missing.
             */
            private SpannableString buildParentSpan() {
                SpannableString parentContent = null;
                if (comment != null && comment.getContent() != null && comment.getParent_comment() != null) {
                    String atNickname = String.format("@%s", comment.getParent_comment().nicknameOrMe());

                    parentContent = new SpannableString(atNickname + ":" + comment.getParent_comment().getContent());
                    parentContent.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.mention_text)), 0, atNickname.length(), 0);
                    parentContent.setSpan(new RelativeSizeSpan(1.1f), 0, atNickname.length(), 0);
                }
                return parentContent;
            }

            /**
             * Toggles based on likedIds: an id not yet liked sends a like, and a liked one sends
             * an unlike.
             */
            private void onLikeClicked(View v) {
                if (!likedIds.contains(comment.getId())) {
                    likeComment(comment.getId());
                } else {
                    unlikeComment(comment.getId());
                }
            }

            /**
             * Opens the menu for this row's comment unless focusSuppressed is set.
             */
            private void onReplyClicked(View v) {
                if (focusSuppressed) {
                } else {
                    showCommentMenu(comment);
                }
            }
        }

        /**
         * Called from onBindViewHolder; position indexes the adapter's own copied list.
         */
        public void bindComment(CommentViewHolder holder, int position) {
            holder.bind(comments.get(position));
        }
    }
}
