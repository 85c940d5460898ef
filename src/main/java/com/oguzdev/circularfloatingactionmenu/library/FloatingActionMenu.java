/*
 * Lays out a list of sub items on a circular arc around whichever attached view was clicked,
 * adding them and a full-screen dimmed background to the activity's content view, with an optional
 * MenuAnimationHandler to move them. One state field goes CLOSED, OPENING, OPEN, CLOSING and back
 * to CLOSED: open() and close() start a transition, and onMenuAnimationEnded() finishes it, either
 * directly when nothing animates or when the handler's listener reports the end. open() computes
 * the clicked view's center first, then the item positions, then adds the views. close() removes
 * the titles at once and leaves removing the items and background to the end of the transition.
 * Touches on SubActionButton items reach an inner observer that grows the pressed item and closes
 * the menu after a tap.
 */
package com.oguzdev.circularfloatingactionmenu.library;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oguzdev.circularfloatingactionmenu.library.animation.MenuAnimationHandler;
import com.oguzdev.circularfloatingactionmenu.library.animation.MenuAnimationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A circular menu shown over the activity's content. Any number of views can be attached: a click
 * on one opens the menu around that view's center, with the sub items on an arc from startAngle
 * to endAngle (degrees, 0 = right, 90 = down). A dimmed background covers the screen while the
 * menu is open; a tap on it, on the attached view or on a sub item closes the menu.
 */
public class FloatingActionMenu {

    /**
     * Distance from the menu center to the center of each item, in dp.
     */
    static final int RADIUS_DP = 72;
    /**
     * View alpha of the dimmed background; it multiplies whatever alpha the background color
     * already has.
     */
    static final float BACKGROUND_ALPHA = 0.7f;

    /**
     * isOpen() counts OPENING as open, and close() acts in OPEN or OPENING but not in CLOSING.
     */
    private enum State {CLOSED, OPENING, OPEN, CLOSING}

    private final Activity activity;
    private final List<Item> subActionItems;
    private final int startAngle;
    private final int endAngle;
    private final int radius;
    private final boolean allowRelocation;
    private final MenuAnimationHandler animationHandler;
    private final View background;

    private State state = State.CLOSED;
    /**
     * Set on a click only while CLOSED, so it stays fixed until the menu has closed; it is null
     * until the first click, and open() does nothing while it is null.
     */
    private View mainActionView;
    /**
     * Replaced each time an attached view opens the menu, so a closing is reported to the listener
     * of the view that opened it.
     */
    private MenuStateChangeListener stateChangeListener;
    /**
     * Menu center in the content view's coordinates, computed by each open() and reused by close()
     * and the press animations.
     */
    private Point center;

    public FloatingActionMenu(Activity activity, int startAngle, int endAngle, List<Item> subActionItems,
                              boolean allowRelocation, MenuAnimationHandler animationHandler, int backgroundColor) {
        this.activity = activity;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.subActionItems = subActionItems;
        this.allowRelocation = allowRelocation;
        this.animationHandler = animationHandler;
        // Pixels from dp; at density 2.0, dp() gives (int)(144 + 0.5) = 144.
        this.radius = SubActionButton.dp(activity, RADIUS_DP);

        background = new View(activity);
        background.setBackgroundColor(backgroundColor);
        background.setAlpha(BACKGROUND_ALPHA);
        background.setOnClickListener(v -> close(true));

        // Only SubActionButton forwards its touches to touchObserver, so any other item view gets
        // neither the press animation nor the close after a tap.
        for (final Item item : subActionItems) {
            if (item.view instanceof SubActionButton) {
                ((SubActionButton) item.view).touchObserver = new ItemTouchObserver(item);
            }
        }

        if (animationHandler != null) {
            animationHandler.setMenu(this);
            // The handler calls this when its whole animation ends, which finishes the transition
            // that open() or close() began.
            animationHandler.setMenuAnimationListener(new MenuAnimationListener() {
                @Override
                public void onAnimationEnded() {
                    onMenuAnimationEnded();
                }
            });
        }
    }

