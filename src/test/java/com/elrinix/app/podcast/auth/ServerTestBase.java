package com.elrinix.app.podcast.auth;

import android.content.Intent;
import android.os.Looper;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.player.PlayerController;
import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.podcast.model.TokenInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import android.content.ComponentName;
import android.content.Intent;
import androidx.media.MediaBrowserServiceCompat;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;
import com.elrinix.app.podcast.player.AudioPlayerService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import static org.robolectric.Shadows.shadowOf;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.network.ApiProvider;
import app.util.PreferenceUtils;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stand-in server. App.onCreate installs the default EventBus, which
 * lives as long as the test process, so it is dropped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(0);
    }

    /**
     * Robolectric gives the media browser that App starts a null binder: the player service is
     * left unbindable, so the browser reports a failed connection instead.
     */
    @Before
    public void pointAtServer() {
        ApiProvider.setBaseUrl(StubServer.baseUrl());
        App.Companion.setEnabled(true);
    }

    /**
     * App connects a media browser to AudioPlayerService on start. The system would bind the
     * service; Robolectric gets its browser binder here, before the main looper runs that
     * connection (otherwise the browser is handed a null binder).
     */
    protected AudioPlayerService playerService;

    @Before
    public void bindPlayer() {
        playerService = bindPlayerService();
    }

    protected static AudioPlayerService bindPlayerService() {
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class).get();
        service.onCreate();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        return service;
    }

    /**
     * Android creates the manifest's content providers as the process starts; Robolectric only
     * when one is first resolved. The androidx.startup provider (WorkManager) is created here.
     */
    @Before
    public void startProviders() {
        Robolectric.setupContentProvider(InitializationProvider.class);
    }

    @After
    public void dropProcessSingletons() throws Exception {
        dropStatic(EventBus.class, "defaultInstance");
        dropStatic(AppInitializer.class, "sInstance");
        dropStatic(WorkManagerImpl.class, "sDefaultInstance");
        WorkManagerImpl.setDelegate(null);
    }

    private static void dropStatic(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Reads a private field, such as a screen's binding. */
    protected static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The player controller, as a screen that binds with the "audio_bind" extra gets it. */
    protected PlayerController player() {
        return ((AudioPlayerService.PlayerBinder) playerService.onBind(
                new Intent().putExtra("bind_player_service_from", "audio_bind"))).getPlayer();
    }

    /** Makes a connected network of this type (ConnectivityManager.TYPE_*) the active one. */
    protected static void connect(int type) {
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
    }

    /** An episode's download state as stored in the database. */
    protected static HttpHandler.State state(String id) {
        try {
            return App.getDbUtils().findById(Episode.class, id).getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the demo account in against the server and stores its tokens, as a login does. */
    protected static void signInDemo() {
        TokenInfo token = ApiProvider.getRestApi().login("demo@example.com", "demo1234", "", "mobile_app",
                "android", "", "1", "android", "1").toBlocking().first();
        PreferenceUtils.saveTokenInfo(token, null);
    }

    /** Runs the main looper (and its clock) until done holds, for at most ten seconds. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next started activity and returns its intent. */
    protected static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String startedClass(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
