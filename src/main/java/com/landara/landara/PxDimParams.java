/*
 * Layout params that take sizes in dp and store them as pixels, rounded to the nearest whole
 * pixel.
 */
package com.landara.landara;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

class PxDimParams extends ViewGroup.LayoutParams{
    public PxDimParams(int dpWidth, int dpHeight, Context context) {
        super(dpWidth, dpHeight);

        Resources r = context.getResources();
        float density = r.getDisplayMetrics().density;
        // At density 1.5, 25 dp gives 37.5 + 0.5 = 38.0, which truncates to 38 px.
        this.width = (int) (dpWidth * density + 0.5f);
        this.height = (int) (dpHeight * density + 0.5f);
    }
}
