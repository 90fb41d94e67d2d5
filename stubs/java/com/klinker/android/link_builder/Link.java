/*
 * Stand-in for com.klinker.android.link_builder.Link from klinker's Android TextView-LinkBuilder
 * (not served by any registry). Written from this app's callers.
 */
package com.klinker.android.link_builder;

/** A phrase to turn into a link wherever it occurs in a TextView's text. */
public class Link {

    /** Called with the phrase when one of its occurrences is tapped. */
    public interface OnClickListener {
        void onClick(String clickedText);
    }

    private final String text;
    private int textColor = 0;
    private boolean underlined = true;
    private OnClickListener clickListener;

    public Link(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** 0 keeps the TextView's link colour. */
    public Link setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public Link setUnderlined(boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public Link setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public OnClickListener getClickListener() {
        return clickListener;
    }
}
