/*
 * Turns voice-search play requests into playback commands sent to the media session through two
 * routes. handleIntent stores the query from a MEDIA_PLAY_FROM_SEARCH intent. It sends the query
 * at once through PlayerManager's shared controller if one exists, or else observes that LiveData
 * until a controller appears. Separately, a MediaBrowserCompat is connected to AudioPlayerService
 * in onStart and disconnected in onStop. Each connection builds a fresh MediaControllerCompat,
 * which sends any pending query and then clears it. The query field is the only state the two
 * routes share.
 */
package com.elrinix.app.podcast.auto;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.lifecycle.LayoutIds;
import app.player.PlayerManager;

import com.elrinix.app.podcast.player.AudioPlayerService;

import logging.Logs;

public class AutoPlayerActivity extends AppCompatActivity {

    /**
     * Starts empty so every isEmpty check skips sending until a search intent supplies text; only
     * onControllerConnected resets it.
     */
    private String query = "";

    /**
     * Rebuilt from the browser's session token on each browser connection, so it is null until the
     * first onConnected.
     */
    private MediaControllerCompat controller;
    /**
     * Created in onCreate, connected in onStart and disconnected in onStop; its connection
     * callback drives connectController.
     */
    private MediaBrowserCompat browser;

    /**
     * Registered on each controller that connectController builds; it only logs metadata and
     * playback state changes.
     */
    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            Logs.info("mediaControllerCallback.onMetadataChanged: hiding controls because metadata is null");
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            Logs.info("mediaControllerCallback.onPlaybackStateChanged: hiding controls because state is "
                    + state.getState());
        }
    };

    private final MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            try {
                // The session token is read only inside onConnected, after the browser has
                // connected; a RemoteException is logged and this route sends nothing.
                connectController(browser.getSessionToken());
            } catch (RemoteException e) {
                Logs.info("could not connect media controller:%s", e);
            }
        }
    };

    private void connectController(MediaSessionCompat.Token token) throws RemoteException {
        // Unregistering from the previous controller before replacing it keeps the callback
        // attached to one controller across repeated onStart connections.
        if (controller != null) {
            controller.unregisterCallback(controllerCallback);
        }
        controller = new MediaControllerCompat(this, token);
        controller.registerCallback(controllerCallback);
        onControllerConnected();
    }

    /**
     * Observer for PlayerManager's controller LiveData, which may deliver null; it sends only when
     * a controller and a non-empty query are both present, and it leaves query unchanged.
     */
    private void playQueryOnController(MediaControllerCompat controller) {
        Logs.info("controller is set: %b, queryStr = %s", controller != null, query);
        if (controller != null && !TextUtils.isEmpty(query)) {
            controller.getTransportControls().playFromSearch(query, null);
        }
    }
    private void observeController() {
        // Dropping this activity's earlier observers first keeps repeated search intents from
        // stacking observers. The new observer is tied to this activity's lifecycle, so LiveData
        // delivers only while the activity is started.
        PlayerManager.INSTANCE.getController().removeObservers(this);
        PlayerManager.INSTANCE.getController().observe(this, this::playQueryOnController);
    }

    protected void handleIntent(Intent intent) {
        // Only the play-from-search action replaces query; any other intent keeps the earlier
        // value, which is sent again if it was not cleared by a controller connection.
        if(intent.getAction() != null && intent.getAction().equals(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH)) {
            query = intent.getExtras().getString(SearchManager.QUERY);
        }
        Logs.tagged("AUTO-ACTIVITY").info("Starting from voice search query = %s", query);

        if(!TextUtils.isEmpty(query)) {
            // An existing shared controller gets the query immediately; otherwise sending waits
            // for the LiveData to deliver one.
            if (PlayerManager.INSTANCE.getController().getValue() != null) {
                PlayerManager.INSTANCE.getController()
                        .getValue()
                        .getTransportControls()
                        .playFromSearch(query, null);
            } else {
                observeController();
            }
        }
    }

    protected void onControllerConnected() {
        Logs.info("===onMediaControllerConnected===");
        if (controller != null) {
            // An empty query is not sent, and a sent query is cleared so a later connect does not
            // send it again.
            if(!TextUtils.isEmpty(query)) {
                controller.getTransportControls().playFromSearch(query, null);
                query = "";
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityAutoPlayer);
        Logs.tagged("AUTO-ACTIVITY").info("auto player activity: onCreate");

        // The browser is only constructed here, with no root hints; onStart performs the
        // connection that triggers onConnected.
        browser = new MediaBrowserCompat(this,
                new ComponentName(this, AudioPlayerService.class), connectionCallback, null);
        // Covers the intent that created the activity; onNewIntent handles intents that arrive
        // while it already exists.
        handleIntent(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() returning the newest intent rather than the one that first created the
        // activity.
        setIntent(intent);
        Logs.tagged("AUTO-ACTIVITY").info("auto player activity: onNewIntent");
        handleIntent(intent);
    }

    @Override
    protected void onStart() {
        Logs.tagged("AUTO-ACTIVITY").info("auto player activity: onStart");
        super.onStart();
        // Each start reconnects, so onConnected runs again and rebuilds the controller, sending
        // any query still pending.
        browser.connect();
    }

    @Override
    protected void onStop() {
        Logs.tagged("AUTO-ACTIVITY").info("auto player activity: onStop");
        super.onStop();
        browser.disconnect();
    }
}
