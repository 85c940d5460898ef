/*
 * Drives a horizontal time strip for the TV guide: a StripeRecyclerView reports the selected date,
 * and a scroll listener turns that into an hour label or a translated NOW label. When a scroll
 * settles, the date is clamped to a window from midnight seven days ago to five minutes before
 * midnight eight days ahead, and the EPGTimeListener is told only if the movement came from a
 * touch, the now button or forcedScrollToTime. Dragging expands a layout that collapses shortly
 * after the strip goes idle. The now button shows and hides through animations whose end callbacks
 * chain toward the latest requested state.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.listeners.EPGTimeListener;
import com.sytafen.go.ui.adapters.EPGNavigationStripAdapter;
import com.sytafen.go.utils.DateTimeHelper;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import timber.log.Timber;

/**
 * View for TVGuide navigation (showing date and hour)
 */
public class NavigationStripView extends FrameLayout implements EPGTimeListener {

    /**
     * Set by the component inject call in the constructor and used for the NOW label.
     */
    @Inject
    TranslationController mTranslationController;

    /**
     * Milliseconds after the strip goes idle before the collapse check runs.
     */
    public static final int EXPANDED_TIME = 500;
    /**
     * Passed to DateTimeHelper.clusterDate to snap selected dates for display and for settled
     * positions.
     */
    public static final int TIMELINE_RESOLUTION = 5;

    @BindView(R.id.fragment_tv_guide__hour_text_view)
    TextView hourTextView;
    @BindView(R.id.fragment_tv_guide__navigation_strip)
    StripeRecyclerView navigationStrip;
    @BindView(R.id.fragment_tv_guide__anim_lay)
    LinearLayout animLay;
    @BindView(R.id.fragment_tv_guide__button_lay)
    FrameLayout buttonLay;

    @BindView(R.id.view_navigation_strip__now_button)
    View nowButton;
    @BindView(R.id.fragment_tv_guide__gradient)
    View gradient;
    @BindView(R.id.fragment_tv_guide__dark_background)
    View nowBackground;

    private EPGNavigationStripAdapter mEPGNavigationStripAdapter;
    private Animation expandAnimation, collapseAnimation, buttonNowShowAnimation, buttonNowHideAnimation, gradientFadeInAnimation, gradientFadeOutAnimation;
    private Date startDate, endDate,borderEndDate;
    /**
     * The state last requested for the now button; animation end callbacks compare against it to
     * start the opposite animation.
     */
    private boolean buttonNowtargetStateHidden = false;
    /**
     * True once the hide animation has ended and false once the show animation has ended; show
     * starts only when true, hide only when false.
     */
    private boolean isNow = false;
    /**
     * While set, show and hide requests only record the target state and the running animation's
     * end callback acts on it.
     */
    private boolean buttonNowAnimationInProgress = false;
    private Handler handler = new Handler();
    private LinearLayoutManager mLinearLayoutManager = null;

    private EPGTimeListener mEPGTimeListener;
    /**
     * The date the first global layout scrolls to; updated when a settled scroll is clamped.
     */
    private Date mTargetDate;
    private ViewTreeObserver vto;
    private Context mContext;

    boolean expanded = false;
    boolean scrolling = false;
    boolean locked = false;
    /**
     * While true the scroll-state callback ignores every state; onScrolled clears it once the
     * selected date is later than ten days ago.
     */
    private boolean isFirstUse = true;
    /**
     * Set for touch, now button and forced scrolls and cleared by scrollToTime, so only those
     * movements are reported to the listener when the strip settles.
     */
    private boolean iAmMovingTime = false;

    public NavigationStripView(Context context) {
        this(context, null);
    }

