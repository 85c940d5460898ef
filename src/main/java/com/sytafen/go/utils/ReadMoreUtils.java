/*
 * Shortens a TextView to maxLine lines after its next layout, replacing the tail with "... " and a
 * clickable expand label, and restores the full text when that label is tapped. The original text
 * is kept in the view's tag on the first call. Later calls, including the one from the click,
 * therefore start from the full text rather than the shortened one.
 */
package com.sytafen.go.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Collapses a TextView to a number of lines, ending the last one with "... " and a clickable label
 * that shows the whole text.
 */
public class ReadMoreUtils {

    /**
     * Collapsing is the default; only the click path passes false.
     */
    public static void makeTextViewResizable(final TextView textView, final int maxLine, final String expandText) {
        makeTextViewResizable(textView, maxLine, expandText, true);
    }

    /**
     * With viewMore false (after the label was clicked) the whole text is shown, no label.
     */
    public static void makeTextViewResizable(final TextView textView, final int maxLine, final String expandText,
                                             final boolean viewMore) {
        if (textView.getTag() == null) {
            textView.setTag(textView.getText());
        }
        final CharSequence fullText = (CharSequence) textView.getTag();
        if (!viewMore) {
            textView.setText(fullText);
            return;
        }
        // Line counts exist only after layout, so the work waits for the next global layout.
        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the relayout that setText causes does not
                // shorten the text again.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The text is left as is when there is no layout yet, maxLine is not positive, or
                // the text already fits.
                if (textView.getLayout() == null || maxLine <= 0 || textView.getLineCount() <= maxLine) {
                    return;
                }
                int lineEnd = textView.getLayout().getLineEnd(maxLine - 1);
                String suffix = "... " + expandText;
                // Room for the suffix plus one character is taken off the end of line maxLine: a
                // line end of 120 with "Read more" (a 13-character suffix) gives cut 106; the
                // bounds keep subSequence valid.
                int cut = Math.max(0, Math.min(fullText.length(), lineEnd - suffix.length() - 1));
                SpannableStringBuilder text = new SpannableStringBuilder(fullText.subSequence(0, cut));
                text.append("... ");
                int start = text.length();
                text.append(expandText);
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        makeTextViewResizable(textView, maxLine, expandText, false);
                    }
                }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(text, TextView.BufferType.SPANNABLE);
                // Without LinkMovementMethod the ClickableSpan would not receive taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }
}