    /**
     * Makes a click on the view open the menu around it (or close it, when it is open there). The
     * listener is told of this view's openings and closings.
     */
    public void attachToView(final View view, final MenuStateChangeListener listener) {
        view.setOnClickListener(v -> {
            // Clicks during an animation are dropped, so a second click cannot start a close while
            // the items are still moving.
            if (animationHandler != null && animationHandler.isAnimating()) {
                return;
            }
            // Any click while not CLOSED closes the menu, whichever attached view it came from;
            // only a click in CLOSED picks the view and listener.
            if (state == State.CLOSED) {
                mainActionView = view;
                stateChangeListener = listener;
                open(true);
            } else {
                close(true);
            }
        });
    }

    public void open(boolean animated) {
        if (state != State.CLOSED || mainActionView == null) {
            return;
        }
        state = State.OPENING;
        if (stateChangeListener != null) {
            stateChangeListener.onMenuOpeningStarted(this);
        }
        // calculateItemPositions() reads center, so it must be set first.
        center = getActionViewCenter();
        calculateItemPositions();

        // The background is added before the items so the items are drawn above it.
        addViewToCurrentContainer(background, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (animated && animationHandler != null && !subActionItems.isEmpty()) {
            // Every item starts centered on the menu center; the handler moves it out to (x, y).
            for (Item item : subActionItems) {
                // Starting margins centered on the menu center; a 48 by 48 item with center (300,
                // 500) starts at (276, 476).
                addViewToCurrentContainer(item.view, itemParams(item,
                        center.x - item.width / 2, center.y - item.height / 2));
            }
            animationHandler.animateMenuOpening(center);
        } else {
            for (Item item : subActionItems) {
                addViewToCurrentContainer(item.view, itemParams(item, item.x, item.y));
            }
            // Ends the opening at once: state becomes OPEN and the titles are shown.
            onMenuAnimationEnded();
        }
    }

    public void close(boolean animated) {
        // A close while CLOSED or already CLOSING does nothing, so taps on the background, an item
        // or the attached view start at most one closing.
        if (state != State.OPEN && state != State.OPENING) {
            return;
        }
        state = State.CLOSING;
        // Titles go at once, before the items move back; the items and background stay until the
        // transition ends.
        for (Item item : subActionItems) {
            if (item.titleView != null) {
                removeViewFromCurrentContainer(item.titleView);
            }
        }
        if (animated && animationHandler != null && !subActionItems.isEmpty()) {
            animationHandler.animateMenuClosing(center);
        } else {
            onMenuAnimationEnded();
        }
    }

    public boolean isOpen() {
        return state == State.OPENING || state == State.OPEN;
    }

    public List<Item> getSubActionItems() {
        return subActionItems;
    }

    public View getActivityContentView() {
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public void addViewToCurrentContainer(View view, ViewGroup.LayoutParams layoutParams) {
        // A view that still has a parent, such as a title from an earlier opening, is detached
        // first, since addView throws for a child that already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ((ViewGroup) getActivityContentView()).addView(view, layoutParams);
    }

    public void removeViewFromCurrentContainer(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Ends an opening (the titles are shown) or a closing (everything leaves the container).
     */
    private void onMenuAnimationEnded() {
        // A call in OPEN or CLOSED does nothing.
        if (state == State.OPENING) {
            state = State.OPEN;
            for (Item item : subActionItems) {
                showTitle(item);
            }
            if (stateChangeListener != null) {
                stateChangeListener.onMenuOpened(this);
            }
        } else if (state == State.CLOSING) {
            state = State.CLOSED;
            for (Item item : subActionItems) {
                // A handler may already have removed an item view while restoring it; this call
                // does nothing for a view without a parent.
                removeViewFromCurrentContainer(item.view);
            }
            removeViewFromCurrentContainer(background);
            if (stateChangeListener != null) {
                stateChangeListener.onMenuClosed(this);
            }
        }
    }

    private void showTitle(Item item) {
        if (item.title == null) {
            return;
        }
        // The title view is created once and reused at each opening.
        if (item.titleView == null) {
            item.titleView = new TextView(activity);
            item.titleView.setGravity(Gravity.CENTER);
        }
        item.titleView.setText(item.title);
        // Centered under the item, or over it when there is no room below.
        item.titleView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = item.titleView.getMeasuredWidth();
        int h = item.titleView.getMeasuredHeight();
        int top = item.y + item.height;
        // Example: item y = 900, height 48, title height 40, container height 960: top = 948, 948
        // + 40 > 960 and 900 - 40 >= 0, so top becomes 860.
        if (top + h > getActivityContentView().getHeight() && item.y - h >= 0) {
            top = item.y - h;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h, Gravity.TOP | Gravity.LEFT);
        // Centered on the item and kept at 0 or more: x = 10, width 48, title width 100 gives 10 +
        // 24 - 50 = -16, clamped to 0.
        params.setMargins(Math.max(0, item.x + item.width / 2 - w / 2), top, 0, 0);
        addViewToCurrentContainer(item.titleView, params);
    }

    private Point getActionViewCenter() {
        int[] viewLocation = new int[2];
        int[] containerLocation = new int[2];
        mainActionView.getLocationInWindow(viewLocation);
        getActivityContentView().getLocationInWindow(containerLocation);
        // Both locations are in window coordinates; subtracting the container's gives a point in
        // the container, where the items' margins are measured.
        return new Point(viewLocation[0] - containerLocation[0] + mainActionView.getWidth() / 2,
                viewLocation[1] - containerLocation[1] + mainActionView.getHeight() / 2);
    }

    /**
     * Puts the items on the arc. A full circle shares 360 degrees among all items, an arc puts one
     * item on each end. With relocation allowed, an arc that leaves the container is turned round.
     */
    private void calculateItemPositions() {
        placeItems(0);
        if (allowRelocation && !itemsInside()) {
            // A half-turn tries the opposite side; if that is outside too, the first placement is
            // kept.
            placeItems(180);
            if (!itemsInside()) {
                placeItems(0);
            }
        }
    }

    private void placeItems(int rotation) {
        int count = subActionItems.size();
        // A full circle shares 360 degrees among count items, so the last item does not fall on
        // the first; an arc gives both ends an item. Start 180, end 270, 3 items: divisor 2,
        // angles 180, 225, 270. Start 0, end 360, 4 items: divisor 4, angles 0, 90, 180, 270.
        int divisor = (Math.abs(endAngle - startAngle) >= 360 || count <= 1) ? count : count - 1;
        for (int i = 0; i < count; i++) {
            Item item = subActionItems.get(i);
            double angle = Math.toRadians(startAngle + rotation
                    + (divisor == 0 ? 0 : (double) (endAngle - startAngle) * i / divisor));
            // Top left of the item, so its center lies on the circle; center (300, 500), radius
            // 144, angle 180, 48 by 48 item: x = 300 - 144 - 24 = 132, y = 500 + 0 - 24 = 476.
            item.x = center.x + (int) Math.round(radius * Math.cos(angle)) - item.width / 2;
            item.y = center.y + (int) Math.round(radius * Math.sin(angle)) - item.height / 2;
        }
    }

    private boolean itemsInside() {
        View container = getActivityContentView();
        Rect area = new Rect(0, 0, container.getWidth(), container.getHeight());
        for (Item item : subActionItems) {
            // The whole item must lie in the container, not only its corner.
            if (!area.contains(item.x, item.y, item.x + item.width, item.y + item.height)) {
                return false;
            }
        }
        return true;
    }

    private static FrameLayout.LayoutParams itemParams(Item item, int left, int top) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(item.width, item.height, Gravity.TOP | Gravity.LEFT);
        params.setMargins(left, top, 0, 0);
        return params;
    }

    /**
     * Grows a pressed item and closes the menu once its content has handled the tap.
     */
    private class ItemTouchObserver implements View.OnTouchListener {
        private final Item item;
        private boolean pressed;

        ItemTouchObserver(Item item) {
            this.item = item;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touches before the menu is fully open or on a disabled item are ignored.
            if (state != State.OPEN || !item.view.isEnabled()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    item.view.startAnimation(new CircleAnimationShow(item, center));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // An up or cancel without a down seen while OPEN does nothing.
                    if (pressed) {
                        pressed = false;
                        item.view.startAnimation(new CircleAnimationHide(item, center));
                        // A cancel only shrinks the item back; it does not close the menu.
                        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                            // Posted, so the content's click runs first.
                            item.view.post(() -> close(true));
                        }
                    }
                    break;
                default:
                    break;
            }
            // SubActionButton.dispatchTouchEvent has already dispatched the event and does not use
            // this value.
            return false;
        }
    }

    /**
     * One entry of the menu. x and y are the top left corner of its resting place in the
     * container; width, height and padding are its own size and inset.
     */
    public static class Item {
        public int x;
        public int y;
        public int width;
        public int height;
        public int padding;
        public View view;
        private String title;
        private TextView titleView;

        public Item(View view) {
            this.view = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // WRAP_CONTENT and MATCH_PARENT are negative, so sizes that are not fixed are measured
            // instead.
            if (params != null && params.width > 0 && params.height > 0) {
                width = params.width;
                height = params.height;
            } else {
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                width = view.getMeasuredWidth();
                height = view.getMeasuredHeight();
            }
            // Only the left padding is taken as the inset.
            padding = view.getPaddingLeft();
        }

        public void setTitle(String title) {
            this.title = title;
            if (titleView != null) {
                titleView.setText(title);
            }
            // The title also becomes the content description, set even before any title view
            // exists.
            view.setContentDescription(title);
        }

        public String getTitle() {
            return title;
        }

        public void setEnabled(boolean enabled) {
            view.setEnabled(enabled);
            // The content view is disabled too, so its own click listener stops firing along with
            // the button.
            if (view instanceof SubActionButton && ((SubActionButton) view).getContentView() != null) {
                ((SubActionButton) view).getContentView().setEnabled(enabled);
            }
        }

        public void setSelected(boolean selected) {
            view.setSelected(selected);
        }
    }

    /**
     * Told when the menu starts opening (before the items are placed), when it is open and when
     * it has closed.
     */
    public interface MenuStateChangeListener {
        void onMenuOpened(FloatingActionMenu menu);

        void onMenuOpeningStarted(FloatingActionMenu menu);

        void onMenuClosed(FloatingActionMenu menu);
    }

    public static class Builder {
        private final Activity activity;
        private final List<Item> subActionItems = new ArrayList<>();
        /**
         * The default arc runs from left (180) to up (270), a quarter circle.
         */
        private int startAngle = 180;
        private int endAngle = 270;
        private boolean allowRelocation = true;
        private MenuAnimationHandler animationHandler;
        /**
         * Stays 0 unless set, a fully transparent color, so the background then catches taps
         * without dimming.
         */
        private int backgroundColor;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addItem(Item item) {
            subActionItems.add(item);
            return this;
        }

        public Builder setStartAngle(int startAngle) {
            this.startAngle = startAngle;
            return this;
        }

        public Builder setEndAngle(int endAngle) {
            this.endAngle = endAngle;
            return this;
        }

        public Builder setAllowRelocation(boolean allowRelocation) {
            this.allowRelocation = allowRelocation;
            return this;
        }

        public Builder setAnimationHandler(MenuAnimationHandler animationHandler) {
            this.animationHandler = animationHandler;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public FloatingActionMenu build() {
            return new FloatingActionMenu(activity, startAngle, endAngle, subActionItems,
                    allowRelocation, animationHandler, backgroundColor);
        }
    }
}
