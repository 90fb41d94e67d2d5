/*
 * Stand-in for com.klinker.android.link_builder.LinkBuilder from klinker's Android TextView-LinkBuilder
 * (not served by any registry). Written from this app's callers.
 */
package com.klinker.android.link_builder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a clickable, coloured span on every occurrence of each Link's phrase in the TextView's
 * current text, and gives the TextView a LinkMovementMethod so the spans receive taps.
 */
public class LinkBuilder {

    private final TextView textView;
    private final List<Link> links = new ArrayList<>();

    private LinkBuilder(TextView textView) {
        this.textView = textView;
    }

    public static LinkBuilder on(TextView textView) {
        return new LinkBuilder(textView);
    }

    public LinkBuilder addLinks(List<Link> links) {
        this.links.addAll(links);
        return this;
    }

    /** Applies the links to the TextView and returns the text it now shows. */
    public CharSequence build() {
        CharSequence current = textView.getText();
        SpannableString text = new SpannableString(current == null ? "" : current);
        String plain = text.toString();
        for (Link link : links) {
            String phrase = link.getText();
            if (phrase == null || phrase.isEmpty()) {
                continue;
            }
            int start = plain.indexOf(phrase);
            while (start >= 0) {
                text.setSpan(new LinkSpan(link), start, start + phrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = plain.indexOf(phrase, start + phrase.length());
            }
        }
        textView.setText(text);
        MovementMethod method = textView.getMovementMethod();
        if (!(method instanceof LinkMovementMethod)) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // No grey block behind a tapped link.
        textView.setHighlightColor(Color.TRANSPARENT);
        return text;
    }

    private static final class LinkSpan extends ClickableSpan {
        private final Link link;

        LinkSpan(Link link) {
            this.link = link;
        }

        @Override
        public void onClick(View widget) {
            if (link.getClickListener() != null) {
                link.getClickListener().onClick(link.getText());
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            if (link.getTextColor() != 0) {
                paint.setColor(link.getTextColor());
            }
            paint.setUnderlineText(link.isUnderlined());
        }
    }
}
