/*
 * Draws a scrollable programme guide on one canvas: a fixed channel column on the left, a time bar
 * on top, and one row of event boxes per channel along a horizontal time axis. Time maps to x
 * through mMillisPerPixel and mTimeOffset, and rows map to y through getTopFrom, so drawing,
 * visibility culling and tap hit-testing all share the same arithmetic. Callers pass data with
 * setEPGData and then call recalculateAndRedraw once the view has a size; that call fixes the
 * scale and scroll limits and scrolls to the start time. Gestures move the content with scrollBy
 * or an OverScroller fling, and taps change the selected channel and event, which the draw helpers
 * read to pick highlight colours.
 */
package com.sytafen.go.ui.views.tvguide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.OverScroller

import androidx.core.content.res.ResourcesCompat

import com.sytafen.go.SytaFenGoApplication
import com.sytafen.go.R
import com.sytafen.go.controllers.GuestModeController
import com.sytafen.go.controllers.TranslationController
import com.sytafen.go.data.model.EPGChannelEventDetials
import com.sytafen.go.data.model.EPGEvent
import com.sytafen.go.utils.ScreenHelper
import com.sytafen.go.utils.TypefacesContainer
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.joda.time.LocalDateTime

import rx.Observable
import rx.Observer
import rx.Subscription

