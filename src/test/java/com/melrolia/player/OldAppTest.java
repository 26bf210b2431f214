package com.melrolia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.SearchRecentSuggestions;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrolia.cloudcast.data.PlayInfo;
import com.melrolia.cloudcast.net.CloudcastFetcher;
import com.melrolia.cloudcast.player.AudioState;
import com.melrolia.cloudcast.player.CloudcastPlayer;
import com.melrolia.cloudcast.service.CloudcastPlayerService;
import com.melrolia.common.constants.App;
import com.melrolia.common.net.RequestBuilder;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.activity.BaseActivity;
import com.melrolia.player.activity.LoginActivity;
import com.melrolia.player.activity.MainActivity;
import com.melrolia.player.activity.PageActivity;
import com.melrolia.player.activity.PlayerActivity;
import com.melrolia.player.activity.SplashActivity;
import com.melrolia.player.fragment.DrawerFragment;
import com.melrolia.player.fragment.TabsFragment;
import com.melrolia.player.logging.ThreadSafeAppLogger;
import com.melrolia.player.search.RecentSearchProvider;
import com.melrolia.player.view.ArtworkPager;
import com.melrolia.player.view.MelroliaPlayPauseButton;
import com.melrolia.standin.OldRestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The older app from its start, against the REST stand-in. The web pages are played by calling the
 * NativeBridge interface that the page's WebView gets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MCApplication.class)
public class OldAppTest {

    private OldRestServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private CloudcastPlayerService playerService;

