/*
 * Builds the row's children in code from styled attributes that are read once, in the constructor.
 * Every row gets a left label; after that it gets either a right text with a hidden icon, or an
 * edit box, plus a code button for the third kind. The kind decides which fields are created, so
 * each accessor and setter only works for its matching kind, and the other fields stay null.
 * Screens fill and read the row after inflation through these setters and getters, and can find
 * the code button by its fixed id.
 */
package com.alveno.salesman.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.salesman.R;

/**
 * One row of a settings or form screen. The layout picks its kind with app:itemType:
 * text (the default) shows the left title, a right text and an optional right icon;
 * input shows the left label and a ClearEditText that takes android:hint and android:inputType;
 * inputWithCode adds the "获取验证码" button, id btn_type1_getCode, after the edit box.
 */
public class PersonalItemView extends LinearLayout {

    /**
     * The input kind (value 1) has no constant. Any itemType other than 0 takes the else branch
     * below, and itemType 2 also gets the button.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_INPUT_WITH_CODE = 2;

    private TextView leftTextView;
    private TextView rightTextView;
    private ImageView rightIconView;
    private ClearEditText type1EditText;
    private Button type1CodeButton;

    public PersonalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // dp rounds to the nearest pixel. At density 1.5 the side padding is 23px and the minimum
        // height, dp(50), is 75px.
        int padding = dp(15);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(dp(50));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PersonalItemView);
        int type = a.getInt(R.styleable.PersonalItemView_itemType, TYPE_TEXT);
        // The left label is added first for every kind, so it always sits at the start of the row.
        leftTextView = addTextView(a.getString(R.styleable.PersonalItemView_leftText), 0xFF333333);
        if (type == TYPE_TEXT) {
            rightTextView = addTextView(null, 0xFF666666);
            rightTextView.setGravity(Gravity.END);
            // Zero width with weight 1 lets the right text take all the free space and end-align
            // its text, which pushes the icon to the end of the row.
            rightTextView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            rightIconView = new ImageView(context);
            rightIconView.setVisibility(GONE);
            addView(rightIconView);
        } else {
            // A minimum of five ems keeps the edit boxes of stacked input rows starting at the
            // same x.
            leftTextView.setMinEms(5);
            type1EditText = new ClearEditText(context);
            type1EditText.setBackground(null);
            type1EditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            type1EditText.setHint(a.getString(R.styleable.PersonalItemView_android_hint));
            // When the layout has no android:inputType, plain text input is used.
            type1EditText.setInputType(a.getInt(R.styleable.PersonalItemView_android_inputType, InputType.TYPE_CLASS_TEXT));
            addView(type1EditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (type == TYPE_INPUT_WITH_CODE) {
                type1CodeButton = new Button(context);
                // The fixed id lets screens reach the button through findViewById as well as
                // through getType1CodeBtn.
                type1CodeButton.setId(R.id.btn_type1_getCode);
                type1CodeButton.setText("获取验证码");
                type1CodeButton.setTextColor(getResources().getColor(R.color.c_0086ed));
                addView(type1CodeButton);
            }
        }
        // Recycle only after the last attribute read; the TypedArray must not be used after this.
        a.recycle();
    }

    private TextView addTextView(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(view);
        return view;
    }

    private int dp(int value) {
        // Adds 0.5 before truncating, so 15 at density 1.5 gives (int) 23.0 = 23 rather than 22.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setLeftText(String text) {
        leftTextView.setText(text);
    }

    /**
     * rightTextView and rightIconView exist only in a text row, so this setter and the ones below
     * need that kind. In an input row the fields are null and the calls throw
     * NullPointerException.
     */
    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setRightTextColor(int color) {
        rightTextView.setTextColor(color);
    }

    public void setRightTextSize(int sp) {
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setRightIcon(int resId) {
        // The icon stays GONE until this is called, so a row without an icon leaves no gap.
        rightIconView.setImageResource(resId);
        rightIconView.setVisibility(VISIBLE);
    }

    /** The edit box of an input row; null in a text row. */
    public ClearEditText getType1Editext() {
        return type1EditText;
    }

    /** The get-code button of an inputWithCode row; null in other rows. */
    public Button getType1CodeBtn() {
        return type1CodeButton;
    }
}
