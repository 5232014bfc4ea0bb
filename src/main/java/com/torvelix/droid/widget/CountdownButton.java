/*
 * Subclasses ButtonTimer without changes. It keeps the three View constructors, so it can be
 * created in code or inflated from XML with attributes and a default style.
 */
package com.torvelix.droid.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The countdown button of the register page; all behaviour is in ButtonTimer.
 */
public class CountdownButton extends ButtonTimer {

    public CountdownButton(Context context) {
        super(context);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