    @Before
    public void startServerAndPlayerService() throws IOException {
        server = new OldRestServer(0);
        server.start();
        System.setProperty("melrolia.server", server.address());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        playerService = Robolectric.buildService(CloudcastPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CloudcastPlayerService.class),
                playerService.onBind(new Intent()));
    }

    @After
    public void stopServer() {
        server.stop();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(CloudcastFetcher.class, "mCache")).clear(); // its items name this server
    }

    @Test
    public void withoutATokenTheStartShowsTheLoginScreen() {
        assertEquals(LoginActivity.class.getName(), startFrom(new Intent()).getComponent().getClassName());
    }

    @Test
    public void anEmailLoginStoresTheTokenAndOpensTheTabsAndTheDrawer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, startFrom(new Intent())).setup().get();
        Intent main = submit(login, "login_fragment", "dj-kestrel", "kestrel-pass");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(main.getStringExtra("token"), token());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager tabs = activity.findViewById(R.id.fragment_tabs_view_pager);
        assertEquals(4, tabs.getAdapter().getCount());
        TextView drawerTitle = activity.findViewById(R.id.burger_header_title);
        await(() -> "Kestrel".equals(drawerTitle.getText().toString()));
    }

    @Test
    public void aFacebookLoginTradesTheFacebookTokenForTheServersToken() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_with_facebook_button).performClick();
        Intent facebook = shadowOf(login).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());

        // Facebook's part: its login screen answers with a token for the requested permissions
        Object request = facebook.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-night-owl", FacebookSdk.getApplicationId(), "10001", App.FACEBOOK_LOGIN_PERMISSIONS,
                null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, data);

        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(token());
        assertEquals("Facebook", login.getLastLoginMethod());
    }

    @Test
    public void refusedLoginsAndSignUpsShowTheServersError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, "login_fragment", "dj-kestrel", "wrong");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Please enter a correct username and password.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(token());

        ShadowAlertDialog.reset();
        fill(login, "signup_fragment", "owl@example.com", "night-owl", "secret");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Username: This username is taken.\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        ShadowAlertDialog.reset();
        fill(login, "signup_fragment", "", " ", "");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Password: This field is required.\nUsername: This field is required.\nEmail: This field is required.\n",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(token());
    }

    @Test
    public void aSignUpCreatesTheAccountAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String username = "u" + UUID.randomUUID().toString().substring(0, 8);
        Intent main = submit(login, "signup_fragment", username + "@example.com", username, "secret");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(token());
        assertTrue(main.getBooleanExtra("isOnRamp", false));
    }

    @Test
    public void aDeepLinkOpensItsPageWithOrWithoutAToken() {
        String link = MelroliaURL.fromPath("/dj-kestrel/sunrise-set/", MelroliaURL.Endpoint.WEB).toString();
        String page = MelroliaURL.fromPath("/dj-kestrel/sunrise-set/", MelroliaURL.Endpoint.APP_INTERNAL).toString();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Intent loggedOut = startFrom(view);
        assertEquals(PageActivity.class.getName(), loggedOut.getComponent().getClassName());
        assertEquals(page, loggedOut.getStringExtra("com.melrolia.player.MelroliaURL"));

        Intent other = startFrom(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/dj-kestrel/")));
        assertEquals(LoginActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("https://example.com/dj-kestrel/", other.getDataString());

        logIn();
        Intent main = startFrom(view);
        Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent pageIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), pageIntent.getComponent().getClassName());
        PageActivity pageActivity = Robolectric.buildActivity(PageActivity.class, pageIntent).setup().get();
        assertTrue(webView(pageActivity).getLastLoadedUrl().startsWith(page));
    }

    @Test
    public void searchOpensTheSearchPageAndSuggestsFromHistoryAndTheServer() {
        logIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Toolbar toolbar = activity.findViewById(R.id.app_toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        searchView.setQuery("sunrise", true);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertTrue(search.getStringExtra("com.melrolia.player.MelroliaURL").contains("/search/?melrolia_query=sunrise"));
        assertEquals("sunrise", search.getCharSequenceExtra("com.melrolia.player.page_activity_title").toString());

        Robolectric.setupContentProvider(RecentSearchProvider.class, RecentSearchProvider.AUTHORITY);
        new SearchRecentSuggestions(app, RecentSearchProvider.AUTHORITY, RecentSearchProvider.MODE).saveRecentQuery("sunny side", null);
        await(() -> suggestions("sun").contains("sunny side"));
        assertEquals(List.of("sunny side", "Sunrise Set"), suggestions("sun"));
    }

    @Test
    public void thePageTalksToTheAppThroughTheBridge() throws Exception {
        logIn();
        PageActivity page = Robolectric.buildActivity(PageActivity.class, new Intent(app, PageActivity.class).putExtra(
                "com.melrolia.player.MelroliaURL", MelroliaURL.fromPath("/dj-kestrel/", MelroliaURL.Endpoint.APP_INTERNAL).toString())).setup().get();
        bridge(page, "pageload", "{\"title\":\"Kestrel's page\"}");
        assertEquals("Kestrel's page", ((TextView) page.findViewById(R.id.app_toolbar_text_view)).getText().toString());

        bridge(page, "alert", "{\"title\":\"Saved\",\"message\":\"Your changes are saved.\"}");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your changes are saved.", shadowOf(alert).getMessage());

        String playInfo = playInfo("/dj-kestrel/deep-hours/", "/dj-kestrel/sunrise-set/");
        bridge(page, "player_control", "{\"type\":\"play\",\"play_info\":\"" + playInfo + "\",\"situation\":{},"
                + "\"soundexchange_restrictions_apply\":false,\"url\":\"/dj-kestrel/deep-hours/\"}");
        await(() -> playerService.getCloudcastPlayer().getState() == AudioState.PLAYING);
        assertEquals("/dj-kestrel/deep-hours/", playerService.getCloudcastPlayer().getCurrentPlayerQueueItem().getCloudcastKey());

        showMenu(page);
    }

    @Test
    public void showMenuShowsTheDotMenuOnTheMainScreen() throws Exception {
        logIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        showMenu(activity);
    }

    private void showMenu(Activity activity) throws Exception {
        String playInfo = playInfo("/dj-kestrel/deep-hours/", "/dj-kestrel/sunrise-set/");
        bridge(activity, "show_menu", "{\"play_info\":\"" + playInfo + "\",\"url\":\"/dj-kestrel/deep-hours/\",\"situation\":{},"
                + "\"menu_items\":[\"add_to_queue\",\"listen_later\",\"share\"]}");
        ListView items = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_list_view);
        assertEquals(4, items.getAdapter().getCount()); // and Close
    }

    @Test
    public void aDrawerItemWithATabHandsItsTabBackToTheMainScreen() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int settings = DrawerFragment.DrawerItem.SETTINGS.ordinal();
        ((ListView) main.findViewById(R.id.burger_list)).performItemClick(null, settings, settings);
        Intent pageIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(DrawerFragment.DrawerItem.SETTINGS, pageIntent.getSerializableExtra(DrawerFragment.DRAWER_ITEM_KEY));

        PageActivity page = Robolectric.buildActivity(PageActivity.class, pageIntent).setup().get();
        int discover = DrawerFragment.DrawerItem.DISCOVER.ordinal();
        ((ListView) page.findViewById(R.id.burger_list)).performItemClick(null, discover, discover);
        assertTrue(page.isFinishing());
        shadowOf(main).receiveResult(pageIntent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(TabsFragment.Tab.DISCOVER.ordinal(), ((ViewPager) main.findViewById(R.id.fragment_tabs_view_pager)).getCurrentItem());
    }

    @Test
    public void theDebugMenuClearsEverythingButTheToken() {
        logIn();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(BaseActivity.LAST_LOGIN_METHOD, "Melrolia").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_clear_prefs);
        assertNotNull(token());
        assertNull(activity.getLastLoginMethod());
    }

    @Test
    public void logoutReturnsToTheLoginScreen() {
        logIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = activity.findViewById(R.id.burger_list);
        int logOut = DrawerFragment.DrawerItem.LOG_OUT.ordinal();
        drawer.performItemClick(null, logOut, logOut);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(token());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMiniPlayerShowsTheShowTogglesPlayPauseAndOpensThePlayer() throws Exception {
        MainActivity main = playFromTheMainScreen(false);
        await(() -> "Sunrise Set".equals(((TextView) main.findViewById(R.id.mini_player_cloudcast_name_text)).getText().toString()));
        main.findViewById(R.id.mini_player_play_pause_button).performClick();
        await(() -> player().getState() == AudioState.PAUSED);
        main.findViewById(R.id.mini_player_play_pause_button).performClick();
        await(() -> player().getState() == AudioState.PLAYING);
        assertEquals(PlayerActivity.class.getName(), tapMiniPlayer(main).getComponent().getClassName());
    }

    @Test
    public void thePlayerScreenPlaysPausesSeeksSkipsAndTogglesFavouriteAndRepost() throws Exception {
        PlayerActivity screen = openPlayer(false);
        await(() -> "Sunrise Set".equals(((TextView) screen.findViewById(R.id.player_title_view_title)).getText().toString()));
        screen.findViewById(R.id.control_view_play_pause_button).performClick();
        await(() -> player().getState() == AudioState.PAUSED);
        screen.findViewById(R.id.control_view_play_pause_button).performClick();
        await(() -> player().getState() == AudioState.PLAYING);

        scrub(screen, 60);
        await(() -> player().getAudioProgress() >= 60);

        screen.findViewById(R.id.control_view_favorite_button).performClick();
        screen.findViewById(R.id.control_view_repost_button).performClick();
        await(() -> api("/dj-kestrel/sunrise-set/").get("favorited").getAsBoolean() && api("/dj-kestrel/sunrise-set/").get("reposted").getAsBoolean());
        screen.findViewById(R.id.control_view_favorite_button).performClick();
        await(() -> !api("/dj-kestrel/sunrise-set/").get("favorited").getAsBoolean());

        playInfo("/dj-kestrel/deep-hours/", "/dj-kestrel/sunrise-set/"); // the next show's audio
        swipeArtwork(screen, -1);
        await(() -> "/dj-kestrel/deep-hours/".equals(player().getCurrentPlayerQueueItem().getCloudcastKey()));
        swipeArtwork(screen, 1);
        await(() -> "/dj-kestrel/sunrise-set/".equals(player().getCurrentPlayerQueueItem().getCloudcastKey()));
    }

    @Test
    public void noArtworkClearsThePlayersArtworkAndBothNeighbours() throws Exception {
        PlayerActivity screen = openPlayer(false);
        playInfo("/dj-kestrel/deep-hours/", "/dj-kestrel/sunrise-set/");
        swipeArtwork(screen, -1);
        await(() -> "/dj-kestrel/deep-hours/".equals(player().getCurrentPlayerQueueItem().getCloudcastKey()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArtworkPager pager = screen.findViewById(R.id.full_player_artwork_pager);
        assertNotNull(ReflectionHelpers.getField(pager, "leftArtwork")); // Sunrise Set
        pager.setArtwork(null);
        for (String slot : new String[]{"leftArtwork", "middleArtwork", "rightArtwork"}) {
            assertNull(slot, ReflectionHelpers.getField(pager, slot));
        }
    }

    @Test
    public void theQueueListPlaysAndRemovesAnItem() throws Exception {
        MainActivity main = playFromTheMainScreen(false);
        addToQueue(main, "/dj-kestrel/deep-hours/", "/dj-kestrel/sunrise-set/");
        addToQueue(main, "/night-owl/after-midnight/", "/dj-kestrel/deep-hours/");
        PlayerActivity screen = Robolectric.buildActivity(PlayerActivity.class, tapMiniPlayer(main)).setup().get();
        idle();
        screen.findViewById(R.id.control_view_queue_button).performClick();
        idle();
        ListView queue = screen.findViewById(R.id.queue_dynamic_list_view);
        assertEquals(3, queue.getAdapter().getCount());
        TextView uploader = row(queue, 2).findViewById(R.id.queue_cell_uploader);
        await(() -> "by NIGHT OWL".equals(uploader.getText().toString()));

        row(queue, 2).findViewById(R.id.queue_cell_play_pause_button).performClick();
        await(() -> "/night-owl/after-midnight/".equals(player().getCurrentPlayerQueueItem().getCloudcastKey()));

        queueMenu(queue, 1, 0); // the tracklist
        ListView tracks = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.section_list_list_view);
        await(() -> tracks.getAdapter() != null);
        assertEquals("by Marina Vale", ((TextView) row(tracks, 0).findViewById(R.id.section_list_row_track_artist)).getText().toString());
        queueMenu(queue, 1, 3); // tracklist, profile, share, remove, close
        assertEquals(1, player().numberOfItemsInHistory());
        assertEquals(List.of("/dj-kestrel/sunrise-set/", "/night-owl/after-midnight/"), List.of(player().getPlayerQueueItemAtOffset(-1).getCloudcastKey(),
                player().getCurrentPlayerQueueItem().getCloudcastKey()));
    }

    @Test
    public void theQueueListFollowsThePlayerAfterAStopAndNoLongerOnceClosed() throws Exception {
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, tapMiniPlayer(playFromTheMainScreen(false))).setup();
        PlayerActivity screen = controller.get();
        idle();
        screen.findViewById(R.id.control_view_queue_button).performClick();
        idle();
        controller.stop().start(); // unbinds from the player and binds again
        idle();
        ListView queue = screen.findViewById(R.id.queue_dynamic_list_view);
        MelroliaPlayPauseButton current = row(queue, 0).findViewById(R.id.queue_cell_play_pause_button);
        current.performClick();
        await(() -> player().getState() == AudioState.PAUSED);
        assertEquals(MelroliaPlayPauseButton.MelroliaPlayPauseButtonState.DISPLAYING_PLAY_BUTTON, current.getState());

        screen.onBackPressed(); // the queue closes
        idle();
        screen.findViewById(R.id.control_view_play_pause_button).performClick();
        await(() -> player().getState() == AudioState.PLAYING);
        assertEquals(MelroliaPlayPauseButton.MelroliaPlayPauseButtonState.DISPLAYING_PLAY_BUTTON, current.getState());
    }

    @Test
    public void theDotMenuMarksTheCurrentSectionAndSharesToAppsThatTakeText() throws Exception {
        PlayerActivity screen = openPlayer(false);
        ListView sections = tracklistAtPeak(screen);
        int blue = app.getColor(R.color.melrolia_blue);
        assertEquals(blue, ((TextView) row(sections, 1).findViewById(R.id.section_list_row_chapter_name)).getCurrentTextColor());
        assertTrue(blue != ((TextView) row(sections, 0).findViewById(R.id.section_list_row_chapter_name)).getCurrentTextColor());
        screen.onBackPressed();

        ResolveInfo pigeon = new ResolveInfo();
        pigeon.activityInfo = new ActivityInfo();
        pigeon.activityInfo.packageName = "org.example.pigeon";
        pigeon.activityInfo.name = "org.example.pigeon.Send";
        pigeon.activityInfo.nonLocalizedLabel = "Pigeon Post";
        pigeon.activityInfo.applicationInfo = new ApplicationInfo();
        pigeon.activityInfo.applicationInfo.packageName = "org.example.pigeon";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), pigeon);
        dotMenu(screen, 2); // share
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        GridView apps = (GridView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(1, apps.getAdapter().getCount());
        assertEquals("Pigeon Post", ((TextView) row(apps, 0).findViewById(R.id.share_row_text)).getText().toString());
    }

    @Test
    public void aClosedTracklistNoLongerFollowsTheSections() throws Exception {
        PlayerActivity screen = openPlayer(false);
        ListView sections = tracklistAtPeak(screen);
        screen.onBackPressed();

        scrub(screen, 85);
        await(() -> player().getAudioProgress() >= 85);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the player moves on to Cool Down
        int blue = app.getColor(R.color.melrolia_blue);
        assertEquals(blue, ((TextView) row(sections, 1).findViewById(R.id.section_list_row_chapter_name)).getCurrentTextColor());
    }

    @Test
    public void withTheSeekBackRuleSeekingBackIsRefused() throws Exception {
        PlayerActivity screen = openPlayer(true);
        scrub(screen, 50);
        await(() -> player().getAudioProgress() >= 50);
        scrub(screen, 10);
        assertEquals("Due to licensing issues, you cannot seek backwards.", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(player().getAudioProgress() >= 50);
    }

    /** Logs in, plays Sunrise Set from the main screen's page and waits for it to play. */
    private MainActivity playFromTheMainScreen(boolean seekBackRule) throws Exception {
        submit(Robolectric.buildActivity(LoginActivity.class).setup().get(), "login_fragment", "dj-kestrel", "kestrel-pass");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge(main, "player_control", "{\"type\":\"play\",\"play_info\":\"" + playInfo("/dj-kestrel/sunrise-set/", "/night-owl/after-midnight/")
                + "\",\"situation\":{},\"soundexchange_restrictions_apply\":" + seekBackRule + ",\"url\":\"/dj-kestrel/sunrise-set/\"}");
        await(() -> player().getState() == AudioState.PLAYING);
        return main;
    }

    private PlayerActivity openPlayer(boolean seekBackRule) throws Exception {
        PlayerActivity screen = Robolectric.buildActivity(PlayerActivity.class, tapMiniPlayer(playFromTheMainScreen(seekBackRule))).setup().get();
        idle();
        return screen;
    }

    /** Plays on from 50 s, in the section "Peak", opens the tracklist and waits for its three sections. */
    private ListView tracklistAtPeak(PlayerActivity screen) {
        scrub(screen, 50);
        await(() -> player().getAudioProgress() >= 50);
        dotMenu(screen, 0); // the tracklist
        ListView sections = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.section_list_list_view);
        await(() -> sections.getAdapter() != null && sections.getAdapter().getCount() == 3);
        return sections;
    }

    private Intent tapMiniPlayer(MainActivity main) {
        View miniPlayer = main.getSupportFragmentManager().findFragmentById(R.id.mini_player).getView();
        View.OnTouchListener touch = shadowOf(miniPlayer).getOnTouchListener();
        touch.onTouch(miniPlayer, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        touch.onTouch(miniPlayer, MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        return shadowOf(main).getNextStartedActivity();
    }

    /** The page's dot menu with Add to queue for an item. */
    private void addToQueue(Activity activity, String key, String before) throws Exception {
        bridge(activity, "show_menu", "{\"play_info\":\"" + playInfo(key, before) + "\",\"url\":\"" + key + "\",\"situation\":{},\"menu_items\":[\"add_to_queue\"]}");
        tapMenuItem(0);
    }

    /** Drags the full player's scrubber to a position and lets go. */
    private void scrub(Activity screen, int seconds) {
        SeekBar seekBar = screen.findViewById(R.id.full_player_seek_bar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(seconds);
        listener.onProgressChanged(seekBar, seconds, true);
        listener.onStopTrackingTouch(seekBar);
        idle();
    }

    /** Swipes the artwork to the next (-1) or previous (1) item, once the neighbour's artwork is there. */
    private void swipeArtwork(Activity screen, int direction) {
        View pager = screen.findViewById(R.id.full_player_artwork_pager);
        await(() -> ReflectionHelpers.getField(pager, direction < 0 ? "rightArtwork" : "leftArtwork") != null);
        float x = pager.getWidth() / 2f, y = pager.getHeight() / 2f, dx = direction * pager.getWidth() / 4f;
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, x + 2 * dx, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, x + 2 * dx, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens a queue row's menu and taps an item. */
    private void queueMenu(ListView queue, int row, int item) {
        android.widget.PopupWindow before = shadowOf(app).getLatestPopupWindow();
        row(queue, row).findViewById(R.id.queue_cell_more_button).performClick();
        await(() -> shadowOf(app).getLatestPopupWindow() != before);
        tapMenuItem(item);
    }

    /** Opens the full player's dot menu and taps an item. */
    private void dotMenu(Activity screen, int item) {
        ShadowAlertDialog.reset();
        android.widget.PopupWindow before = shadowOf(app).getLatestPopupWindow();
        screen.findViewById(R.id.control_view_menu_button).performClick();
        await(() -> shadowOf(app).getLatestPopupWindow() != before);
        tapMenuItem(item);
    }

    private void tapMenuItem(int position) {
        ListView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_list_view);
        row(menu, position).findViewById(R.id.popup_list_view_cell_relative_layout).performClick();
        idle();
    }

    private View row(android.widget.AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private CloudcastPlayer player() {
        return playerService.getCloudcastPlayer();
    }

    /** The item as the server gives it to the logged-in user. */
    private JsonObject api(String key) {
        try {
            return new RestClient(Runnable::run).executeRequest(RequestBuilder.get(MelroliaURL.fromPath(key, MelroliaURL.Endpoint.API)))
                    .parseBodyToJson().getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private Intent startFrom(Intent intent) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Types into the form's fields in layout order, taps its button and waits for the next screen. */
    private Intent submit(LoginActivity login, String form, String... values) {
        fill(login, form, values);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    private void fill(LoginActivity login, String form, String... values) {
        String[] fields = form.equals("login_fragment") ? new String[]{"username", "password"} : new String[]{"email", "username", "password"};
        for (int i = 0; i < fields.length; i++) {
            EditText field = login.findViewById(app.getResources().getIdentifier(form + "_" + fields[i], "id", app.getPackageName()));
            field.setText(values[i]);
        }
        login.findViewById(app.getResources().getIdentifier(form + "_button", "id", app.getPackageName())).performClick();
    }

    private void logIn() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("token", "token-" + UUID.randomUUID()).commit();
    }

    private String token() {
        return PreferenceManager.getDefaultSharedPreferences(app).getString("token", null);
    }

    private List<String> suggestions(String typed) {
        Uri uri = Uri.parse("content://" + RecentSearchProvider.AUTHORITY + "/search_suggest_query");
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, new String[]{typed}, null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(cursor.getColumnIndex(android.app.SearchManager.SUGGEST_COLUMN_TEXT_1)));
            }
        }
        return rows;
    }

    /** The server's play_info for an item (the item after another in its up-next), with the device's media info. */
    private String playInfo(String key, String before) throws IOException {
        RestClient client = new RestClient(Runnable::run);
        JsonObject next = client.executeRequest(RequestBuilder.get(MelroliaURL.fromPath("/player/next/?key=" + before,
                MelroliaURL.Endpoint.APP_INTERNAL))).parseBodyToJson().getAsJsonObject();
        assertEquals(key, next.get("key").getAsString());
        String playInfo = next.get("play_info").getAsString();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, new PlayInfo(playInfo).getAudioUri()),
                new ShadowMediaPlayer.MediaInfo(90_000, 0));
        return playInfo;
    }

    private ShadowWebView webView(Activity activity) {
        return shadowOf((android.webkit.WebView) activity.findViewById(R.id.fragment_web_view_web_view));
    }

    /** The page's call: NativeBridge.callHandler(name, json). */
    private void bridge(Activity activity, String name, String json) throws Exception {
        Object nativeBridge = webView(activity).getJavascriptInterface("NativeBridge");
        Method callHandler = nativeBridge.getClass().getMethod("callHandler", String.class, String.class);
        callHandler.setAccessible(true);
        callHandler.invoke(nativeBridge, name, JsonParser.parseString(json).toString());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void anExternalLinkThatNoAppOpensLeavesTheMainScreenRunning() {
        logIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).checkActivities(true); // no app on this device opens web links
        android.webkit.WebView page = activity.findViewById(R.id.fragment_web_view_web_view);
        assertTrue(webView(activity).getWebViewClient().shouldOverrideUrlLoading(page, "https://tickets.example.com/kestrel-live/"));
    }

    @Test
    public void aLogFileCutShortByACrashIsStartedAgainAndTheStartScreenIsLogged() throws Exception {
        ReflectionHelpers.setStaticField(ThreadSafeAppLogger.class, "sThreadSafeAppLogger", null); // a new start reads the file
        Files.write(new File(app.getFilesDir(), "logs.txt").toPath(), "[{\"type\":\"experiments\",\"goal\":\"sta".getBytes());
        Robolectric.buildActivity(LoginActivity.class).setup();
        await(() -> server.receivedLogs().stream().anyMatch(batch -> batch.contains("\"goal\":\"start_screen\"")));
    }

    @Test
    public void afterARotationTheMainScreensPageStillShowsTheDotMenu() throws Exception {
        logIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        showMenu(activity);
    }

    @Test
    public void swipingBackFromTheLastShowWithNoUpNextPlaysThePreviousShow() throws Exception {
        MainActivity main = playFromTheMainScreen(false);
        playInfo("/dj-kestrel/deep-hours/", "/dj-kestrel/sunrise-set/");
        PlayerActivity screen = Robolectric.buildActivity(PlayerActivity.class, tapMiniPlayer(main)).setup().get();
        idle();
        swipeArtwork(screen, -1);
        await(() -> "/dj-kestrel/deep-hours/".equals(player().getCurrentPlayerQueueItem().getCloudcastKey()) && player().getUpNextItem() != null);
        screen.findViewById(R.id.control_view_queue_button).performClick();
        idle();
        queueMenu(screen.findViewById(R.id.queue_dynamic_list_view), 2, 3); // the up-next row: tracklist, profile, share, remove, close
        assertNull(player().getUpNextItem());

        PlayerActivity again = Robolectric.buildActivity(PlayerActivity.class, tapMiniPlayer(main)).setup().get();
        swipeArtwork(again, 1); // the last item: no right neighbour
        await(() -> "/dj-kestrel/sunrise-set/".equals(player().getCurrentPlayerQueueItem().getCloudcastKey()));
    }
}
