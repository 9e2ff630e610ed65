/*
 * Keeps a clear icon in the right compound-drawable slot in step with focus, text length and an
 * enable flag. updateClearIcon recomputes the icon after every text change, every focus change and
 * every setMyClearIconVisible call. A touch released over the right padding strip empties the
 * text, and that change in turn hides the icon and reaches the listener.
 */
package com.alveno.salesman.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An edit box with a trailing clear icon. The icon shows while the box has focus and holds text,
 * and a tap on it empties the box. The icon is the layout's drawableRight, or a framework one.
 */
public class ClearEditText extends EditText {

    public interface AfterTextChangedListener {
        void onAfterTextChanged(ClearEditText view, String text, boolean hasFocus);
    }

    private Drawable clearIcon;
    private boolean clearIconEnabled = true;
    private AfterTextChangedListener afterTextChangedListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 of the compound drawables is the right one. A drawableRight set in the layout is
        // kept with the bounds the view already gave it.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // setCompoundDrawables uses the drawable's own bounds, so the framework icon must get
            // them here; for example, 40 px text gives a 60 px square icon.
            int size = (int) (getTextSize() * 1.5f);
            clearIcon.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
                if (afterTextChangedListener != null) {
                    afterTextChangedListener.onAfterTextChanged(ClearEditText.this, s.toString(), hasFocus());
                }
            }
        });
        // Runs once at construction, when the view has no focus yet, so even an icon set in the
        // layout starts hidden.
        updateClearIcon();
    }

    public void setAfterTextChangedListener(AfterTextChangedListener listener) {
        afterTextChangedListener = listener;
    }

    /**
     * With false the icon stays hidden whatever the focus and text, e.g. on read-only fields.
     */
    public void setMyClearIconVisible(boolean visible) {
        clearIconEnabled = visible;
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = clearIconEnabled && hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back as they
        // are.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
