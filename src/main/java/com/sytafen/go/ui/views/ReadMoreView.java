/*
 * Shows text cut to a set number of lines and, when it does not fit, replaces the end with an
 * uppercase "read more" label. Each setText call inflates a fresh TextView, waits for its first
 * layout to learn whether the last line was ellipsized, then rebuilds the text as HTML with the
 * label in small bold type. Tapping the TextView once restores the full text with no line limit.
 * init must inject mTranslationController before any layout callback runs, because the callback
 * reads the label from it.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.TranslationController;

import javax.inject.Inject;

public class ReadMoreView extends FrameLayout {

    /**
     * Filled in init through the application component and read only inside the layout callback of
     * setText.
     */
    @Inject
    protected TranslationController mTranslationController;

    /**
     * Serves both as the default line limit when the attribute is absent and as the "no limit"
     * value set after a tap.
     */
    public static final int MAX_LINES = Integer.MAX_VALUE;
    /**
     * 0 gives a single line and the short label form; positive values go to setMaxLines; negative
     * values leave the inflated layout's own limit in place.
     */
    int mMaxLines;
    int mTextViewLayoutResource;

    public ReadMoreView(Context context) {
        super(context);
        init(context, null);
    }

    public ReadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ReadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ReadMoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Rebuilds the whole child each call, so spans, listeners and the expanded state of an earlier
     * call do not carry over.
     */
    public void setText(final String orgText) {
        removeAllViews();
        // Inflated with attachToRoot false and then added, so the layout params are generated for
        // this FrameLayout.
        final TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(mTextViewLayoutResource, this, false);
        addView(textView);

        // End ellipsizing is what makes getEllipsisCount report the hidden characters on the last
        // line below.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(orgText);
        if (mMaxLines == 0) {
            textView.setMaxLines(1);
        } else if (mMaxLines > 0) {
            textView.setMaxLines(mMaxLines);
        }
        // A Layout exists only after a layout pass, so the check waits for onLayoutChange instead
        // of running now.
        textView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed first so the callback runs once; the setText calls below cause another
                // layout that would otherwise re-enter it.
                textView.removeOnLayoutChangeListener(this);
                int ellipsisCount = textView.getLayout().getEllipsisCount(textView.getLayout().getLineCount() - 1);
                boolean isEllipsized = textView.getLayout().getEllipsisCount((textView.getLayout().getLineCount()) - 1) > 0;
                if (isEllipsized) {
                    String string = mTranslationController.getStringForKeyId(R.string.GEN_READ_MORE).toUpperCase();
                    String smallBodyText = null;
                    if (mMaxLines == 0) {
                        // Keeps room for a space and the label: with 200 characters, 30 hidden and
                        // a 9-letter label, 200 - 30 - 9 + 1 = 162 characters stay. Math.max keeps
                        // the end index at 0 for short text.
                        smallBodyText = orgText.subSequence(0, Math.max(0, orgText.length() - ellipsisCount - string.length() + 1)) + " <small><small><b>" + string + "</b></small></small>";
                    } else if (mMaxLines > 0) {
                        // Cuts 6 characters more than the single-line case to make room for "...
                        // ": with the same numbers 200 - 30 - 9 - 5 = 156 characters stay.
                        smallBodyText = orgText.subSequence(0, Math.max(0, orgText.length() - ellipsisCount - string.length() - 5)) + "... <small><small><b>" + string + "</b></small></small>";
                    }
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    // The whole string, including the kept part of orgText, is parsed as HTML, so
                    // markup in the original text is interpreted too.
                    Spanned spanned = Html.fromHtml(smallBodyText);
                    CharSequence plain = spanned.toString();
                    SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
                    MySpannable mySpannable = new MySpannable();
                    // The span covers the first place the label text occurs in the plain text.
                    ssb.setSpan(mySpannable, plain.toString().indexOf(string), plain.toString().indexOf(string) + string.length(), 0);
                    textView.setText(ssb);
                    // One-shot expansion: the listener removes itself, lifts the line limit and
                    // shows the unmodified text.
                    textView.setOnClickListener(v1 -> {
                        textView.setOnClickListener(null);
                        textView.setMaxLines(MAX_LINES);
                        textView.setText(orgText);
                    });
                }
            }
        });
    }

    private void init(Context context, AttributeSet attrs) {
        SytaFenGoApplication.getComponent().inject(this);
        // Indices 0 and 1 follow the attribute order of the ReadMoreView styleable: line count,
        // then TextView layout.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReadMoreView);
        mMaxLines = a.getInt(0, MAX_LINES);
        mTextViewLayoutResource = a.getResourceId(1, R.layout.item_series_description_textview);
        a.recycle();
    }

    /**
     * Overrides updateDrawState without calling super, so the label gets the body_primary color
     * and no link underline; taps on it are handled by the TextView's click listener.
     */
    private class MySpannable extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getContext(), R.color.body_primary));
        }

        @Override
        public void onClick(View widget) {

        }
    }
}
