/*
 * Forces its text onto one line and makes it scroll endlessly, by always reporting focus.
 */
package com.alveno.salesman.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that always counts as focused, so a long text scrolls as a marquee.
 */
public class FocusableTextview extends TextView {

    public FocusableTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever. A TextView only runs a marquee while it counts as
        // focused or selected, which is why isFocused is overridden below.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
