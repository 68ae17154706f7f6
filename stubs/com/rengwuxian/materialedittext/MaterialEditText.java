/*
 * Stand-in for com.rengwuxian.materialedittext.MaterialEditText (materialedittext 2.1.4), whose
 * served build needs the old Android support library. A plain AppCompat EditText; the code only
 * calls getText, setError and setOnEditorActionListener.
 */
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {
    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
