/*
 * Builds a SpannableString over the text and puts each ClickableWord's span on the first place its
 * word occurs. It then switches on LinkMovementMethod so taps reach the spans. CustomClickableSpan
 * supplies the underlined, coloured look of those spans.
 */
package com.syterel.com.android.migym.util.custom;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * Text view in which chosen words of its text act as links.
 */
public class ClickableTextView extends AppCompatTextView {

    public ClickableTextView(Context context) {
        super(context);
    }

    public ClickableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the text with each word's first occurrence made clickable. A word that the text does
     * not contain is skipped.
     */
    public void setTextWithClickableWords(String text, List<ClickableWord> clickableWords) {
        SpannableString spannable = new SpannableString(text);
        for (ClickableWord clickableWord : clickableWords) {
            // indexOf is case-sensitive and finds only the first match: in "Accept the Terms",
            // "Terms" starts at 11 and the span covers 11 to 16.
            int start = text.indexOf(clickableWord.word);
            if (start >= 0) {
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either
                // end.
                spannable.setSpan(clickableWord.span, start, start + clickableWord.word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spannable);
        // Without this movement method the spans draw as links but taps never call onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A word of the text and what a tap on it does.
     */
    public static class ClickableWord {
        private final String word;
        private final ClickableSpan span;

        public ClickableWord(String word, ClickableSpan span) {
            this.word = word;
            this.span = span;
        }
    }

    /**
     * A link span drawn underlined in the given colour; the caller says what a tap does.
     */
    public abstract static class CustomClickableSpan extends ClickableSpan {
        private final int linkColor;

        public CustomClickableSpan(int linkColor) {
            this.linkColor = linkColor;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // The super call underlines and sets the paint to the theme link colour; the next line
            // then overrides only the colour.
            super.updateDrawState(textPaint);
            textPaint.setColor(linkColor);
        }
    }
}