class TvGuide @JvmOverloads constructor(context: Context,
                                        attrs: AttributeSet? = null,
                                        defStyle: Int = 0) : ViewGroup(context, attrs, defStyle) {
    // context
    @Inject
    protected lateinit var mTranslationController: TranslationController
    /**
     * Read by getChannelInfoImage: anonymous users never get the plus or lock icon.
     */
    @Inject
    protected lateinit var mGuestModeController: GuestModeController
    // scroll bounds
    private var mMaxHorizontalScroll: Int = 0
    /**
     * Together with mMaxHorizontalScroll, the upper limit for scrolling, set by
     * recalculateAndRedraw and enforced by onScroll and onFling; the lower limit on both axes is
     * 0.
     */
    private var mMaxVerticalScroll: Int = 0
    /**
     * Horizontal scale, in milliseconds per pixel; every conversion between time and x multiplies
     * or divides by it, so it must be non-zero before drawing.
     */
    private var mMillisPerPixel: Long = 0
    /**
     * The time that x = 0 maps to in getTimeFrom; it comes from calculatedBaseLine, so it sits on
     * the half-hour mark chosen by getStartTime.
     */
    private var mTimeOffset: Long = 0
    /**
     * Time window of the current scroll position, recomputed at the start of each onDraw; it
     * drives event culling, time-label placement and the now line.
     */
    private var mTimeLowerBoundary: Long = 0
    private var mTimeUpperBoundary: Long = 0
    /**
     * Set by a tap or by selectFirstChannel; the colour helpers compare rows and events against it
     * to highlight the selection.
     */
    private var mCurrentlySelectedChannel: EPGChannelEventDetials? = null
    private var mCurrentlySelectedEvent: EPGEvent? = null
    // data
    private var epgData: List<EPGChannelEventDetials> = emptyList()
    /**
     * Decoded channel logos keyed by image URL, filled by the load targets and read by
     * drawChannelItem.
     */
    private val mChannelImageCache: MutableMap<String, Bitmap>
    /**
     * Targets for logos still loading. Each entry keeps its Target referenced and blocks a second
     * request for the same URL, and onBitmapLoaded removes it.
     */
    private val mChannelImageTargetCache: MutableMap<String, Target>
    // calculations
    private val mDrawingRect: Rect
    /**
     * Scratch rectangles reused on every frame. The draw helpers overwrite them freely, so a value
     * only holds until the next helper runs.
     */
    private val mClipRect: Rect
    /**
     * Also returned by the hit-area helpers, so each of those calls overwrites the rectangle the
     * previous call returned.
     */
    private val mMeasuringRect: Rect
    // drawing tools
    private val mPaint: Paint
    // input listening
    private val mGestureDetector: GestureDetector
    /**
     * Runs flings and the timed jump in recalculateAndRedraw; computeScroll reads its position on
     * each frame.
     */
    private val mScroller: OverScroller
    private var mClickListener: TvGuideClickListener? = null
    private var mScrollListener: TvGuideScrollListener? = null
    // dimensions
    private val mChannelLayoutMargin: Int
    private val mChannelLayoutPadding: Int
    /**
     * Pixel sizes read from dimension resources in init. Row height plus margin is the row pitch,
     * and the column width sets where the time axis starts; every position formula uses these.
     */
    private val mChannelLayoutHeight: Int
    private val mChannelLayoutWidth: Int
    private val mEventLayoutTextSize: Int
    private val mEventLayoutTimeTextSize: Int
    private val mTimeBarHeight: Int
    private val mTimeBarTextSize: Int
    private val mTimeBarLineWidth: Int
    private val mResetButtonSize: Int
    private val mResetButtonMargin: Int
    // colors
    private val mEPGBackground: Int
    private val mChannelLayoutBackground: Int
    private var mCurrentChannelBackground: Int = 0
    private var mEventLayoutBackground: Int = 0
    private var mEventLayoutTextColor: Int = 0
    private val mTimeBarLineColor: Int
    private val mTimeBarTextColor: Int
    private val mSeparatorColor: Int
    private val mDayTextColor: Int
    /**
     * Cleared after the first onDraw that has data, so the automatic selection in
     * selectFirstChannel runs only once.
     */
    private var isFirstOpen = true
    /**
     * Polling subscription that each fling restarts; see initFlingListener.
     */
    private var flingListener: Subscription? = null

    init {
        // Fills the @Inject fields first, because the drawing code reads the controllers.
        SytaFenGoApplication.getComponent().inject(this)

        // A ViewGroup skips onDraw by default; this turns it on, since all content is painted
        // there.
        setWillNotDraw(false)

        resetBoundaries()

        mChannelImageCache = HashMap()
        mChannelImageTargetCache = HashMap()

        mDrawingRect = Rect()
        mClipRect = Rect()
        mMeasuringRect = Rect()

        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        // onTouchEvent forwards every touch here, and the inner OnGestureListener handles it.
        mGestureDetector = GestureDetector(context, OnGestureListener())
        mScroller = OverScroller(context)


        mChannelLayoutMargin = resources.getDimensionPixelSize(R.dimen.epg_channel_layout_margin)
        mChannelLayoutPadding = resources.getDimensionPixelSize(R.dimen.epg_channel_layout_padding)
        mChannelLayoutHeight = resources.getDimensionPixelSize(R.dimen.epg_channel_layout_height)
        mChannelLayoutWidth = resources.getDimensionPixelSize(R.dimen.epg_channel_layout_width)
        mEventLayoutTextSize = resources.getDimensionPixelSize(R.dimen.body1)
        mEventLayoutTimeTextSize = resources.getDimensionPixelSize(R.dimen.caption1)
        mTimeBarHeight = resources.getDimensionPixelSize(R.dimen.epg_time_bar_height)
        mTimeBarTextSize = resources.getDimensionPixelSize(R.dimen.epg_time_bar_text)
        mTimeBarLineWidth = resources.getDimensionPixelSize(R.dimen.epg_time_bar_line_width)
        mResetButtonSize = resources.getDimensionPixelSize(R.dimen.epg_reset_button_size)
        mResetButtonMargin = resources.getDimensionPixelSize(R.dimen.epg_reset_button_margin)

        mEPGBackground = resources.getColor(R.color.color_background)
        mChannelLayoutBackground = resources.getColor(R.color.color_surface)
        mCurrentChannelBackground = resources.getColor(R.color.color_surface)
        mEventLayoutBackground = resources.getColor(R.color.color_surface)
        mEventLayoutTextColor = resources.getColor(R.color.body_primary)
        mTimeBarLineColor = resources.getColor(R.color.body_primary)
        mTimeBarTextColor = resources.getColor(R.color.body_primary)
        mSeparatorColor = resources.getColor(R.color.color_separator)
        mDayTextColor = resources.getColor(R.color.body_primary)

        val bitmapOptions = BitmapFactory.Options()
        bitmapOptions.outWidth = mResetButtonSize
        bitmapOptions.outHeight = mResetButtonSize
    }

    /**
     * The framework calls this on animation frames. While the OverScroller is still moving, this
     * applies its position and asks for another frame, so a fling or timed scroll stops by itself
     * once computeScrollOffset returns false.
     */
    override fun computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, mScroller.currY)
            postInvalidateOnAnimation()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // An empty guide paints nothing, and it also skips the first-channel selection.
        if (this.epgData.isNotEmpty()) {
            // The boundaries are refreshed from the current scroll before any helper runs, because
            // culling and label placement read them.
            mTimeLowerBoundary = getTimeFrom(scrollX)
            mTimeUpperBoundary = getTimeFrom(scrollX + width)

            // mDrawingRect starts as the visible area in content coordinates. drawChannelListItems
            // reads its left edge before later helpers overwrite it, which is why it runs first.
            mDrawingRect.left = scrollX
            mDrawingRect.top = scrollY
            mDrawingRect.right = mDrawingRect.left + width
            mDrawingRect.bottom = mDrawingRect.top + height
            drawChannelListItems(canvas, mDrawingRect)
            drawChannelListSeparator(canvas)
            drawEvents(canvas, mDrawingRect)
            drawTimebar(canvas, mDrawingRect)
            drawTimebarSeparator(canvas, mDrawingRect)
            // The now line is drawn last, so it lies on top of the events and the time bar.
            drawTimeLine(canvas, mDrawingRect)

            selectFirstChannel() // try to select the first channel if it is currently
        }
    }

    /**
     * On the first frame with data, looks in channel 0 for an event that TvGuideUtil.isCurrent
     * accepts, selects it and reports it to the click listener with channel 0 and index 0.
     * isFirstOpen is cleared whether or not a match was found.
     */
    private fun selectFirstChannel() {
        if (isFirstOpen) {
            epgData[0].events.forEach {
                if (TvGuideUtil.isCurrent(it)) {
                    mCurrentlySelectedChannel = epgData[0]
                    mCurrentlySelectedEvent = it
                    mClickListener?.onEventClicked(0, 0, it, epgData[0])
                    redraw()
                    return@forEach
                }
            }
            isFirstOpen = false
        }
    }

    /**
     * All touch handling goes through the GestureDetector, and its result tells the framework
     * whether the event was consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return mGestureDetector.onTouchEvent(event)
    }

    /**
     * Fills a band of mChannelLayoutMargin height just below the time bar with the background
     * colour, across the visible width.
     */
    private fun drawTimebarBottomStroke(canvas: Canvas, drawingRect: Rect) {
        drawingRect.left = scrollX
        drawingRect.top = scrollY + mTimeBarHeight
        drawingRect.right = drawingRect.left + width
        drawingRect.bottom = drawingRect.top + mChannelLayoutMargin
        mPaint.color = mEPGBackground
        canvas.drawRect(drawingRect, mPaint)
    }

    /**
     * A 1 px line along the bottom edge of the time bar, across the visible width.
     */
    private fun drawTimebarSeparator(canvas: Canvas, drawingRect: Rect) {
        drawingRect.left = scrollX
        drawingRect.top = scrollY + mTimeBarHeight
        drawingRect.right = drawingRect.left + width
        drawingRect.bottom = scrollY + mTimeBarHeight + 1
        mPaint.color = mSeparatorColor
        canvas.drawRect(drawingRect, mPaint)
    }

    /**
     * Paints the bar background, then the labels and tick marks inside a clip, and finally the day
     * name and the stroke below. The last two calls overwrite drawingRect.
     */
    private fun drawTimebar(canvas: Canvas, drawingRect: Rect) {

        drawingRect.left = scrollX + mChannelLayoutWidth + mChannelLayoutMargin - 40
        drawingRect.top = scrollY
        drawingRect.right = drawingRect.left + width + mChannelLayoutWidth
        drawingRect.bottom = drawingRect.top + mTimeBarHeight

        // set clipping for time marks so they are not drawn above event layouts
        mClipRect.left = scrollX + mChannelLayoutWidth + mChannelLayoutMargin - 40
        mClipRect.top = scrollY
        mClipRect.right = scrollX + width
        mClipRect.bottom = mClipRect.top + mTimeBarHeight
        canvas.save()
        canvas.clipRect(mClipRect)

        mPaint.color = mEPGBackground
        canvas.drawRect(drawingRect, mPaint)
        // Integer division: on a phone 4200000 / 1800000 = 2, plus 1 gives 3 labels; on a tablet
        // 9600000 / 1800000 = 5, plus 1 gives 6.
        val numberOfLabelsOnScreen = ((if (isTablet()) HOURS_IN_VIEWPORT_MILLIS_TABLET else HOURS_IN_VIEWPORT_MILLIS) / TIME_LABEL_SPACING_MILLIS) + 1
        for (i in 0 until numberOfLabelsOnScreen) {
            // Rounds each candidate time to the nearest multiple of the spacing. If the lower
            // boundary is 1000000 ms past multiple k, adding 900000 gives 1900000 past k, which
            // divides down to k + 1, so the first label is the next mark. At 500000 past k it
            // rounds back to k, which lies left of the window.
            val startLabelMillis = TIME_LABEL_SPACING_MILLIS * ((mTimeLowerBoundary + i * TIME_LABEL_SPACING_MILLIS + TIME_LABEL_SPACING_MILLIS / 2) / TIME_LABEL_SPACING_MILLIS)
            mPaint.color = mTimeBarTextColor
            mPaint.textSize = mTimeBarTextSize.toFloat()
            mPaint.typeface = TypefacesContainer.getInstance(context).normalFont
            // The text starts 33 px left of its tick and is centred vertically, using the text
            // size as the text height.
            canvas.drawText(TvGuideUtil.getShortTime(startLabelMillis), (getXFrom(startLabelMillis) - 33).toFloat(), (drawingRect.top + (drawingRect.bottom - drawingRect.top) / 2 + mTimeBarTextSize / 2).toFloat(), mPaint)
            mPaint.color = mSeparatorColor
            val line = Rect()
            // A 4 px wide tick centred on the label time, rising 15 px from the bottom of the bar.
            line.left = getXFrom(startLabelMillis) - 2
            line.right = getXFrom(startLabelMillis) + 2
            line.top = scrollY + mTimeBarHeight - 15
            line.bottom = scrollY + mTimeBarHeight
            canvas.drawRect(line, mPaint)
        }

        // Restoring the clip first lets the day box cover the left end of the bar.
        canvas.restore()
        drawTimebarDayIndicator(canvas, drawingRect)
        drawTimebarBottomStroke(canvas, drawingRect)
    }

    /**
     * Covers the left part of the time bar and writes the weekday of mTimeLowerBoundary in upper
     * case, centred. Alignment goes back to LEFT afterwards because every other helper draws
     * left-aligned text with the same Paint.
     */
    private fun drawTimebarDayIndicator(canvas: Canvas, drawingRect: Rect) {

        drawingRect.left = scrollX
        drawingRect.top = scrollY
        drawingRect.right = drawingRect.left + mChannelLayoutWidth - 40
        drawingRect.bottom = drawingRect.top + mTimeBarHeight


        mPaint.color = mEPGBackground
        canvas.drawRect(drawingRect, mPaint)

        mPaint.color = mDayTextColor
        mPaint.textSize = mTimeBarTextSize.toFloat()
        mPaint.textAlign = Paint.Align.CENTER
        mPaint.typeface = TypefacesContainer.getInstance(context).normalFont

        val dayText = TvGuideUtil.getWeekdayName(mTimeLowerBoundary, mTranslationController).uppercase(Locale.ROOT)
        canvas.drawText(dayText, (drawingRect.left + (drawingRect.right - drawingRect.left) / 2).toFloat(), (drawingRect.top + (drawingRect.bottom - drawingRect.top) / 2 + mTimeBarTextSize / 2).toFloat(), mPaint)
        mPaint.textAlign = Paint.Align.LEFT
    }

    private fun drawTimeLine(canvas: Canvas, drawingRect: Rect) {
        val now = System.currentTimeMillis()
        // The vertical line and the 10 px circle at its top appear only while the current time
        // lies in the half-open visible window.
        if (shouldDrawTimeLine(now)) {
            drawingRect.left = getXFrom(now)
            drawingRect.top = scrollY
            drawingRect.right = drawingRect.left + mTimeBarLineWidth
            drawingRect.bottom = drawingRect.top + height
            mPaint.color = mTimeBarLineColor
            canvas.drawRect(drawingRect, mPaint)
            canvas.drawCircle((getXFrom(now) + 1).toFloat(), (scrollY + 10).toFloat(), 10f, mPaint)
        }
    }

    /**
     * For each visible row, clips to that row's event area, so boxes never spill into the channel
     * column or into other rows, then draws the events that overlap the time window.
     */
    private fun drawEvents(canvas: Canvas, drawingRect: Rect) {
        val firstChannel = getFirstVisibleChannelPosition()
        val lastChannel = getLastVisibleChannelPosition()
        for (i in firstChannel..lastChannel) {
            mClipRect.left = scrollX + mChannelLayoutWidth + 2
            mClipRect.top = getTopFrom(i)
            mClipRect.right = scrollX + width
            mClipRect.bottom = mClipRect.top + mChannelLayoutHeight
            canvas.save()
            canvas.clipRect(mClipRect)

            var wasVisible = false
            for (j in epgData[i].events.indices) {
                val event = epgData[i].events[j]
                if (isEventVisible(event.eventStartDate.time, event.eventEndDate.time)) {
                    wasVisible = true
                    drawEvent(canvas, i, event, drawingRect)
                } else if (wasVisible) {
                    break
                }
            }
            canvas.restore()
        }
    }

    /**
     * Stores the box colour in mEventLayoutBackground instead of returning it. The selected event
     * (same id and same channel name) comes before a current event, and all other events use the
     * surface colour.
     */
    private fun getColorForRectangle(epgEvent: EPGEvent, channel: EPGChannelEventDetials) {
        mEventLayoutBackground =
                if (mCurrentlySelectedEvent != null && mCurrentlySelectedEvent!!.id == epgEvent.id
                        && mCurrentlySelectedChannel?.name == channel.name) {
                    resources.getColor(R.color.color_secondary)
                } else {
                    if (TvGuideUtil.isCurrent(epgEvent)) {
                        resources.getColor(R.color.epg_event_layout_background_current)
                    } else {
                        resources.getColor(R.color.color_surface)
                    }

                }
    }

    /**
     * Same precedence as getColorForRectangle, but for text: selected and current events get the
     * primary text colour, others the secondary one.
     */
    private fun getColorForText(epgEvent: EPGEvent, channel: EPGChannelEventDetials?) {
        mEventLayoutTextColor = if (mCurrentlySelectedEvent != null && mCurrentlySelectedEvent!!.id == epgEvent.id
                && mCurrentlySelectedChannel?.name == channel?.name) {
            resources.getColor(R.color.body_primary)
        } else {
            if (TvGuideUtil.isCurrent(epgEvent)) {
                resources.getColor(R.color.body_primary)
            } else {
                resources.getColor(R.color.body_secondary)
            }
        }
    }

    private fun drawEvent(canvas: Canvas, channelPosition: Int, event: EPGEvent, drawingRect: Rect) {
        // The box rectangle is set first, because the fill, the outline and both text lines are
        // placed from it.
        setEventDrawingRectangle(channelPosition, event.eventStartDate.time, event.eventEndDate.time, drawingRect)

        getColorForRectangle(event, epgData[channelPosition])

        mPaint.color = mEventLayoutBackground
        mPaint.style = Paint.Style.FILL
        canvas.drawRect(drawingRect, mPaint)

        mPaint.style = Paint.Style.STROKE
        mPaint.color = mSeparatorColor
        canvas.drawRect(drawingRect, mPaint)
        mPaint.style = Paint.Style.FILL

        // Padding narrows the rectangle only horizontally; the fill and outline were drawn before
        // this, at full width.
        drawingRect.left += mChannelLayoutPadding
        drawingRect.right -= mChannelLayoutPadding

        getColorForText(event, epgData[channelPosition])

        mPaint.color = mEventLayoutTextColor
        mPaint.textSize = mEventLayoutTextSize.toFloat()
        mPaint.typeface = TypefacesContainer.getInstance(context).normalFont
        mPaint.getTextBounds(event.name, 0, event.name.length, mMeasuringRect)
        // The title baseline sits H / 2.5 into the row on tablets and a fixed 81 px in on phones;
        // the time line then goes a further third of the row height down.
        drawingRect.top += if (isTablet()) {
            (mChannelLayoutHeight / 2.5).toInt()
        } else {
            81
        }

        val prepTitle = prepareTitle(event.name, drawingRect, event)

        canvas.drawText(prepTitle, drawingRect.left.toFloat(), drawingRect.top.toFloat(), mPaint)
        drawingRect.top += mChannelLayoutHeight / 3
        mPaint.textSize = mEventLayoutTimeTextSize.toFloat()
        canvas.drawText(getStartTimeStringFromEvent(event, prepTitle), drawingRect.left.toFloat(), drawingRect.top.toFloat(), mPaint)
    }

    /**
     * Cuts the title to what fits in the box width plus one padding. If text was cut and more than
     * three characters fit, two more are dropped and "..." is appended, so 8 fitting characters
     * become the first 6 plus "...". If three or fewer fit, the result is just "...". A title that
     * fits is returned unchanged.
     */
    private fun prepareTitle(eventTitle: String, drawingRect: Rect, event: EPGEvent): String {

        val initLength = eventTitle.length
        val maxTextWidth = (drawingRect.right - drawingRect.left).toFloat() + mChannelLayoutPadding

        val num = mPaint.breakText(eventTitle, true, maxTextWidth, null)
        var finalText = eventTitle.substring(0, num)

        //if  title length > 3 and there are characters left to the right, add "..."
        if (finalText.length > 3 && (initLength - finalText.length) > 0) {

            finalText = finalText.substring(0, finalText.length - 2)

            finalText = "$finalText..."

        } else if ((finalText.length <= 3 || event.duration.toInt() < 5) && (initLength - finalText.length) > 0) {
            // otherwise, if there are characters left to the right, show only "..."
            finalText = "..."
        }

        return finalText

    }

    private fun getStartTimeStringFromEvent(event: EPGEvent, title: String): String {
        // The display start time is shown only when the title is not reduced to "..." (or to a
        // 4-character string containing it) and the event lasts at least 240000 ms; otherwise this
        // line is "..." too.
        return if (!((title.contains("...") && title.length == 4) || title == "...") && (event.eventEndDate.time - event.eventStartDate.time >= 240000))
            TvGuideUtil.getShortTime(event.details.startTimeToDisplay.time)
        else "..."
    }

    /**
     * x comes from the start and end times, with mChannelLayoutMargin taken off the right edge as
     * a gap before the next event; y comes from the row position.
     */
    private fun setEventDrawingRectangle(channelPosition: Int, start: Long, end: Long, drawingRect: Rect) {
        drawingRect.left = getXFrom(start)
        drawingRect.top = getTopFrom(channelPosition)
        drawingRect.right = getXFrom(end) - mChannelLayoutMargin
        drawingRect.bottom = drawingRect.top + mChannelLayoutHeight
    }

    /**
     * A 1 px vertical line on the right edge of the channel column.
     */
    private fun drawChannelListSeparator(canvas: Canvas) {
        val separator = Rect()
        separator.left = scrollX + mChannelLayoutWidth
        separator.top = scrollY
        separator.right = scrollX + mChannelLayoutWidth + 1
        separator.bottom = mMeasuringRect.top + height

        mPaint.color = mSeparatorColor
        canvas.drawRect(separator, mPaint)
    }

    /**
     * Paints the column background over the visible height, then for each visible row the logo,
     * the selection strip and the icon. drawCurrentChannelRect reads the row top that
     * drawChannelItem leaves in drawingRect, so this order matters.
     */
    private fun drawChannelListItems(canvas: Canvas, drawingRect: Rect) {

        mMeasuringRect.left = scrollX
        mMeasuringRect.top = scrollY
        mMeasuringRect.right = drawingRect.left + mChannelLayoutWidth
        mMeasuringRect.bottom = mMeasuringRect.top + height

        mPaint.color = mChannelLayoutBackground
        canvas.drawRect(mMeasuringRect, mPaint)

        val firstChannel = getFirstVisibleChannelPosition()
        val lastChannel = getLastVisibleChannelPosition()

        for (i in firstChannel..lastChannel) {
            drawChannelItem(canvas, i, drawingRect)
            drawCurrentChannelRect(canvas, i, drawingRect)
            drawChannelLockInfo(canvas, i)

        }
    }

    /**
     * A 10 px strip at the left edge of the row, coloured by getCurrentChannelRectangleColor.
     */
    private fun drawCurrentChannelRect(canvas: Canvas, pos: Int, drawingRect: Rect) {
        val indicatorRect = Rect()

        getCurrentChannelRectangleColor(epgData[pos])

        mPaint.color = mCurrentChannelBackground
        indicatorRect.right = scrollX + 10
        indicatorRect.left = scrollX
        indicatorRect.top = getTopFrom(pos)
        indicatorRect.bottom = drawingRect.top + mChannelLayoutHeight

        canvas.drawRect(indicatorRect, mPaint)
    }

    /**
     * Draws the icon from getChannelInfoImage near the row's top-left corner, inset by H / 6. Its
     * side is H / 6 on tablets and H / 8 on phones, so on a phone H = 120 gives a 15 px icon 20 px
     * in from the top and left edges.
     */
    private fun drawChannelLockInfo(canvas: Canvas, pos: Int) {
        val drawingRect = Rect()
        val channelInfoImageId = getChannelInfoImage(epgData[pos])


        if (channelInfoImageId != 0) {
            val image = ResourcesCompat.getDrawable(resources, channelInfoImageId, null)

            val size = if (isTablet()) {
                mChannelLayoutHeight / 6
            } else {
                mChannelLayoutHeight / 8
            }

            val padding = mChannelLayoutHeight / 6
            drawingRect.right = scrollX + padding + size
            drawingRect.left = scrollX + padding

            drawingRect.top = getTopFrom(pos) + padding
            drawingRect.bottom = getTopFrom(pos) + padding + size
            image?.bounds = drawingRect
            image?.draw(canvas)

            getCurrentChannelRectangleColor(epgData[pos])
            mPaint.color = mCurrentChannelBackground
        }
    }

    /**
     * The plus icon takes precedence over the lock; anonymous users get neither, and 0 tells the
     * caller to draw nothing.
     */
    private fun getChannelInfoImage(epgChannelEventDetails: EPGChannelEventDetials): Int {
        if (epgChannelEventDetails.isAvailableToUpdateOffer &&
                !mGuestModeController.checkIfIsAnonymousUser()) {
            return R.drawable.ic_plus_tvguide
        }
        if (epgChannelEventDetails.isProductLocked &&
                !mGuestModeController.checkIfIsAnonymousUser()) {
            return R.drawable.ic_lock
        }

        return 0
    }

    /**
     * drawingRect is set to the row's cell before the early return, so the later per-row helpers
     * can rely on it even when the channel has no images.
     */
    private fun drawChannelItem(canvas: Canvas, position: Int, drawingRect: Rect) {
        drawingRect.left = scrollX
        drawingRect.top = getTopFrom(position)
        drawingRect.right = drawingRect.left + mChannelLayoutWidth
        drawingRect.bottom = drawingRect.top + mChannelLayoutHeight

        if (epgData[position].images == null) {
            return
        }

        val channelImageUrl = epgData[position].images.epgChannel169x95
        val channelImage = mChannelImageCache[channelImageUrl]
        // A cached bitmap is drawn into a copy of the cell, so the shared drawingRect is left
        // unchanged.
        if (channelImage != null) {
            canvas.drawBitmap(channelImage, null, getDrawingRectForChannelImage(Rect(drawingRect), channelImage), null)
        } else {
            // If there is no cached bitmap, one load starts per URL, and the cell stays empty
            // until onBitmapLoaded triggers a redraw. The requested size is a square whose side is
            // the smaller of the row height and the column width.
            val size = Math.min(mChannelLayoutHeight, mChannelLayoutWidth)
            if (channelImageUrl != null && !mChannelImageTargetCache.containsKey(channelImageUrl)) {
                mChannelImageTargetCache.put(channelImageUrl, object : Target {

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                    }

                    // Caches the bitmap, schedules a redraw and drops the pending entry, so the
                    // next frame finds the logo in mChannelImageCache.
                    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                        mChannelImageCache[channelImageUrl!!] = bitmap
                        postInvalidateOnAnimation()
                        mChannelImageTargetCache.remove(channelImageUrl)
                    }

                    // A failed load leaves its entry in mChannelImageTargetCache, so that URL is
                    // not requested again while the entry remains.
                    override fun onBitmapFailed(errorDrawable: Drawable?) {

                    }

                })
                TvGuideUtil.loadImageInto(context, channelImageUrl, size, size, mChannelImageTargetCache[channelImageUrl])
            }
        }
    }

    /**
     * Sets mCurrentChannelBackground to the secondary colour when both id and name match the
     * selected channel, and to the surface colour otherwise.
     */
    private fun getCurrentChannelRectangleColor(channel: EPGChannelEventDetials) {
        mCurrentChannelBackground =
                if (mCurrentlySelectedChannel != null && mCurrentlySelectedChannel?.id == channel.id
                        && mCurrentlySelectedChannel?.name == channel.name) {
                    resources.getColor(R.color.color_secondary)
                } else {
                    resources.getColor(R.color.color_surface)
                }
    }

    /**
     * Insets the cell by the padding (30 px more on the left), then shrinks one axis so the logo
     * keeps its aspect ratio and is centred along that axis. Dividing the image size by 5 or 20
     * only feeds the ratio. On a phone a 400 x 200 logo gives 20 x 10, aspect 0.5; in a 200 x 120
     * area, (120 - 200 * 0.5) / 2 = 10 px comes off the top and the bottom, leaving 200 x 100.
     */
    private fun getDrawingRectForChannelImage(drawingRect: Rect, image: Bitmap): Rect {

        drawingRect.left += mChannelLayoutPadding + 30

        drawingRect.top += mChannelLayoutPadding
        drawingRect.right -= mChannelLayoutPadding
        drawingRect.bottom -= mChannelLayoutPadding

        val imageWidth: Int
        val imageHeight: Int
        if (isTablet()) {
            imageWidth = image.width / 5
            imageHeight = image.height / 5
        } else {
            imageWidth = image.width / 20
            imageHeight = image.height / 20
        }
        val aspect = imageHeight.toFloat() / imageWidth

        val availableWidth = drawingRect.right - drawingRect.left
        val availableHeight = drawingRect.bottom - drawingRect.top

        if (imageWidth > imageHeight) {
            val spaceToLeave = (availableHeight - availableWidth * aspect).toInt() / 2
            drawingRect.top += spaceToLeave
            drawingRect.bottom -= spaceToLeave
        } else {
            val spaceToLeave = (availableWidth - availableHeight / aspect).toInt() / 2
            drawingRect.left += spaceToLeave
            drawingRect.right -= spaceToLeave
        }

        return drawingRect
    }

    /**
     * There is nothing to lay out: the view has no child views and places all content while
     * drawing.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

    }

    private fun shouldDrawTimeLine(time: Long): Boolean {
        // Half-open window: a time exactly at the upper boundary is outside it.
        return mTimeLowerBoundary <= time && mTimeUpperBoundary > time
    }

    private fun isEventVisible(start: Long, end: Long): Boolean {
        // True when the start or the end lies inside the window (edges included), or when the
        // event covers the whole window.
        return (mTimeLowerBoundary <= start && mTimeUpperBoundary >= start
                || mTimeLowerBoundary <= end && mTimeUpperBoundary >= end
                || start <= mTimeLowerBoundary && end >= mTimeUpperBoundary)
    }

    /**
     * Yields the getStartTime instant through Joda time, by subtracting from now the gap between
     * now and that start. The gap is held in an Int, and the two clock readings differ slightly.
     */
    private fun calculatedBaseLine(): Long {
        val dt = LocalDateTime.now().toDateTime()
        val currentTime = Calendar.getInstance()
        val offset = (currentTime.timeInMillis - getStartTime().timeInMillis).toInt()
        return dt.minusMillis(offset).millis
    }

    private fun getFirstVisibleChannelPosition(): Int {
        // Row at the top of the viewport: scrollY minus the time bar and the first margin, divided
        // by the row pitch. With time bar 60, margin 2 and row 100, scrollY 500 gives 438 / 102 =
        // 4; near the top the result is clamped to 0.
        val offset = scrollY - mChannelLayoutMargin - mTimeBarHeight

        /**
         * see the space between the channels and adjust offset so all visible channels are drawn
         */
        val linearPos = offset / (mChannelLayoutHeight + mChannelLayoutMargin)
        return if (linearPos < 0) 0 else linearPos
    }

    private fun getLastVisibleChannelPosition(): Int {

        // Row at the bottom of the viewport, never past the last channel. With time bar 60, margin
        // 2, row 100, scrollY 0 and height 850: (850 + 60 - 2) / 102 = 8, and since 850 > 8 * 100,
        // one more row is added when at least 10 channels exist, giving 9.
        return epgData.size.let {
            val top = it - 1
            val bottom = scrollY + height
            val linearPosition = (bottom + mTimeBarHeight - mChannelLayoutMargin) / (mChannelLayoutHeight + mChannelLayoutMargin)
            if (linearPosition > top) top else if (bottom > (linearPosition * mChannelLayoutHeight) && linearPosition < top) linearPosition + 1 else linearPosition
        }

    }

    /**
     * Lets the right edge of the viewport reach about DAYS_FORWARD_MILLIS past now. On a phone,
     * with now 1800000 ms after the start and 5398 ms per px: (1800000 + 86400000 - 4200000) /
     * 5398 = 15561 px.
     */
    private fun calculateMaxHorizontalScroll() {
        val minutes = if (isTablet()) HOURS_IN_VIEWPORT_MILLIS_TABLET else HOURS_IN_VIEWPORT_MILLIS;
        val rightNow = Calendar.getInstance()
        mMaxHorizontalScroll = ((rightNow.timeInMillis - getStartTime().timeInMillis + DAYS_FORWARD_MILLIS - minutes) / mMillisPerPixel).toInt()
    }

    /**
     * Content height is taken from row size + 2 on phones and row size - 2 on tablets, plus
     * padding and the time bar. When that fits in the view, vertical scrolling is disabled (limit
     * 0). This reads height, so the view must already be measured.
     */
    private fun calculateMaxVerticalScroll() {
        var contentHeight: Int = if (isTablet()) {
            getTopFrom(epgData.size - 2) + mChannelLayoutHeight + mChannelLayoutPadding * 4
        } else {
            getTopFrom(epgData.size + 2) + mChannelLayoutHeight + mChannelLayoutPadding * 3
        }

        contentHeight += mTimeBarHeight

        mMaxVerticalScroll =
                if (contentHeight < height) {
                    0
                } else {
                    contentHeight - height
                }

    }

    private fun getXFrom(time: Long): Int {
        // Time to content x: pixels since mTimeOffset, plus the channel column and a margin on
        // each side of it. At 5398 ms per px, margin 2 and column 300, a time 539800 ms after the
        // offset maps to 100 + 304 = 404.
        return ((time - mTimeOffset) / mMillisPerPixel).toInt() + mChannelLayoutMargin + mChannelLayoutWidth + mChannelLayoutMargin
    }

    private fun getTopFrom(position: Int): Int {
        // Row 2 with time bar 60, margin 2 and height 100 starts at 2 * 102 + 2 + 60 = 266.
        return position * (mChannelLayoutHeight + mChannelLayoutMargin) + mChannelLayoutMargin + mTimeBarHeight
    }

    /**
     * This ignores the channel column and margins that getXFrom adds, so callers that convert a
     * screen x subtract them first (see onSingleTapUp).
     */
    private fun getTimeFrom(x: Int): Long {
        return x * mMillisPerPixel + mTimeOffset
    }

    /**
     * Spreads the viewport span over the display width minus the column and one margin, using
     * integer division. A 1080 px display with column 300 and margin 2 gives 4200000 / 778 = 5398
     * ms per px on a phone. It uses the display width, not the view's own width.
     */
    private fun calculateMillisPerPixel(): Long {
        val mins = if (isTablet()) HOURS_IN_VIEWPORT_MILLIS_TABLET else HOURS_IN_VIEWPORT_MILLIS
        return (mins / (resources.displayMetrics.widthPixels
                - mChannelLayoutWidth - mChannelLayoutMargin)).toLong()
    }

    private fun getXPositionStart(): Int {
        // Moving the start time left by one column width in time cancels the column that getXFrom
        // adds back, so the result is (start - mTimeOffset) / mMillisPerPixel + 2 * margin.
        return getXFrom(getStartTime().timeInMillis - mChannelLayoutWidth * mMillisPerPixel)
    }

    /**
     * Moves the clock back to a half-hour mark: after minute 30 it goes to the top of the current
     * hour, otherwise to half past the previous hour (14:45 gives 14:00; 14:30 and 14:10 give
     * 13:30). Setting HOUR to one less depends on Calendar's lenient roll-over; seconds are
     * zeroed.
     */
    private fun getStartTime(): Calendar {
        val calendar = Calendar.getInstance()
        if (calendar.get(Calendar.MINUTE) > 30) {
            calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR))
            calendar.set(Calendar.MINUTE, 0)
        } else {
            calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) - 1)
            calendar.set(Calendar.MINUTE, 30)
        }
        calendar.set(Calendar.SECOND, 0)
        return calendar
    }

    private fun resetBoundaries() {
        // The scale is set first because the offset and the boundaries are converted with it. The
        // boundaries use the current width, which is 0 before the first layout.
        mMillisPerPixel = calculateMillisPerPixel()
        mTimeOffset = calculatedBaseLine()
        mTimeLowerBoundary = getTimeFrom(0)
        mTimeUpperBoundary = getTimeFrom(width)
    }

    /**
     * Channel column area in view coordinates (scroll not added). It runs from below the time bar
     * down to the rows' total pitch or the view bottom, whichever is smaller, and is returned in
     * the shared mMeasuringRect.
     */
    private fun calculateChannelsHitArea(): Rect {
        mMeasuringRect.top = mTimeBarHeight
        val bottom = epgData.size * (mChannelLayoutHeight + mChannelLayoutMargin)
        mMeasuringRect.bottom = if (bottom >= height) height else bottom
        mMeasuringRect.left = 0
        mMeasuringRect.right = mChannelLayoutWidth
        return mMeasuringRect
    }

    /**
     * The same band as calculateChannelsHitArea, to the right of the column, also in view
     * coordinates.
     */
    private fun calculateProgramsHitArea(): Rect {
        mMeasuringRect.top = mTimeBarHeight
        val bottom = epgData.size * (mChannelLayoutHeight + mChannelLayoutMargin)
        mMeasuringRect.bottom = if (bottom >= height) height else bottom
        mMeasuringRect.left = mChannelLayoutWidth
        mMeasuringRect.right = width
        return mMeasuringRect
    }

    /**
     * The reset button square in the bottom-right corner of the viewport, in content coordinates,
     * so it is tested against the scrolled tap point.
     */
    private fun calculateResetButtonHitArea(): Rect {
        mMeasuringRect.left = scrollX + width - mResetButtonSize - mResetButtonMargin
        mMeasuringRect.top = scrollY + height - mResetButtonSize - mResetButtonMargin
        mMeasuringRect.right = mMeasuringRect.left + mResetButtonSize
        mMeasuringRect.bottom = mMeasuringRect.top + mResetButtonSize
        mPaint.color = mEventLayoutTextColor
        return mMeasuringRect
    }

    private fun getChannelPosition(y: Int): Int {
        val offset = y - mTimeBarHeight
        // Adding the margin counts the gap above a row as part of that row. The result is -1 only
        // for an empty guide; the caller filters out indexes past the data.
        val pos = (offset + mChannelLayoutMargin) / (mChannelLayoutHeight + mChannelLayoutMargin)
        return if (epgData.isEmpty()) -1 else pos
    }

    /**
     * Returns the first event whose start and end enclose the time, ends included, so a time on a
     * shared boundary picks the earlier event; -1 if none matches.
     */
    private fun getProgramPosition(channelPosition: Int, time: Long): Int {
        val events = this.epgData[channelPosition].events
        if (events != null) {
            for (i in events.indices) {
                val event = events[i]
                if (event.eventStartDate.time <= time && event.eventEndDate.time >= time) {
                    return i
                }
            }
        }
        return -1
    }

    fun setEPGClickListener(clickListener: TvGuideClickListener?) {
        this.mClickListener = clickListener
    }

    fun setOnScrollListener(scrollListener: TvGuideScrollListener) {
        this.mScrollListener = scrollListener
    }

    fun setEPGData(epgData: List<EPGChannelEventDetials>?) {
        // A null list becomes empty. The event start times are adjusted straight away, so the
        // caller's event objects are changed.
        this.epgData = epgData ?: emptyList()
        setProperStartTimeToDraw()
    }

    fun getEPGData(): List<EPGChannelEventDetials> {
        return epgData
    }

    fun getLastSelectedChannel(): EPGChannelEventDetials? {
        return mCurrentlySelectedChannel
    }

    fun getLastSelectedEvent(): EPGEvent? {
        return mCurrentlySelectedEvent
    }

    /**
     * Keeps each event's original start in details.startTimeToDisplay for labels, and moves
     * details.eventStart up to getStartTime when it began earlier.
     */
    private fun setProperStartTimeToDraw() {

        for (i in 0 until this.epgData.size) {
            for (j in 0 until this.epgData[i].events.size) {
                val event = this.epgData[i].events[j]
                event.details.startTimeToDisplay = event.details.eventStart

                if (event.details.eventStart.time < getStartTime().time.time) {
                    event.details.eventStart = getStartTime().time
                }
            }
        }
    }

    /**
     * Does nothing without data. resetBoundaries comes first, because the horizontal limit divides
     * by mMillisPerPixel. It then scrolls horizontally to getXPositionStart over 600 ms, or in one
     * step when withAnimation is false.
     */
    fun recalculateAndRedraw(withAnimation: Boolean) {
        if (this.epgData.isNotEmpty()) {
            resetBoundaries()
            calculateMaxVerticalScroll()
            calculateMaxHorizontalScroll()
            mScroller.startScroll(scrollX, scrollY, getXPositionStart() - scrollX, 0, if (withAnimation) 600 else 0)
            postInvalidateOnAnimation()
        }
    }

    fun redraw() {
        // Repaints; requestLayout has no children to place, but it runs measure and onLayout
        // again.
        invalidate()
        requestLayout()
    }

    fun clearEPGImageCache() {
        // Drops the decoded logos only; pending entries in mChannelImageTargetCache stay.
        mChannelImageCache.clear()
    }


    private inner class OnGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Row lookup and the reset button use content coordinates, while the channel and program
         * areas are tested in view coordinates. The reset button is checked first, so it wins over
         * whatever is drawn beneath it. Every path returns true.
         */
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            val x = event.x.toInt()
            val y = event.y.toInt()
            val bitmapScrollX = scrollX + x
            val bitmapScrollY = scrollY + y
            val tappedChannelPosition = getChannelPosition(bitmapScrollY)
            if (tappedChannelPosition == -1 || mClickListener == null) {
                return true
            }
            if (calculateResetButtonHitArea().contains(bitmapScrollX, bitmapScrollY)) {
                mClickListener?.onResetButtonClicked()
            } else if (tappedChannelPosition < epgData.size && calculateChannelsHitArea().contains(x, y)) {
                mClickListener?.onChannelClicked(tappedChannelPosition, epgData[tappedChannelPosition])
            } else if (tappedChannelPosition < epgData.size && calculateProgramsHitArea().contains(x, y)) {
                // Undoes the offset getXFrom adds: at 5398 ms per px, column 300 and margin 2, a
                // content x of 404 becomes 404 - 300 - 4 = 100 px, i.e. mTimeOffset + 539800.
                val tappedTime = getTimeFrom(x + scrollX - calculateProgramsHitArea().left - 2 * mChannelLayoutMargin)
                val tappedEvent = getProgramPosition(tappedChannelPosition, tappedTime)
                if (tappedEvent != -1) {
                    mCurrentlySelectedChannel = epgData[tappedChannelPosition]
                    mCurrentlySelectedEvent = epgData[tappedChannelPosition].events[tappedEvent]
                    mClickListener?.onEventClicked(tappedChannelPosition, tappedEvent, epgData[tappedChannelPosition].events[tappedEvent], epgData[tappedChannelPosition])
                    redraw()
                }
            }
            return true
        }

        /**
         * distanceX and distanceY run opposite to the finger, so positive values move the content
         * forward. Each delta is clamped so the scroll stays between 0 and its maximum: at scrollX
         * 100, a distance of -150 becomes -100 and ends at 0. The listener receives the clamped
         * deltas.
         */
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            var x = distanceX.toInt()
            var y = distanceY.toInt()
            val moveX = scrollX
            val moveY = scrollY
            if (moveX + x < 0) x = 0 - moveX
            if (moveY + y < 0) y = 0 - moveY
            if (moveX + x > mMaxHorizontalScroll) x = mMaxHorizontalScroll - moveX
            if (moveY + y > mMaxVerticalScroll) y = mMaxVerticalScroll - moveY
            scrollBy(x, y)
            mScrollListener?.onScroll(x, y)
            return true
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Velocities are negated because the scroll position moves opposite to the finger;
            // computeScroll then applies the animation within the same 0-to-max bounds.
            mScroller.fling(scrollX, scrollY, -velocityX.toInt(), -velocityY.toInt(), 0, mMaxHorizontalScroll, 0, mMaxVerticalScroll)
            postInvalidateOnAnimation()
            initFlingListener()
            return true
        }

        override fun onDown(e: MotionEvent): Boolean {
            // A new touch stops a running fling. Returning true makes onTouchEvent claim the down
            // event, which the view needs in order to receive the moves and the up that follow.
            if (!mScroller.isFinished) mScroller.abortAnimation()
            return true
        }
    }

    fun isTablet(): Boolean {
        return ScreenHelper.isTablet(context)
    }

    /**
     * Cancels any earlier poll, then checks every 10 ms whether the OverScroller has finished,
     * unsubscribing once it has; it changes no other state.
     */
    fun initFlingListener() {
        flingListener?.unsubscribe();
        flingListener = Observable.interval(10, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Long> {
                    override fun onCompleted() {}

                    override fun onError(e: Throwable) {}

                    override fun onNext(t: Long) {
                        if (mScroller.isFinished) {
                            flingListener?.unsubscribe()
                        }
                    }
                })
    }

    /**
     * Time spans in milliseconds held as Int, so the divisions that use them truncate.
     */
    companion object {
        const val HOURS_IN_VIEWPORT_MILLIS = 4200000
        const val HOURS_IN_VIEWPORT_MILLIS_TABLET = 9600000
        const val TIME_LABEL_SPACING_MILLIS = 1800000
        const val DAYS_FORWARD_MILLIS = 86400000
    }


}
