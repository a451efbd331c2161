/*
 * Builds, once at class initialization, a map from 30 subscriber classes to SimpleSubscriberInfo
 * records. Each record lists handler method names, each paired with an event class and
 * ThreadMode.MAIN, which in EventBus means delivery on the Android main thread. The static block
 * is the only caller of putIndex, so the map is full before any instance exists and is never
 * written afterwards. getSubscriberInfo only reads that map. Handler names are plain strings the
 * compiler does not check, so renaming or retyping a handler needs its entry edited here by hand.
 */
package app.lifecycle;

import com.elrinix.app.podcast.events.PlayerProgressEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import app.eventbus.index.SimpleSubscriberInfo;
import app.eventbus.index.SubscriberInfo;
import app.eventbus.index.SubscriberInfoIndex;
import app.eventbus.index.SubscriberMethodInfo;

import com.elrinix.app.podcast.events.CueEvent;
import com.elrinix.app.podcast.events.DownloadEvent;
import com.elrinix.app.podcast.events.EpisodeMenuEvent;
import com.elrinix.app.podcast.events.ListModeEvent;
import com.elrinix.app.podcast.events.EnterPlayerEvent;
import com.elrinix.app.podcast.events.EpisodeChangedEvent;
import com.elrinix.app.podcast.events.EpisodeDeletedEvent;
import com.elrinix.app.podcast.events.EpisodeListRefreshEvent;
import com.elrinix.app.podcast.events.EpisodeLikedEvent;
import com.elrinix.app.podcast.events.FollowChangedEvent;
import com.elrinix.app.podcast.events.ScreenRotationEvent;
import com.elrinix.app.podcast.events.SeekbyStepChangedEvent;
import com.elrinix.app.podcast.events.PlayerState;
import com.elrinix.app.podcast.events.LoginEvent;
import com.elrinix.app.podcast.events.PlayerBufferEvent;
import com.elrinix.app.podcast.events.PlayerCompletedEvent;
import com.elrinix.app.podcast.events.PlayerOtherEvent;
import com.elrinix.app.podcast.events.PlayerPlayedEvent;
import com.elrinix.app.podcast.events.PlaylistChangedEvent;
import com.elrinix.app.podcast.events.PlaylistCreatedEvent;
import com.elrinix.app.podcast.events.PlaylistDeleteEvent;
import com.elrinix.app.podcast.events.PlaylistEvent;
import com.elrinix.app.podcast.events.SettingsChangedEvent;

/**
 * Has no instance state; every instance reads the same static map, so any two instances return the
 * same results.
 */
