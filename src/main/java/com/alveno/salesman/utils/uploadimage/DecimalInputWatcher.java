/*
 * Attaches a TextWatcher that rewrites an EditText as the user types, so it holds a decimal with
 * at most two fractional digits, no bare leading dot and no leading zero before a digit. All the
 * work happens in onTextChanged. Each setText there fires the watcher again, and that second pass
 * sees text that is already fixed and leaves it alone.
 */
package com.alveno.salesman.utils.uploadimage;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class DecimalInputWatcher {

    public static void addDecimalLimit(final EditText editText){

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
                if(charSequence.toString().contains(".")){

                    // More than two digits after the first dot are truncated, so "3.456" becomes
                    // "3.45", and the caret moves to the end.
                    if (charSequence.length()-1-charSequence.toString().indexOf(".")>2) {
                        charSequence = charSequence.toString()
                                .subSequence(0,
                                        charSequence.toString().indexOf(".")+3);
                        editText.setText(charSequence);
                        editText.setSelection(charSequence.length());
                    }

                }

                // A lone "." becomes "0.", with the caret after the dot.
                if ((charSequence.toString()).trim().substring(0).equals(".")) {
                    charSequence = "0"+charSequence;
                    editText.setText(charSequence);
                    editText.setSelection(2);
                }

                // A leading zero followed by anything other than a dot keeps only the zero, so
                // "05" becomes "0".
                if ((charSequence.toString()).startsWith("0")
                        &&(charSequence.toString()).trim().length()>1
                        &&!(charSequence.toString()).substring(1, 2).equals(".")) {
                    editText.setText(charSequence.subSequence(0, 1));
                    editText.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
    }
}
