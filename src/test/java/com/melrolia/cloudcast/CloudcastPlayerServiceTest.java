package com.melrolia.cloudcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrolia.cloudcast.data.PlayInfo;
import com.melrolia.cloudcast.data.Section;
import com.melrolia.cloudcast.helpers.MusicIntentReceiver;
import com.melrolia.cloudcast.logging.ThreadSafeAudioLogger;
import com.melrolia.cloudcast.net.ApiToggleItem;
import com.melrolia.cloudcast.net.ApiToggleManager;
import com.melrolia.cloudcast.player.AudioState;
import com.melrolia.cloudcast.player.CloudcastPlayer;
import com.melrolia.cloudcast.service.CloudcastPlayerService;
import com.melrolia.cloudcast.service.CloudcastRestClient;
import com.melrolia.common.helper.ClockImpl;
import com.melrolia.common.logging.SerialExecutorImpl;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.net.RequestBuilder;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.common.service.HttpLogUploader;
import com.melrolia.standin.OldRestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CloudcastPlayerServiceTest {

    private static final String SUNRISE = "/dj-kestrel/sunrise-set/";
    private static OldRestServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final RestClient client = new RestClient(Runnable::run);

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = new OldRestServer(0);
            server.start();
            System.setProperty("melrolia.server", server.address());
        }
    }

    @Test
    public void loadPlaysThroughMediaPlayerAndTheControlsDriveIt() throws IOException {
        CloudcastPlayer player = load(SUNRISE).getCloudcastPlayer();
        assertEquals(AudioState.PAUSED, player.getState());
        start(CloudcastPlayerService.ACTION_PLAY);
        assertEquals(AudioState.PLAYING, player.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(5, player.getAudioProgress());

        player.seekTo(30);
        idle();
        assertEquals(30, player.getAudioProgress());
        start(CloudcastPlayerService.ACTION_TOGGLE);
        assertEquals(AudioState.PAUSED, player.getState());
        start(CloudcastPlayerService.ACTION_PAUSE);
        assertEquals(AudioState.PAUSED, player.getState());
    }

    @Test
    public void aShowLoadedPausedMakesWayForTheNextAndIsReleasedAsADeviceAllows() throws IOException {
        List<ShadowMediaPlayer> mediaPlayers = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> mediaPlayers.add(shadow));
        CloudcastPlayer player = load(SUNRISE).getCloudcastPlayer();
        // from here, as on a device, a MediaPlayer call that its state doesn't allow fails
        mediaPlayers.forEach(shadow -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        await(() -> player.getUpNextItem() != null);
        start(CloudcastPlayerService.ACTION_NEXT);
        assertEquals("/dj-kestrel/deep-hours/", player.getCurrentPlayerQueueItem().getCloudcastKey());
        assertEquals(AudioState.PAUSED, player.getState());
        player.release();
        start(CloudcastPlayerService.ACTION_PLAY);
        assertEquals(AudioState.PLAYING, player.getState());
    }

    @Test
    public void aPlayerReleasedWhilePlayingIsPausedAndPlaysOnFromWhereItWas() throws IOException {
        CloudcastPlayer player = load(SUNRISE).getCloudcastPlayer();
        start(CloudcastPlayerService.ACTION_PLAY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        player.release();
        start(CloudcastPlayerService.ACTION_PAUSE);
        assertEquals(AudioState.PAUSED, player.getState());
        start(CloudcastPlayerService.ACTION_PLAY);
        assertEquals(AudioState.PLAYING, player.getState());
        assertEquals(5, player.getAudioProgress());
    }

    @Test
    public void nextTakesTheServersUpNextAndPreviousGoesBack() throws IOException {
        CloudcastPlayer player = load(SUNRISE).getCloudcastPlayer();
        await(() -> player.getUpNextItem() != null);
        start(CloudcastPlayerService.ACTION_NEXT);
        assertEquals("/dj-kestrel/deep-hours/", player.getCurrentPlayerQueueItem().getCloudcastKey());
        assertEquals(1, player.numberOfItemsInHistory());

        start(CloudcastPlayerService.ACTION_PREVIOUS);
        assertEquals(SUNRISE, player.getCurrentPlayerQueueItem().getCloudcastKey());
    }

    @Test
    public void theQueueIsPushedAndARemoteChangeIsPulledWhilePaused() throws IOException {
        login();
        CloudcastPlayer player = load(SUNRISE).getCloudcastPlayer();
        await(() -> remoteQueue().toString().contains(SUNRISE));

        JsonObject other = JsonParser.parseString("{\"cloudcasts\":[[3,{}]],\"current_index\":0,\"last_modified\":0}").getAsJsonObject();
        client.executeRequest(RequestBuilder.postJson(url("/player/queue/update/", MelroliaURL.Endpoint.APP_INTERNAL), other));
        player.syncWithRemoteQueue();
        await(() -> "/night-owl/after-midnight/".equals(player.getCurrentPlayerQueueItem().getCloudcastKey()));
        assertEquals(1, player.numberOfItemsInQueue());
    }

    @Test
    public void aSavedPlayerIsRestoredAtItsItemWithItsSections() throws IOException {
        CloudcastPlayer player = load(SUNRISE).getCloudcastPlayer();
        await(() -> player.getSectionAtTime(0) != null);
        String saved = new GsonBuilder().registerTypeAdapter(CloudcastPlayer.class, new CloudcastPlayer.JSON(null, client)).create().toJson(player);

        CloudcastPlayer restored = CloudcastPlayer.fromJson(saved, app, client);
        assertEquals(SUNRISE, restored.getCurrentPlayerQueueItem().getCloudcastKey());
        assertEquals("Opening", ((Section.Chapter) restored.getSectionAtTime(0).getInfo()).getName());
    }

    @Test
    public void theCurrentSectionFollowsThePlayTime() throws IOException {
        CloudcastPlayer player = load(SUNRISE).getCloudcastPlayer();
        await(() -> player.getSectionAtTime(0) != null);
        player.seekTo(50);
        idle();
        assertEquals("Peak", ((Section.Chapter) player.getCurrentSection().getInfo()).getName());
        assertEquals("Cool Down", ((Section.Chapter) player.getSectionAtTime(119).getInfo()).getName());
    }

    @Test
    public void aFavouriteToggleIsStoredOnTheServer() throws IOException {
        login();
        CloudcastPlayer player = load(SUNRISE).getCloudcastPlayer();
        AtomicBoolean done = new AtomicBoolean();
        CloudcastRestClient restClient = new CloudcastRestClient(new RestClient(Runnable::run));
        new ApiToggleManager(restClient, player.getCurrentPlayerQueueItem()).toggle(true, ApiToggleItem.FAVORITE, () -> done.set(true));
        await(done::get);
        assertTrue(json(SUNRISE).get("favorited").getAsBoolean());

        restClient.setCloudcastBoolean(ApiToggleItem.FAVORITE, SUNRISE, false, null);
        await(() -> !json(SUNRISE).get("favorited").getAsBoolean());
    }

    @Test
    public void theNotificationShowsInTheBackgroundAndItsCloseActionPauses() throws IOException {
        CloudcastPlayerService service = load(SUNRISE);
        start(CloudcastPlayerService.ACTION_PLAY);
        service.onAppGoneToBackground();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());

        app.sendBroadcast(new Intent(CloudcastPlayerService.NOTIFICATION_CLOSE_BROADCAST_RECEIVER)
                .putExtra(CloudcastPlayerService.NOTIFICATION_PAUSE_PLAYBACK_EXTRA, true));
        idle();
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(service.getCloudcastPlayer().isPlaying());
    }

    @Test
    public void aServiceEndedAfterItsPlayerIsReleasedTakesItsCloseReceiverWithIt() throws IOException {
        CloudcastPlayerService service = load(SUNRISE);
        assertTrue(service.killIfNotPlaying());
        service.onDestroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(CloudcastPlayerService.NOTIFICATION_CLOSE_BROADCAST_RECEIVER)).isEmpty());
    }

    @Test
    public void mediaButtonsBecomePlayerCommandsOnKeyDownOnly() {
        MusicIntentReceiver receiver = new MusicIntentReceiver();
        receiver.onReceive(app, mediaButton(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT));
        assertNull(shadowOf(app).getNextStartedService());

        receiver.onReceive(app, mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CloudcastPlayerService.ACTION_TOGGLE, started.getAction());
        assertEquals(CloudcastPlayerService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aFinishedListenIsUploadedAsAnAudioLog() {
        File file = new File(app.getFilesDir(), "audio-logs-test.txt");
        ThreadSafeAudioLogger logger = new ThreadSafeAudioLogger(new SerialExecutorImpl(), new HttpLogUploader(client), ClockImpl.INSTANCE, file.getPath());
        int before = server.receivedLogs().size();
        logger.addReportingStartEvent(1, "ping", new JsonObject(), 0);
        logger.addReportingStopEvent(42);
        await(() -> server.receivedLogs().size() > before);
        assertTrue(server.receivedLogs().get(before).contains("\"play_seconds\":42"));
    }

    private CloudcastPlayerService load(String key) throws IOException {
        // the device's part: each stream the server names gets its media info
        Map<String, String> playInfos = new HashMap<>();
        for (String before : new String[]{SUNRISE, "/dj-kestrel/deep-hours/", "/night-owl/after-midnight/"}) {
            JsonObject item = get("/player/next/?key=" + before, MelroliaURL.Endpoint.APP_INTERNAL);
            String itemKey = item.get("key").getAsString();
            playInfos.put(itemKey, item.get("play_info").getAsString());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, new PlayInfo(playInfos.get(itemKey)).getAudioUri()),
                    new ShadowMediaPlayer.MediaInfo(json(itemKey).get("audio_length").getAsInt() * 1000, 0));
        }
        String playInfo = playInfos.get(key);
        Intent intent = new Intent(CloudcastPlayerService.ACTION_LOAD).putExtra("play_info", playInfo).putExtra("key", key);
        CloudcastPlayerService service = Robolectric.buildService(CloudcastPlayerService.class, intent).create().startCommand(0, 1).get();
        lastService = service;
        idle();
        return service;
    }

    private CloudcastPlayerService lastService;

    private void start(String action) {
        lastService.onStartCommand(new Intent(action), 0, 2);
        idle();
    }

    private void login() throws IOException {
        Map<String, String> params = new HashMap<>();
        params.put("email", "listener@example.com");
        params.put("username", "u" + UUID.randomUUID());
        params.put("password", "secret");
        JsonObject r = client.executeRequest(RequestBuilder.post(url("/device/account/register/", MelroliaURL.Endpoint.APP_INTERNAL), params))
                .parseBodyToJson().getAsJsonObject();
        DefaultHeaders.INSTANCE.registerAccessToken(r.get("access_token").getAsString());
    }

    private JsonObject remoteQueue() {
        try {
            return get("/player/queue/", MelroliaURL.Endpoint.APP_INTERNAL);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private JsonObject json(String key) {
        try {
            return get(key, MelroliaURL.Endpoint.API);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private JsonObject get(String path, MelroliaURL.Endpoint endpoint) throws IOException {
        return client.executeRequest(RequestBuilder.get(url(path, endpoint))).parseBodyToJson().getAsJsonObject();
    }

    private static MelroliaURL url(String path, MelroliaURL.Endpoint endpoint) {
        return MelroliaURL.fromPath(path, endpoint);
    }

    private static Intent mediaButton(int action, int keyCode) {
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // OkHttp answers on its own threads and hands over to the main looper
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void aCloudcastLoadedAfterTheLastItemIsRemovedIsLoadedIntoThePlayer() throws IOException {
        CloudcastPlayer player = load(SUNRISE).getCloudcastPlayer();
        await(() -> player.getUpNextItem() != null);
        start(CloudcastPlayerService.ACTION_NEXT);
        PlayInfo playInfo = player.getCurrentPlayerQueueItem().getPlayInfo();
        player.removeItemAtOffset(0);
        idle();
        assertEquals(AudioState.EMPTY, player.getState());

        player.load(playInfo, "/dj-kestrel/deep-hours/", new JsonObject(), 0);
        idle();
        assertEquals("/dj-kestrel/deep-hours/", player.getCurrentPlayerQueueItem().getCloudcastKey());
        assertEquals(AudioState.PAUSED, player.getState());
    }
}
