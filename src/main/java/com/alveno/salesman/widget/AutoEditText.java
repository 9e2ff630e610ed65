/*
 * Adds nothing to EditText. Its only constructor takes an AttributeSet, as layout inflation
 * supplies.
 */
package com.alveno.salesman.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search box of the order and client tabs; the layout sets its search action.
 */
public class AutoEditText extends EditText {

    public AutoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
