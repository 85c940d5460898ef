/*
 * Builds a one-item floating menu on a 100x100 logo placed at 200,300 in a real activity and
 * drives it by taps. The listener logs each state change and sets the item's title when opening
 * starts, so tests can check the order of callbacks and that the title became the content
 * description. One test opens the menu and closes it with a background tap; the other taps the
 * item itself.
 */
package com.oguzdev.circularfloatingactionmenu.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.ui.custom.EPGMenuAnimationHandler;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The EPG quick menu as EPGFragment builds it: one button straight up, the EPG animation handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatingActionMenuTest {

    private Activity activity;
    private ViewGroup content;
    private View logo;
    private ImageView favourite;
    private FloatingActionMenu.Item item;
    private FloatingActionMenu menu;
    private final List<String> states = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        logo = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
        // The margins put the logo's centre at 250,350, the reference point for the item position
        // checks.
        params.setMargins(200, 300, 0, 0);
        root.addView(logo, params);
        activity.setContentView(root);
        content = activity.findViewById(android.R.id.content);
        // Idling lets the layout pass give the logo its size and place before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        favourite = new ImageView(activity);
        item = new FloatingActionMenu.Item(new SubActionButton.Builder(activity).setContentView(favourite).build());
        // An arc from 270 to 272 degrees with a single item places it straight above the logo.
        menu = new FloatingActionMenu.Builder(activity).addItem(item).setStartAngle(270).setEndAngle(272)
                .setAllowRelocation(false).setAnimationHandler(new EPGMenuAnimationHandler()).build();
        menu.attachToView(logo, new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu m) {
                states.add("opened");
            }

            @Override
            public void onMenuOpeningStarted(FloatingActionMenu m) {
                states.add("starting");
                item.setTitle("Add to favourites");
            }

            @Override
            public void onMenuClosed(FloatingActionMenu m) {
                states.add("closed");
            }
        });
    }

    private void open() {
        CoreTestSupport.tap(logo);
        // One second of looper time lets the opening animation finish, so the opened callback has
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void clickOpensMenuAboveTheViewAndBackgroundTapClosesIt() {
        open();

        assertEquals(List.of("starting", "opened"), states);
        assertTrue(menu.isOpen());
        assertSame(content, item.view.getParent());
        // 270 degrees is straight up: the item's centre lies one radius above the logo's centre.
        assertEquals(250, item.x + item.width / 2);
        // Vertically only the direction is checked: the item's centre must lie above the logo's
        // centre at y 350.
        assertTrue(item.y + item.height / 2 < 350);
        // The stored x must equal the left margin the menu used to place the view in the content.
        assertEquals(item.x, ((FrameLayout.LayoutParams) item.view.getLayoutParams()).leftMargin);
        assertEquals("Add to favourites", item.view.getContentDescription());

        // The dimmed background is the first view the menu added.
        CoreTestSupport.tap(content.getChildAt(1));

        assertEquals(List.of("starting", "opened", "closed"), states);
        assertFalse(menu.isOpen());
        // Closing must detach the item view from the content again.
        assertNull(item.view.getParent());
    }

    @Test
    public void tappingTheItemRunsItsActionAndClosesTheMenu() {
        List<String> clicks = new ArrayList<>();
        favourite.setOnClickListener(v -> clicks.add("favourite"));
        open();

        CoreTestSupport.tap(item.view);
        // The wait lets the close animation run so the item is detached before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(List.of("favourite"), clicks);
        // Only the last state is checked, since tapping the item runs its click and then closes
        // the menu.
        assertEquals("closed", states.get(states.size() - 1));
        assertNull(item.view.getParent());
    }
}
