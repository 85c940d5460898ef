package com.sytafen.go.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.provider.Settings;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.controllers.deeplink.actions.LogoutDeepLinkAction;
import com.sytafen.go.data.model.CurrentDevice;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ResumePlayback;
import com.sytafen.go.data.model.TranslationContainer;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.services.ProgramsDownloadService;
import com.sytafen.go.data.custom.GenericPopup;
import com.sytafen.go.ui.activities.GenericPopupActivity;
import com.sytafen.go.ui.activities.DeepLinkSsoActivity;
import com.sytafen.go.ui.activities.LoginActivity;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.fragments.PlayerLiveFragment;
import com.visualon.OSMPPlayer.VOOSMPType;

import org.json.JSONObject;
import org.junit.After;
import java.io.File;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowStatFs;

import backend.BackendServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * Playback through PlayerActivity and its presenter against the back-end stand-in, as anna: a free
 * film opens, plays, moves its position, takes a pick of its audio and subtitles, marks them when
 * reopened and is reported as played; its controls take a finger's drag and tap; it resumes where
 * she left; a live channel is reported as viewed after a minute; one she may buy, played from a play
 * link, ends in the DRM message; a second stream gets the concurrency refusal; Home asks for picture
 * in picture; an episode ends on the next one, a season's last ends the player; a double tap jumps 15
 * seconds back or forward; a sport event on now plays live and starts over from its start.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerPlaybackTest {

    @Rule
    public final TestRule bus = CoreTestSupport.emptiesTheBus();

    /** A device has its id before the app starts, and the app takes it then (in a test whose application is made when first asked for). */
    @Rule
    public final TestRule deviceId = (base, description) -> new org.junit.runners.model.Statement() {
        @Override
        public void evaluate() throws Throwable {
            Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
            base.evaluate();
        }
    };

    private static BackendServer backend;

    /** The operator's remote configuration (Swrve's, applied at login) turns the 15-second jumps on. */
    @BeforeClass
    public static void startBackend() {
        System.setProperty("swrve.resources", "stubs/swrve-jumps.json");
        backend = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("swrve.resources");
    }

    private MediaDownloadService service;
    private LoginActivity login;
    private ActivityController<SytaFenGoActivity> main;

    /** Binding reaches the real download service, as on a device; anna logs in. */
    @Before
    public void downloadServiceAndLogIn() {
        service = Robolectric.buildService(MediaDownloadService.class).create().get();
        // a device has an ANDROID_ID (the host gives none before the application starts); downloads are registered under it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        service.mCurrentDevice = new CurrentDevice();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaDownloadService.class), service.onBind(null));
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("anna");
        ((EditText) login.findViewById(R.id.password)).setText("nordlys-42");
        CoreTestSupport.tap(login.findViewById(R.id.email_sign_in_button));
        assertTrue(CoreTestSupport.waitFor(() -> ((SytaFenGoApplication) RuntimeEnvironment.getApplication()).getLoginController().isLoggedIn()));
        // as the splash screen does: the app's translation controller takes the back end's texts
        TranslationContainer[] texts = new TranslationContainer[1];
        ((SytaFenGoApplication) RuntimeEnvironment.getApplication()).mApiManager.getTranslations("en", "android", 0).subscribe(t -> texts[0] = t);
        assertTrue(CoreTestSupport.waitFor(() -> texts[0] != null));
        new LogoutDeepLinkAction(Uri.EMPTY).getMTranslationController().saveTranslation(texts[0]);
    }

    private final List<ActivityController<PlayerActivity>> players = new ArrayList<>();

    /** Leaves each player, as the user does, so that its stream session is stopped. */
    @After
    public void leavePlayers() {
        for (ActivityController<PlayerActivity> player : players) {
            if (!player.get().isDestroyed()) {
                player.pause().stop().destroy();
            }
        }
        long end = System.currentTimeMillis() + 1000;
        CoreTestSupport.waitFor(() -> System.currentTimeMillis() > end);
        // the back end is there again for the next test (one takes the device's network away)
        backend.stop();
        backend = BackendServer.start(0);
    }

    private static Media media(String mediaId) {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        // The request is observed on the main looper, so it is awaited there, not blocked on.
        Media[] media = new Media[1];
        app.mApiManager.getMediaForId(mediaId).subscribe(found -> media[0] = found);
        assertTrue(CoreTestSupport.waitFor(() -> media[0] != null));
        return media[0];
    }

    private PlayerActivity play(String mediaId) {
        return play(media(mediaId));
    }

    private PlayerActivity play(Media media) {
        Bundle extras = new Bundle();
        extras.putSerializable("media", media);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtras(extras);
        players.add(Robolectric.buildActivity(PlayerActivity.class, intent).setup());
        return players.get(players.size() - 1).get();
    }

    private static Intent next(android.app.Activity from) {
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return shadowOf(from).getNextStartedActivity();
    }

    /** As anna plays it from a play link: the link reaches her main screen, which starts the player. */
    private PlayerActivity playLink(String mediaId) {
        if (main == null) {
            main = Robolectric.buildActivity(SytaFenGoActivity.class, next(login)).setup();
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sytafen://player?id=" + mediaId));
        main.newIntent(next(Robolectric.buildActivity(DeepLinkSsoActivity.class, link).setup().get()));
        Intent player = next(main.get());
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        players.add(Robolectric.buildActivity(PlayerActivity.class, player).setup());
        return players.get(players.size() - 1).get();
    }

    /** The film with its stored resume position, as its details page reads it before play. */
    private static Media withResume(String mediaId) {
        Media media = media(mediaId);
        ResumePlayback[] resume = new ResumePlayback[1];
        ((SytaFenGoApplication) RuntimeEnvironment.getApplication()).mApiManager.getCrossDeviceResume(Collections.singletonList(media))
                .subscribe(found -> resume[0] = found);
        assertTrue(CoreTestSupport.waitFor(() -> resume[0] != null));
        media.setResumeMedia(resume[0].getResumeMediaList().isEmpty() ? null : resume[0].getResumeMediaList().get(0));
        return media;
    }

    private static boolean playing(PlayerWrapper wrapper) {
        return wrapper.isVideoOpenCompleted() && wrapper.getCurrentPlayer().getPlayerStatus() == VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING;
    }

    private static Intent errorPopup(PlayerActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !GenericPopupActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test(timeout = 60000)
    public void freeFilmOpensPlaysAndReportsItsPosition() throws Exception {
        PlayerActivity activity = play("201");
        PlayerWrapper wrapper = PlayerWrapper.Companion.getInstance(activity);

        assertTrue(CoreTestSupport.waitFor(() -> playing(wrapper)));
        Thread.sleep(300);
        assertTrue(wrapper.getPosition() > 0);
        assertTrue(wrapper.getDuration() > 0);
        assertNull(errorPopup(activity));

        // the panels list the stream's two audio and two subtitle renditions; a pick reaches the player
        ViewGroup audio = panel(activity, R.id.main_audio, R.id.fragment_player_audio__list_radiogroup);
        assertEquals(2, audio.getChildCount());
        CoreTestSupport.tap(row(audio, "English"));
        assertEquals(1, wrapper.getCurrentPlayer().getCurrentSelection().getAudioIndex());
        ViewGroup subtitles = panel(activity, R.id.main_subtitles, R.id.fragment_player_subtitles__list_container);
        assertEquals(3, subtitles.getChildCount()); // and "off"
        CoreTestSupport.tap(row(subtitles, "Norwegian"));
        assertEquals(0, wrapper.getCurrentPlayer().getCurrentSelection().getSubtitleIndex());
        // reopened, the panels mark the picked tracks
        View english = row(panel(activity, R.id.main_audio, R.id.fragment_player_audio__list_radiogroup), "English");
        assertTrue(((CompoundButton) english).isChecked());
        CoreTestSupport.tap(english);
        assertTrue(((CompoundButton) row(panel(activity, R.id.main_subtitles, R.id.fragment_player_subtitles__list_container), "Norwegian")).isChecked());
        // the opened stream was sent to the analytics as Video Played (and Movie Viewed)
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        JSONObject sent = app.mAnalyticsAggregator.getMixPanelEventsController().getMixpanel().getSuperProperties();
        assertEquals("[The Long Winter]", sent.getString("List of Video Names Played in Session"));
        assertEquals("[The Long Winter]", sent.getString("List of Movie Names Viewed in Session"));
        // Home: the player asks for picture in picture, which PlayerActivity declares
        players.get(0).userLeaving();
        assertTrue(activity.isInPictureInPictureMode());
        assertTrue(activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).supportsPictureInPicture());
    }

    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Test(timeout = 60000)
    public void anEpisodeEndsOnTheNextEpisodePromptAndTheNextOnePlays() {
        PlayerActivity activity = play("511");
        PlayerWrapper wrapper = PlayerWrapper.Companion.getInstance(activity);
        assertTrue(CoreTestSupport.waitFor(() -> playing(wrapper)));
        wrapper.setPosition(wrapper.getDuration() - 15_000, false);
        TextView prompt = activity.findViewById(R.id.player_next_episode);
        assertTrue(CoreTestSupport.waitFor(() -> prompt.isShown() && prompt.getText().toString().startsWith("Next episode in 1")));
        // the episode plays to its end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(CoreTestSupport.waitFor(() -> playing(wrapper) && wrapper.getPosition() < 15_000));
        assertEquals("The Storm", ((TextView) activity.findViewById(R.id.player_media_title)).getText().toString());
        assertTrue(wrapper.getPlayerUrl().contains("/streams/512/"));
    }

    @Test(timeout = 60000)
    public void theSeasonsLastEpisodeShowsNoPromptAndEndsThePlayer() {
        PlayerActivity activity = play("513");
        PlayerWrapper wrapper = PlayerWrapper.Companion.getInstance(activity);
        assertTrue(CoreTestSupport.waitFor(() -> playing(wrapper)));
        wrapper.setPosition(wrapper.getDuration() - 15_000, false);
        long end = System.currentTimeMillis() + 1500;
        CoreTestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(activity.findViewById(R.id.player_next_episode).getVisibility() != View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(CoreTestSupport.waitFor(activity::isFinishing));
    }

    @Test(timeout = 60000)
    public void aDoubleTapOnTheLeftHalfJumpsBackAndOnTheRightHalfForward() {
        PlayerActivity activity = play("201");
        PlayerWrapper wrapper = PlayerWrapper.Companion.getInstance(activity);
        assertTrue(CoreTestSupport.waitFor(() -> playing(wrapper)));
        wrapper.setPosition(600_000, false);
        doubleTap(activity.findViewById(R.id.player_left_area));
        assertTrue(activity.findViewById(R.id.player_jump_back).isShown());
        assertEquals(585_000, wrapper.getPosition(), 1000);
        doubleTap(activity.findViewById(R.id.player_right_area));
        assertTrue(activity.findViewById(R.id.player_jump_forward).isShown());
        assertEquals(600_000, wrapper.getPosition(), 1000);
    }

    /** Two taps of a finger, a tenth of a second apart. */
    private static void doubleTap(View view) {
        CoreTestSupport.tap(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        CoreTestSupport.tap(view);
    }

    /** The sport page's view, once it shows with its size (frames are drawn as it is laid out). */
    private View sportShown(int id) {
        assertTrue(CoreTestSupport.waitFor(() -> frame() && main.get().findViewById(id) != null && main.get().findViewById(id).isShown()
                && main.get().findViewById(id).getHeight() > 0));
        return main.get().findViewById(id);
    }

    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Test(timeout = 90000)
    public void aSportEventOnNowPlaysLiveAndStartsOverFromItsStart() {
        main = Robolectric.buildActivity(SytaFenGoActivity.class, next(login)).setup();
        View screen = main.get().getWindow().getDecorView();
        ViewGroup bar = main.get().findViewById(R.id.bottom_bar);
        CoreTestSupport.tap(bar.getChildAt(bar.getChildCount() - 1));
        for (String text : new String[] {"Sport", "Winter sport", "Ski jumping: Holmenkollen"}) {
            assertTrue(text, CoreTestSupport.waitFor(() -> shownText(screen, text) != null));
            CoreTestSupport.tap(shownText(screen, text));
        }
        // play: the live stream near its edge
        sportShown(R.id.fragment_sport_details__restart_button);
        CoreTestSupport.tap(sportShown(R.id.fragment_sport_details__media_icons));
        players.add(Robolectric.buildActivity(PlayerActivity.class, next(main.get())).setup());
        PlayerWrapper live = PlayerWrapper.Companion.getInstance(players.get(0).get());
        assertTrue(CoreTestSupport.waitFor(() -> playing(live)));
        assertTrue(live.getPosition() > -60_000);
        players.get(0).pause().stop().destroy();
        // start over: from the event's start, which was three minutes ago
        CoreTestSupport.tap(sportShown(R.id.fragment_sport_details__restart_button));
        players.add(Robolectric.buildActivity(PlayerActivity.class, next(main.get())).setup());
        PlayerWrapper over = PlayerWrapper.Companion.getInstance(players.get(1).get());
        assertTrue(CoreTestSupport.waitFor(() -> playing(over) && over.getPosition() < -170_000));
        assertTrue(over.getPosition() > -245_000);
    }

    /** Taps the player's icon once its previous panel has closed, and returns the list of the panel it opens. */
    private static ViewGroup panel(PlayerActivity activity, int icon, int list) {
        assertTrue(CoreTestSupport.waitFor(() -> activity.findViewById(list) == null));
        CoreTestSupport.tap(activity.findViewById(icon));
        assertTrue(CoreTestSupport.waitFor(() -> activity.findViewById(list) != null));
        return activity.findViewById(list);
    }

    private static View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** A finger put on the seek bar's start, moved to the fraction of its track and lifted, from the window's root. */
    private static void drag(SeekBar bar, double fraction) {
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float y = at[1] + bar.getHeight() / 2f;
        float from = at[0] + bar.getPaddingLeft();
        float to = (float) (from + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()));
        long now = SystemClock.uptimeMillis();
        for (float[] step : new float[][] {{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, (from + to) / 2}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}}) {
            MotionEvent event = MotionEvent.obtain(now, now, (int) step[0], step[1], y, 0);
            bar.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test(timeout = 60000)
    public void theFirstDragSeeksWhereTheFingerIsAndATapOnPausePauses() {
        PlayerActivity activity = play("201");
        PlayerWrapper wrapper = PlayerWrapper.Companion.getInstance(activity);
        SeekBar bar = activity.findViewById(R.id.SeekBar01);
        PlayerView controls = activity.findViewById(R.id.player_view);
        assertTrue(CoreTestSupport.waitFor(() -> playing(wrapper)));
        // the buffering at the start shows the controls for five seconds; hidden again, the user taps the picture
        if (!controls.isShown()) {
            CoreTestSupport.tap(activity.findViewById(R.id.player_surface_view));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        }
        assertTrue(CoreTestSupport.waitFor(controls::isShown));

        drag(bar, 0.5);
        assertEquals(0.5, wrapper.getPosition() / (double) wrapper.getDuration(), 0.02);
        CoreTestSupport.tap(activity.findViewById(R.id.pause));
        assertEquals(VOOSMPType.VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED, wrapper.getCurrentPlayer().getPlayerStatus());
    }

    @Test(timeout = 60000)
    public void leftFilmResumesWhereSheLeftWithItsBookmarkKept() throws Exception {
        PlayerActivity first = play("202");
        PlayerWrapper wrapper = PlayerWrapper.Companion.getInstance(first);
        assertTrue(CoreTestSupport.waitFor(() -> playing(wrapper)));
        wrapper.setPosition(600_000, false);
        players.get(0).pause().stop().destroy();
        assertTrue(CoreTestSupport.waitFor(() -> withResume("202").getResumeMedia() != null && withResume("202").getResumeMedia().getPosition() == 600));

        PlayerActivity again = play(withResume("202"));
        assertTrue(CoreTestSupport.waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("PLAYER_RESUME_FRAGMENT") != null));
        Thread.sleep(500);
        assertEquals(600, (long) withResume("202").getResumeMedia().getPosition());
        TextView resume = again.findViewById(R.id.fragment_player_resume__continue);
        assertEquals("Continue where you left", resume.getText().toString());
        CoreTestSupport.tap(resume);
        PlayerWrapper resumed = PlayerWrapper.Companion.getInstance(again);
        assertTrue(CoreTestSupport.waitFor(() -> playing(resumed) && resumed.getPosition() >= 600_000));
    }

    /** The back end's programme on now on the channel (the first of its now/next). */
    private static String onNow(String channel) {
        try (java.io.Reader epg = new java.io.InputStreamReader(new java.net.URL(backend.url() + "/api/v1/live/epg").openStream())) {
            for (com.google.gson.JsonElement c : com.google.gson.JsonParser.parseReader(epg).getAsJsonObject().getAsJsonArray("data")) {
                if (channel.equals(c.getAsJsonObject().get("name").getAsString())) {
                    return c.getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString();
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError(channel);
    }

    /** As anna plays SytaFen 1 from More, Channels on her main screen (whose programme service runs, as on a device). */
    private PlayerActivity playFromChannels() {
        return playFirstChannel(moreChannels());
    }

    /** More, Channels on anna's main screen, once its first row, SytaFen 1, shows its programme on now. */
    private SytaFenGoActivity moreChannels() {
        main = Robolectric.buildActivity(SytaFenGoActivity.class, next(login)).setup();
        SytaFenGoActivity activity = main.get();
        Robolectric.buildService(ProgramsDownloadService.class).create();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, ProgramsDownloadService.class);
        shadowOf(activity.getSystemService(ActivityManager.class)).setServices(Arrays.asList(running));
        ViewGroup bar = activity.findViewById(R.id.bottom_bar);
        CoreTestSupport.tap(bar.getChildAt(bar.getChildCount() - 1));
        assertTrue(CoreTestSupport.waitFor(() -> withText(activity.findViewById(R.id.item_more_menu_container__recyclerview), "Channels") != null));
        CoreTestSupport.tap(withText(activity.findViewById(R.id.item_more_menu_container__recyclerview), "Channels"));
        assertTrue(CoreTestSupport.waitFor(() -> activity.findViewById(R.id.channelLogo) != null && activity.findViewById(R.id.channelLogo).isShown()
                && onNow("SytaFen 1").equals(((TextView) row(activity.findViewById(R.id.channelLogo)).findViewById(R.id.title)).getText().toString())));
        return activity;
    }

    /** The first channel's logo plays it. */
    private PlayerActivity playFirstChannel(SytaFenGoActivity activity) {
        CoreTestSupport.tap(activity.findViewById(R.id.channelLogo));
        players.add(Robolectric.buildActivity(PlayerActivity.class, next(activity)).setup());
        return players.get(players.size() - 1).get();
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        return view.getParent() instanceof androidx.recyclerview.widget.RecyclerView ? view : row((View) view.getParent());
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Test(timeout = 60000)
    public void freeChannelPlaysLiveAndAfterAMinuteIsReportedOnceAsViewed() throws Exception {
        SytaFenGoActivity channels = moreChannels();
        // the app's timers run on the computation scheduler: a test scheduler stands for its clock
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            PlayerActivity activity = playFirstChannel(channels);
            PlayerWrapper wrapper = PlayerWrapper.Companion.getInstance(activity);
            assertTrue(CoreTestSupport.waitFor(() -> playing(wrapper)));
            assertTrue(wrapper.getCurrentPlayer().isLiveStreaming());
            // under the channel's name, the programme on now
            assertEquals("SytaFen 1", ((TextView) activity.findViewById(R.id.player_media_title)).getText().toString());
            TextView programme = activity.findViewById(R.id.player_media_subtitle);
            assertTrue(programme.isShown());
            assertEquals(onNow("SytaFen 1"), programme.getText().toString());
            SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
            JSONObject sent = app.mAnalyticsAggregator.getMixPanelEventsController().getMixpanel().getSuperProperties();
            assertEquals(sent.toString(), 0, sent.optInt("# Channels Viewed in Session"));
            clock.advanceTimeBy(61, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            sent = app.mAnalyticsAggregator.getMixPanelEventsController().getMixpanel().getSuperProperties();
            assertEquals(1, sent.getInt("# Channels Viewed in Session"));
            // the report, sent to the back end, names the programme
            app.mAnalyticsAggregator.getMixPanelEventsController().getMixpanel().setServerURL(backend.url());
            app.mAnalyticsAggregator.getMixPanelEventsController().getMixpanel().flush();
            assertTrue(CoreTestSupport.waitFor(() -> liveTvReport() != null));
            assertEquals(programme.getText().toString(), liveTvReport().getAsJsonObject("properties").get("Program Name").getAsString());
        } finally {
            RxJavaHooks.setOnComputationScheduler(null);
        }
    }

    /** The Live-TV Viewed event the back-end stand-in was sent by Mixpanel, if any. */
    @SuppressWarnings("unchecked")
    private static com.google.gson.JsonObject liveTvReport() {
        try {
            java.lang.reflect.Field kept = BackendServer.class.getDeclaredField("mixpanel");
            kept.setAccessible(true);
            for (List<com.google.gson.JsonObject> records : ((java.util.Map<String, List<com.google.gson.JsonObject>>) kept.get(backend)).values()) {
                for (com.google.gson.JsonObject record : new ArrayList<>(records)) {
                    if (record.has("event") && "Live-TV Viewed".equals(record.get("event").getAsString())) return record;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A frame's time passes on the device's clock. */
    private static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        return true;
    }

    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Test(timeout = 120000)
    public void eightChannelSwitchesInThePlayerAllPlay() {
        PlayerActivity activity = playFromChannels();
        PlayerWrapper wrapper = PlayerWrapper.Companion.getInstance(activity);
        PlayerView controls = activity.findViewById(R.id.player_view);
        assertTrue(CoreTestSupport.waitFor(() -> playing(wrapper)));
        for (int i = 0; i < 8; i++) {
            // the picture shows the controls; the channels icon opens the player's own list, whose row switches
            if (!controls.isShown()) {
                CoreTestSupport.tap(activity.findViewById(R.id.player_surface_view));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
            }
            assertTrue(CoreTestSupport.waitFor(controls::isShown));
            CoreTestSupport.tap(activity.findViewById(R.id.main_series_info));
            // the list shows its channels once their programmes are in, as frames are drawn
            assertTrue(CoreTestSupport.waitFor(() -> frame() && activity.findViewById(R.id.recyclerView) != null
                    && ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildCount() > 1));
            String before = activity.getPresenter().getMedia().getId();
            CoreTestSupport.tap(((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(1 - i % 2));
            assertTrue(CoreTestSupport.waitFor(() -> !activity.getPresenter().getMedia().getId().equals(before) && playing(wrapper)
                    && activity.findViewById(R.id.recyclerView) == null));
        }
        // a moment for the refusals the back end would send
        long end = System.currentTimeMillis() + 1000;
        CoreTestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(playing(wrapper));
        assertNull(errorPopup(activity));
    }

    @Test(timeout = 60000)
    public void theSeriesPanelNamesTheSeasonAndItsArrowsChangeIt() {
        PlayerActivity activity = play("511");
        showControls(activity);
        // Harbour Lights's panel opens on the episode's season; its arrows go to the next season and back
        CoreTestSupport.tap(activity.findViewById(R.id.main_series_info));
        assertTrue(CoreTestSupport.waitFor(() -> activity.findViewById(R.id.fragment_player_series__season_name) != null
                && "Season 1".contentEquals(((TextView) activity.findViewById(R.id.fragment_player_series__season_name)).getText())));
        CoreTestSupport.tap(activity.findViewById(R.id.fragment_player_series__next_season));
        assertEquals("Season 2", ((TextView) activity.findViewById(R.id.fragment_player_series__season_name)).getText().toString());
        CoreTestSupport.tap(activity.findViewById(R.id.fragment_player_series__previous_season));
        assertEquals("Season 1", ((TextView) activity.findViewById(R.id.fragment_player_series__season_name)).getText().toString());
    }

    @Test(timeout = 60000)
    public void anEpisodeWhoseSeasonIsNotListedOpensThePanelOnTheFirstSeason() {
        Media episode = media("511");
        episode.getSeason().setId(599); // a season that Harbour Lights's seasons list lacks
        PlayerActivity activity = play(episode);
        showControls(activity);
        CoreTestSupport.tap(activity.findViewById(R.id.main_series_info));
        assertTrue(CoreTestSupport.waitFor(() -> activity.findViewById(R.id.fragment_player_series__season_name) != null
                && "Season 1".contentEquals(((TextView) activity.findViewById(R.id.fragment_player_series__season_name)).getText())));
        assertNull(errorPopup(activity));
        CoreTestSupport.tap(activity.findViewById(R.id.fragment_player_series__next_season));
        assertEquals("Season 2", ((TextView) activity.findViewById(R.id.fragment_player_series__season_name)).getText().toString());
    }

    @Test(timeout = 60000)
    public void theNextSeasonArrowTappedWhileTheSeasonsLoadLeavesThePlayerPlaying() {
        PlayerActivity activity = play("511");
        PlayerWrapper wrapper = PlayerWrapper.Companion.getInstance(activity);
        showControls(activity);
        // the panel opens; its next arrow is tapped before the seasons have come in (their request waits)
        TestScheduler network = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> network);
        try {
            CoreTestSupport.tap(activity.findViewById(R.id.main_series_info));
            shadowOf(Looper.getMainLooper()).idle();
            CoreTestSupport.tap(activity.findViewById(R.id.fragment_player_series__next_season));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
        network.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(playing(wrapper));
        assertNull(errorPopup(activity));
    }

    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Test(timeout = 60000)
    public void theChannelListOpenedAsThePlayerPausesTakesProgrammeUpdatesOnlyOnceResumed() throws Exception {
        PlayerActivity activity = playFromChannels();
        ActivityController<PlayerActivity> player = players.get(players.size() - 1);
        showControls(activity);
        // Home is pressed as the channel list opens: its channels come in while the player is paused
        CoreTestSupport.tap(activity.findViewById(R.id.main_series_info));
        player.pause();
        assertTrue(CoreTestSupport.waitFor(() -> activity.findViewById(R.id.recyclerView) != null));
        long end = System.currentTimeMillis() + 1000;
        CoreTestSupport.waitFor(() -> System.currentTimeMillis() > end);
        Object list = activity.getSupportFragmentManager().findFragmentByTag(PlayerLiveFragment.TAG);
        assertTrue(!programmeListeners(list).containsKey(list));
        // back in the player, the list shows its channels, and leaves the updates when paused again
        player.resume();
        assertTrue(CoreTestSupport.waitFor(() -> frame() && ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildCount() > 1));
        player.pause();
        assertTrue(!programmeListeners(list).containsKey(list));
    }

    /** Waits for the picture to play, then shows its controls as a finger does: a tap on the picture. */
    private static void showControls(PlayerActivity activity) {
        PlayerView controls = activity.findViewById(R.id.player_view);
        assertTrue(CoreTestSupport.waitFor(() -> playing(PlayerWrapper.Companion.getInstance(activity))));
        if (!controls.isShown()) {
            CoreTestSupport.tap(activity.findViewById(R.id.player_surface_view));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        }
        assertTrue(CoreTestSupport.waitFor(controls::isShown));
    }

    /** The listeners that the programmes download manager (the fragment's) sends its updates to. */
    private static java.util.Map<?, ?> programmeListeners(Object fragment) throws ReflectiveOperationException {
        java.lang.reflect.Field manager = com.sytafen.go.ui.fragments.base.BaseFragment.class.getDeclaredField("mProgramsDownloadManager");
        manager.setAccessible(true);
        java.lang.reflect.Field listeners = com.sytafen.go.services.ProgramsDownloadManager.class.getDeclaredField("mProgramsDownloadListenerListMap");
        listeners.setAccessible(true);
        return (java.util.Map<?, ?>) listeners.get(manager.get(fragment));
    }

    @Test(timeout = 60000)
    public void paidFilmEndsInTheDrmMessage() {
        PlayerActivity activity = playLink("205");

        final Intent[] popup = new Intent[1];
        assertTrue(CoreTestSupport.waitFor(() -> (popup[0] = errorPopup(activity)) != null));
        GenericPopup message = (GenericPopup) popup[0].getSerializableExtra("generic_popup");
        // the stream was served and opened: the refusal came from the licence
        assertTrue(PlayerWrapper.Companion.getInstance(activity).isVideoOpenCompleted());
        assertEquals("Playback error / Playback failed (error 8000001).", message.getTitle() + " / " + message.getDescription());
    }

    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Test(timeout = 60000)
    public void aSecondStreamWhileOneIsOpenIsRefused() throws Exception {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        // the operator's remote configuration (Swrve's) turns sadc off, as SwrveController applies it: the app polls /concurrency/control
        app.getAppConfigController().setRemoteValue("sadc", "false");
        // a stream is open on anna's tablet
        String tablet = backend.url() + "/no/concurrency/control?assetId=202&deviceId=tablet-9&userId=" + app.getLoginController().getUserId();
        String session = com.google.gson.JsonParser.parseString(post(tablet + "&type=startStream")).getAsJsonObject().get("sessionId").getAsString();
        try {
            PlayerActivity phone = playLink("203");

            final Intent[] popup = new Intent[1];
            assertTrue(CoreTestSupport.waitFor(() -> (popup[0] = errorPopup(phone)) != null));
            GenericPopup message = (GenericPopup) popup[0].getSerializableExtra("generic_popup");
            assertEquals("Playback error / Another stream is already playing on this account.", message.getTitle() + " / " + message.getDescription());
        } finally {
            post(tablet + "&type=stopStream&streamSessionId=" + session);
        }
    }

    private static String post(String url) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        connection.setRequestMethod("POST");
        return new String(connection.getInputStream().readAllBytes());
    }

    @Test(timeout = 180000)
    public void twoDownloadsCompleteOneIsDeletedAndTheOtherPlaysOffline() {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        // no Wi-Fi here: the user lets downloads use the mobile network; the device has 4 GB free
        app.getApplicationSharedData().setCanDownloadOnMobileNetwork(true);
        ShadowStatFs.registerStats(app.getApplicationSharedData().getDownloadLocation(), 1_000_000, 1_000_000, 1_000_000);

        Media first = media("201");
        Media second = media("202");
        // the first from its page: beside its wheel, its Download shows the word of its state
        main = Robolectric.buildActivity(SytaFenGoActivity.class, next(login)).setup();
        main.newIntent(next(Robolectric.buildActivity(DeepLinkSsoActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("sytafen://asset?id=201"))).setup().get()));
        View[] download = new View[1];
        assertTrue(CoreTestSupport.waitFor(() -> (download[0] = main.get().findViewById(R.id.est_detail_download_button___text)) != null && download[0].isShown()));
        View button = (View) download[0].getParent();
        button.requestRectangleOnScreen(new android.graphics.Rect(0, 0, button.getWidth(), button.getHeight()), true);
        CoreTestSupport.tap(button);
        assertTrue(CoreTestSupport.waitFor(() -> shownText(button, "Downloading") != null));
        service.addToQueue(second);
        // two films of about 1100 segments in all: a minute and a half at most
        for (int i = 0; i < 4 && !(service.isDownloaded(first) && service.isDownloaded(second)); i++) {
            CoreTestSupport.waitFor(() -> service.isDownloaded(first) && service.isDownloaded(second));
        }
        assertTrue(CoreTestSupport.waitFor(() -> service.isDownloaded(first) && service.isDownloaded(second)));
        File secondFolder = new File(service.mDownloadList.getMediaById("202").getDownloadStatus().getOfflineStream().getUrl()).getParentFile();
        File keptPlaylist = new File(service.mDownloadList.getMediaById("201").getDownloadStatus().getOfflineStream().getUrl());

        // the device loses its network (no active network, the back end out of reach): More, then Home says so
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        backend.stop();
        ViewGroup bar = main.get().findViewById(R.id.bottom_bar);
        CoreTestSupport.tap(bar.getChildAt(bar.getChildCount() - 1));
        CoreTestSupport.tap(bar.getChildAt(0));
        assertTrue(onClock(() -> shownText(main.get().getWindow().getDecorView(), "No internet connection. Check your network and try again.") != null));

        // More -> Downloads, offline: each row shows its title and its state (downloaded)
        CoreTestSupport.tap(bar.getChildAt(bar.getChildCount() - 1));
        ViewGroup more = main.get().findViewById(R.id.item_more_menu_container__recyclerview);
        assertTrue(CoreTestSupport.waitFor(() -> listRow(more, "Downloads") != null));
        CoreTestSupport.tap(listRow(more, "Downloads"));
        View[] rows = new View[2];
        assertTrue(CoreTestSupport.waitFor(() -> main.get().findViewById(R.id.fragment_my_downloads_recycler) != null
                && (rows[0] = listRow(main.get().findViewById(R.id.fragment_my_downloads_recycler), "The Long Winter")) != null
                && (rows[1] = listRow(main.get().findViewById(R.id.fragment_my_downloads_recycler), "Summer at the Lake")) != null
                && rows[0].findViewById(R.id.download_button__downloaded).isShown() && rows[1].findViewById(R.id.download_button__downloaded).isShown()));

        // the second row's menu deletes its download
        CoreTestSupport.tap(rows[1].findViewById(R.id.view_est_series_multifunction_button__root));
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        CoreTestSupport.tap(shownText(windows.get(windows.size() - 1), "Delete"));
        // the menu's list takes the item once its pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        assertTrue(CoreTestSupport.waitFor(() -> !secondFolder.exists()));
        assertTrue(CoreTestSupport.waitFor(() -> listRow(main.get().findViewById(R.id.fragment_my_downloads_recycler), "Summer at the Lake") == null));
        assertTrue(keptPlaylist.isFile());

        // the kept row's play icon plays it from its downloaded files
        CoreTestSupport.tap(listRow(main.get().findViewById(R.id.fragment_my_downloads_recycler), "The Long Winter").findViewById(R.id.item_my_download__playIcon));
        players.add(Robolectric.buildActivity(PlayerActivity.class, next(main.get())).setup());
        PlayerWrapper wrapper = PlayerWrapper.Companion.getInstance(players.get(0).get());
        assertTrue(CoreTestSupport.waitFor(() -> playing(wrapper)));
        assertEquals(keptPlaylist.getPath(), wrapper.getPlayerUrl());
    }

    /** The row of the list that shows the text, or null. */
    private static View listRow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** The shown text view (of some width) in the view's tree that reads the text, or null. */
    private static TextView shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && view.getWidth() > 0 && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits while the device's clock runs on, a tenth of a second at a time. */
    private static boolean onClock(java.util.function.BooleanSupplier condition) {
        return CoreTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Test(timeout = 180000)
    public void sytaFenOnePlaysItsAdBreaksThroughYoSpaceAnotherChannelWithout() throws Exception {
        // live: the YoSpace session's stream names the channel's ad id; its first advert shows, with the break's timer, its last ends the break
        PlayerActivity live = playFromChannels();
        assertTrue(CoreTestSupport.waitFor(() -> playing(PlayerWrapper.Companion.getInstance(live))));
        assertTrue(PlayerWrapper.Companion.getInstance(live).getPlayerUrl().contains("/yospace/live/11/index.m3u8?yo.ac=true&yo.br=false&channelId=ad-11"));
        TextView timer = live.findViewById(R.id.player__ad_timer);
        assertTrue(onClock(() -> live.findViewById(R.id.advertisment_view).isShown() && timer.getText().toString().matches("0:[12]0")));
        assertTrue(onClock(() -> !live.findViewById(R.id.advertisment_view).isShown()));
        players.get(0).pause().stop().destroy();

        // a catch-up programme of SytaFen 1: its break at the start shows over the controls (the seek bar hidden), counting down, and ends
        String programme = null;
        try (java.io.Reader found = new java.io.InputStreamReader(new java.net.URL(backend.url() + "/api/v1/catchup/query?limit=200").openStream())) {
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseReader(found).getAsJsonObject().getAsJsonArray("data")) {
                if (programme == null && "11".equals(e.getAsJsonObject().get("channelId").getAsString())) programme = e.getAsJsonObject().get("mediaId").getAsString();
            }
        }
        PlayerActivity catchup = play(programme);
        PlayerView controls = catchup.findViewById(R.id.player_view);
        assertTrue(onClock(() -> catchup.findViewById(R.id.player__ad_blocker_container).getVisibility() == View.VISIBLE));
        if (!controls.isShown()) {
            CoreTestSupport.tap(catchup.findViewById(R.id.player_surface_view));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        }
        assertTrue(CoreTestSupport.waitFor(() -> catchup.findViewById(R.id.player__ad_timer).isShown() && !catchup.findViewById(R.id.SeekBar01).isShown()));
        assertTrue(((TextView) catchup.findViewById(R.id.player__ad_timer)).getText().toString().matches("0:[12][0-9]"));
        assertTrue(onClock(() -> catchup.findViewById(R.id.player__ad_blocker_container).getVisibility() == View.GONE));
        players.get(1).pause().stop().destroy();

        // SytaFen Kids has no ads: its own stream plays
        PlayerActivity kids = play("12");
        assertTrue(CoreTestSupport.waitFor(() -> playing(PlayerWrapper.Companion.getInstance(kids))));
        assertTrue(PlayerWrapper.Companion.getInstance(kids).getPlayerUrl().contains("/streams/12/"));
    }
}