public class SubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the Class object each record returns from getSubscriberClass, with one entry for
     * each of the 30 listed classes.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Written only inside this static block, which the JVM completes before any other code in
        // the class can run.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each entry passes the subscriber class, a boolean flag (true in every entry here) and an
        // array of handlers. Here AboveKeyguardActivity lists four onEventMainThread overloads,
        // told apart only by their event class.
        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.player.AboveKeyguardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PlayerState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlayerProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlayerOtherEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlayerBufferEvent.class, ThreadMode.MAIN),
        }));

        // Seven classes in this file each register a single LoginEvent handler. Because the lookup
        // is exact, an entry for one of them covers none of the others.
        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.home.PreLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.playlist.SelectPlaylistActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PlaylistCreatedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.home.SlalomPreLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.home.InputOrganizationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        // This handler is named onDownloadingEvent rather than onEventMainThread; keep this string
        // in step with the method name in DownloadingFragment.
        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.downloads.DownloadingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDownloadingEvent", DownloadEvent.class, ThreadMode.MAIN),
        }));

        // Uses three method names across six event types. Each name-and-type pair is its own
        // element, so adding a handler means appending one SubscriberMethodInfo.
        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.playlist.PlaylistFromHomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPlayerPlayedEvent", PlayerPlayedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", DownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlayerCompletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EpisodeChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EpisodeDeletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEpisodeLiked", EpisodeLikedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.home.ProPreLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        // HomePageActivity, HomeFragment and FollowingFragment each list onFollowChanged for
        // FollowChangedEvent in entries that do not depend on one another.
        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.newhome.HomePageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ScreenRotationEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFollowChanged", FollowChangedEvent.class, ThreadMode.MAIN),
        }));

        // PlaylistCreatedEvent, PlaylistEvent and PlaylistChangedEvent are distinct classes, so
        // each needs its own element even though all three share one method name.
        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.playlist.PlaylistListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PlaylistCreatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlaylistEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlaylistChangedEvent.class, ThreadMode.MAIN),
        }));

        // Here the method named onPlayerPlayedEvent is paired with PlayerCompletedEvent. The event
        // class in the element, not the method name, decides which event type it is listed for.
        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.downloads.DownloadsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPlayerPlayedEvent", PlayerCompletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", DownloadEvent.class, ThreadMode.MAIN),
        }));

        // AudioPlayerActivity and VPlayerActivityV2 both list CueEvent; their other handlers
        // differ.
        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.player.AudioPlayerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CueEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", DownloadEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.home.OxfordPreLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        // The fragment and the activity each get their own SettingsChangedEvent entry, and each is looked
        // up separately.
        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.home.biz.SettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", SettingsChangedEvent.class, ThreadMode.MAIN),
        }));

        // ScreenRotationEvent is listed for five classes: this one, HomePageActivity,
        // MainActivity, CategoryActivity and ChannelsActivity.
        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.personalcenter.SettingsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", SettingsChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ScreenRotationEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.home.biz.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ScreenRotationEvent.class, ThreadMode.MAIN),
        }));

        // Seven entries list PlayerCompletedEvent, two of them under a method named
        // onPlayerPlayedEvent.
        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.history.PlayHistoryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PlayerCompletedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.home.CategoryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ScreenRotationEvent.class, ThreadMode.MAIN),
        }));

        // PlaylistActivity has the longest handler list, with eight elements, and is the only
        // class listing PlaylistDeleteEvent.
        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.playlist.PlaylistActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", DownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlaylistEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlaylistChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlaylistDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlayerCompletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPlayerPlayedEvent", PlayerPlayedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EpisodeChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EpisodeDeletedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.player.VPlayerActivityV2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CueEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPlayerPlayedEvent", PlayerCompletedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.playlist.EditPlaylistActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", DownloadEvent.class, ThreadMode.MAIN),
        }));

        // DownloadsActivity is the only subscriber listed for ListModeEvent.
        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.downloads.DownloadsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ListModeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.favorite.FavoriteActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PlayerCompletedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.home.biz.HomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFollowChanged", FollowChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.home.GTPreLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.home.VinCastsPreLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.home.biz.FollowingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFollowChanged", FollowChangedEvent.class, ThreadMode.MAIN),
        }));

        // PodcastActivity lists seven handlers. It is the only class listing EpisodeMenuEvent,
        // EpisodeListRefreshEvent and EnterPlayerEvent, and it shares EpisodeLikedEvent with
        // PlaylistFromHomeActivity.
        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.home.PodcastActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", PlayerCompletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EpisodeMenuEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EpisodeListRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", DownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EpisodeDeletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEnterPlayerEvent", EnterPlayerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEpisodeLiked", EpisodeLikedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.ui.home.ChannelsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", ScreenRotationEvent.class, ThreadMode.MAIN),
        }));

        // MiniPlayerView is the only entry outside the ui packages and the only listing of
        // SeekbyStepChangedEvent.
        putIndex(new SimpleSubscriberInfo(com.elrinix.app.podcast.widget.MiniPlayerView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", SeekbyStepChangedEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * HashMap.put replaces any earlier record for the same class, so all of a class's handlers
     * must go into a single SimpleSubscriberInfo.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Does nothing beyond one map read, so repeated calls for the same class return the same
     * SubscriberInfo object.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup. An unlisted class, including a subclass of a listed one, yields
        // null.
        // Returns null when the class is absent, so callers must handle a missing entry.
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
