/*
 * Text view that applies an asset font and extra line spacing to every instance inflated from XML.
 */
package com.lanvelin.videocut.splitvideostatus;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class SemiboldTextView extends AppCompatTextView {
    public SemiboldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor, so previews render with the default font.
        if (!isInEditMode()) {
            setType(context);
        }
    }

    private void setType(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Nunito-SemiBoldItalic.ttf"));
        // Adds 4dp of extra spacing converted to pixels, for example 8px at density 2, with a
        // multiplier of 1.
        setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics()), 1.0f);
    }
}