    /**
     * Injection runs first and ButterKnife binds only after the layout is inflated into this view,
     * so every bound child exists before setupViews uses it.
     */
    public NavigationStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SytaFenGoApplication.getComponent().inject(this);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_navigation_strip, this, true);
        ButterKnife.bind(this, this);
        setupViews(Calendar.getInstance().getTime());
    }

    @OnClick(R.id.view_navigation_strip__now_button)
    void onButtonClick() {
        Date new_date = new Date(System.currentTimeMillis());
        // Marks the movement as this view's own so the settled time reaches the listener.
        iAmMovingTime = true;
        Timber.i("smoothscrool toDate onButtonClick " + new_date);
        smoothScrollToDate(new_date);
    }

    /**
     * Runs again from onStart, creating a new adapter, layout manager and animations and adding
     * another scroll and layout listener each time; onStopView removes all scroll listeners.
     */
    private void setupViews(Date initDate) {

        mTargetDate = initDate;
        mEPGNavigationStripAdapter = new EPGNavigationStripAdapter(getContext());

        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        navigationStrip.setLayoutManager(mLinearLayoutManager);
        navigationStrip.setAdapter(mEPGNavigationStripAdapter);

        navigationStrip.setSimpleOnGestureListener(new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }
        });
        expandAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.expand_strip_anim);
        // Fill-after keeps each animation's end state on screen, so the strip stays expanded until
        // the collapse animation runs.
        expandAnimation.setFillAfter(true);
        collapseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.collapse_strip_anim);
        collapseAnimation.setFillAfter(true);

        buttonNowShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.show_now_button_animation);
        buttonNowShowAnimation.setFillAfter(true);
        buttonNowHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.hide_now_button_animation);
        buttonNowHideAnimation.setFillAfter(true);

        // Each fade instance is started on both the gradient and the dark background.
        gradientFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        gradientFadeInAnimation.setInterpolator(new DecelerateInterpolator());
        gradientFadeInAnimation.setDuration(1000);
        gradientFadeInAnimation.setFillAfter(true);
        gradientFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        gradientFadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        gradientFadeOutAnimation.setDuration(1000);
        gradientFadeOutAnimation.setFillAfter(true);

        nowButton.setVisibility(GONE);

        navigationStrip.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                iAmMovingTime = true;
                // Returning false lets the strip still handle the touch after the flag is set.
                return false;
            }
        });

        isFirstUse = true;

        // Bounds are computed first because the listeners compare dates against them and
        // Date.before would throw on a null argument.
        setupStartAndEndDate();
        if(mTargetDate!=null) {
            navigationStrip.scrollToDate(mTargetDate);
        } else  {
            navigationStrip.scrollToDate(Calendar.getInstance().getTime());
        }

        navigationStrip.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int curState;
            
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                curState = newState;


                if (!isFirstUse) {
                    // A settled date within four minutes of now is kept exact; any other is
                    // snapped to the timeline resolution.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrolling = false;
                        Date cal = getSelectedDate();
                        if(!checkIfNow(cal)) {
                            cal = getClusteredSelectedDate();
                        }
                        // Outside the window and unlocked, the strip animates back to the nearer
                        // bound and that bound becomes both the reported date and the target; e.g.
                        // settling at eight days ahead at 02:00 returns to the border date seven
                        // days ahead at 23:55.
                        if (startDate != null && !locked && cal.before(startDate)) {
                            smoothScrollToDate(startDate);
                            Timber.i("smoothscrool toDate startDate " + String.valueOf(startDate));
                            cal = startDate;
                            mTargetDate = cal;
                        } else if (endDate != null && !locked && cal.after(borderEndDate)) {
                            smoothScrollToDate(borderEndDate);
                            Timber.i("smoothscrool toDate endDate " + String.valueOf(borderEndDate));
                            cal = borderEndDate;
                            mTargetDate = cal;
                        }
                        // The listener gets -1 as the calling element.
                        if (iAmMovingTime && mEPGTimeListener != null) {
                            mEPGTimeListener.scrollToTime(cal, -1);
                        }

                        //collapse when scrolling is done
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!scrolling && expanded) {
                                    expanded = false;
                                    animLay.startAnimation(collapseAnimation);
                                }
                            }
                        }, EXPANDED_TIME);
                    }
                    else  {
                        // Only a drag expands; the settling state changes nothing here.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            scrolling = true;
                            if (!expanded) {
                                expanded = true;
                                animLay.startAnimation(expandAnimation);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Date cal = navigationStrip.getSelectedDate();
                // Dates more than ten days back are skipped; the first later one refreshes the
                // label and enables the scroll-state handling.
                if (cal.after(new DateTime().minusDays(10).toDate())) {
                    invalidateHour();
                    isFirstUse = false;
                }
                Timber.i("horizontal offset" + navigationStrip.getHorizontalOffset());
            }
        });

        vto = navigationStrip.getViewTreeObserver();
        // Runs once, after the strip has its width: the strip gets its width, the bounds are
        // recomputed from the current time, and the target date is shown without animation.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                navigationStrip.setParentWidth(navigationStrip.getWidth());
                setupStartAndEndDate();
                Timber.i("scrollToDate onGlobalLayout" + String.valueOf(mTargetDate));
                scrollToDate(mTargetDate);
                invalidateHour();
                // A fresh observer is fetched because the one stored earlier may no longer be
                // alive, and removal on a dead observer throws.
                navigationStrip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        expandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        buttonNowShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The button starts GONE, so it is made visible when the show animation begins.
                nowButton.setVisibility(View.VISIBLE);
                buttonNowAnimationInProgress = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isNow = false;
                buttonNowAnimationInProgress = false;

                // A hide request made during the show animation is carried out now.
                if (buttonNowtargetStateHidden)
                    animateHideNow();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        buttonNowHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                buttonNowAnimationInProgress = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation drops the filled-after state before the button is hidden.
                nowButton.clearAnimation();
                nowButton.setVisibility(View.GONE);
                isNow = true;
                buttonNowAnimationInProgress = false;

                if (!buttonNowtargetStateHidden)
                    animateShowNow();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }
    /**
     * Within four minutes of now the label reads NOW and the button is hidden; otherwise the date
     * is clamped to the window, snapped, formatted and the button is shown.
     */
    private void invalidateHour() {

        Date cal = navigationStrip.getSelectedDate();
        boolean isNowText = checkIfNow(cal);


        if (isNowText) {
            hourTextView.setText(mTranslationController.getStringForKeyId(R.string.GEN_NOW).toUpperCase());
            hideNowButton();
        } else {
            if (cal.before(startDate)) {
                cal = startDate;
            } else if (cal.after(borderEndDate)) {
                cal = borderEndDate;
            }

            hourTextView.setText(DateTimeHelper.getMediaTimeFormatted(DateTimeHelper.clusterDate(cal,TIMELINE_RESOLUTION).getTime()));
            showNowButton();
        }
    }

    public Date getSelectedDate() {
        return navigationStrip.getSelectedDate();
    }

    public Date getClusteredSelectedDate() {
        return DateTimeHelper.clusterDate(navigationStrip.getSelectedDate(), TIMELINE_RESOLUTION);
    }

    /**
     * While locked, all touches are consumed and settled scrolls are not clamped.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    private void animateShowNow() {
        nowButton.startAnimation(buttonNowShowAnimation);
        gradient.startAnimation(gradientFadeInAnimation);
        nowBackground.startAnimation(gradientFadeInAnimation);
    }

    private void animateHideNow() {
        nowButton.startAnimation(buttonNowHideAnimation);
        gradient.startAnimation(gradientFadeOutAnimation);
        nowBackground.startAnimation(gradientFadeOutAnimation);
    }

    private void showNowButton() {
        buttonNowtargetStateHidden = false;

        // If an animation is running, its end callback starts the show instead.
        if (isNow && !buttonNowAnimationInProgress) {
            animateShowNow();
        }
    }


    private void hideNowButton() {
        buttonNowtargetStateHidden = true;

        if (!isNow && !buttonNowAnimationInProgress)
            animateHideNow();
    }

    /**
     * For a current day D this gives a start of D minus 7 at 00:00 and an end of D plus 8 at
     * 00:00, 15 days later.
     */
    private void setupStartAndEndDate() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -7);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.HOUR_OF_DAY, 0);
        startDate = c.getTime();
        c.add(Calendar.DATE, 15);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.HOUR_OF_DAY, 0);
        endDate = c.getTime();
        // last selectable date is five minutes before the end date
        borderEndDate = new Date(endDate.getTime() - 300000L);
    }

    /**
     * True after the hide animation has finished.
     */
    public boolean isNow() {
        return isNow;
    }

    public void setEPGTimeListener(EPGTimeListener epgTimeListener) {
        mEPGTimeListener = epgTimeListener;
    }

    /**
     * Called when another component moves the time; the flag is cleared so the settled scroll is
     * not reported back to the listener, and the calling element is not used.
     */
    @Override
    public void scrollToTime(Date dateToScroll, int elementThatCalled) {
        Timber.i("scrollToTime " + dateToScroll);
        iAmMovingTime = false;
        Timber.i("smoothscrool toDate scrollToTime " + dateToScroll);
        smoothScrollToDate(dateToScroll);
    }

    /**
     * The same scroll as scrollToTime, but the settled date is reported to the listener.
     */
    public void forcedScrollToTime(Date dateToScroll) {
        Timber.i("forcedScrollToTime " + dateToScroll);
        iAmMovingTime = true;
        Timber.i("smoothscrool toDate forcedScrollToTime " + dateToScroll);
        smoothScrollToDate(dateToScroll);
    }

    private void smoothScrollToDate(Date date) {
        Timber.i("scrollToDate smoothscrool " + date);
        navigationStrip.smoothScrollToDate(date);
    }

    /**
     * Jumps without animation and leaves the movement flag as it is.
     */
    public void scrollToDate(Date date) {
        Timber.i("scrollToDate smoothscrool simple " + date);
        navigationStrip.scrollToDate(date);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A locked strip consumes every touch, so no child receives it.
        if(locked) {
            return true;
        }
        Date cal = navigationStrip.getSelectedDate();
        Timber.i("smoothscrool toDate dispatchTouchEvent " + cal);
        // A touch while the date is outside the window scrolls back and is consumed; this check
        // uses endDate, so a date between the border and endDate passes here and is clamped only
        // when the strip settles.
        if (cal.before(startDate)) {
            smoothScrollToDate( startDate);
            return true;
        } else if (cal.after(endDate)) {
            smoothScrollToDate(borderEndDate);
            return true;
        } else  {
            return  super.dispatchTouchEvent(event);
        }
    }

    public void onStopView() {
        // Removes every scroll listener, including the one setupViews added; onStart adds a new
        // one.
        navigationStrip.clearOnScrollListeners();
    }

    public void onStart(Date targetDate) {
        setupViews(targetDate);
    }

    private boolean checkIfNow(Date date) {
        // Joda intervals include the start and exclude the end, so the window is now minus four
        // minutes up to just before now plus four minutes.
        return new Interval(DateTime.now().plusMinutes(-4),DateTime.now().plusMinutes(4)).contains(date.getTime());
    }

}
