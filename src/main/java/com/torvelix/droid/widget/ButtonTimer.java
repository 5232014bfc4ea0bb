/*
 * Drives a per-second countdown on a button with one self-reposting Runnable. beginRun saves the
 * label, disables the button and runs the first tick at once. Each tick shows the remaining
 * seconds and posts itself a second later, and stop restores the label and enables the button
 * again. mRunning and mOriginalText are shared between these steps, so a restart keeps the real
 * label.
 */
package com.torvelix.droid.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Countdown button: after beginRun it shows "<n>s" once a second and stays disabled; at 0 the
 * original text comes back and it is enabled again.
 */
public class ButtonTimer extends AppCompatButton {

    private static final long DEFAULT_TIMES = 60;

    private long mTimes = DEFAULT_TIMES;
    private long mRemaining;
    private boolean mRunning;
    private CharSequence mOriginalText;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // With the default 60, the ticks show "60s" down to "1s" over 60 seconds; the tick
            // after "1s" sees 0 and stops.
            if (mRemaining > 0) {
                setText(mRemaining + "s");
                mRemaining--;
                postDelayed(this, 1000);
            } else {
                stop();
            }
        }
    };

    public ButtonTimer(Context context) {
        super(context);
    }

    public ButtonTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Length of the countdown in seconds.
     */
    public void setTimes(long seconds) {
        this.mTimes = seconds;
    }

    /**
     * Starts the countdown; a running countdown starts over.
     */
    public void beginRun() {
        // Removing the pending tick first keeps a restart from running two chains at once.
        removeCallbacks(mTick);
        // Only the first start saves the label; on a restart getText() would return countdown text
        // such as "42s".
        if (!mRunning) {
            mOriginalText = getText();
            mRunning = true;
        }
        mRemaining = mTimes;
        setEnabled(false);
        // Runs synchronously, so "60s" is on screen as soon as beginRun returns; with setTimes(0)
        // it stops immediately.
        mTick.run();
    }

    private void stop() {
        removeCallbacks(mTick);
        if (mRunning) {
            setText(mOriginalText);
            mRunning = false;
        }
        setEnabled(true);
    }
}
