/*
 * Animation that moves a ProgressBar to a new value at a fixed speed, set by how long a full sweep
 * takes.
 */
package com.landara.landara;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

class ProgressBarAnimation extends Animation {

    private ProgressBar mProgressBar;
    private long mStepDuration;
    private int mFrom;
    private int mTo;

    public ProgressBarAnimation(ProgressBar progressBar, long totalDuration) {
        mProgressBar = progressBar;
        // Integer division gives the time per unit, e.g. 1000 ms over a max of 100 gives 10 ms; a
        // max of 0 throws ArithmeticException.
        mStepDuration = totalDuration / progressBar.getMax();
    }

    public void setProgress(int progress) {
        if (progress<0) progress = 0;
        mTo = (progress>mProgressBar.getMax()) ? mProgressBar.getMax() : progress;
        mFrom = mProgressBar.getProgress();
        // Moving from 20 to 70 then covers 50 units and lasts 500 ms.
        setDuration(Math.abs(mTo-mFrom) * mStepDuration);
        mProgressBar.startAnimation(this);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float value = mFrom + (mTo - mFrom) * interpolatedTime;
        mProgressBar.setProgress((int)value);
    }
}
