/*
 * A TextView subclass that adds nothing of its own: both constructors pass straight to TextView,
 * so it behaves exactly as one.
 */
package com.wellador.weather.forecast.wegets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view, used in its layouts.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
