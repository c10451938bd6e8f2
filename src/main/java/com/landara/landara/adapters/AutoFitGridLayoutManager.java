/*
 * A GridLayoutManager that picks its span count by dividing the available space across its scroll
 * direction by a column width. The span count is recomputed only on the first layout after the
 * column width changes. The constructor starts with one span and stores the given width minus 17.
 * onLayoutChildren then sets the span count before handing off to the normal grid layout.
 */
package com.landara.landara.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Calculate the amount of columns available and adjust based on that.
 */
class AutoFitGridLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean columnWidthChanged = true;
    public AutoFitGridLayoutManager(Context context,int columnWidth) {
        super(context, 1);
        // Initially set spanCount to 1, will be changed automatically later.
        setColumnWidth(columnWidth-17);
    }
    public void setColumnWidth(int newColumnWidth) {
        // A zero, negative or unchanged width is ignored. If the constructor's width minus 17 is
        // not positive, columnWidth stays 0 and the grid keeps one span.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            columnWidthChanged = true;
        }
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (columnWidthChanged && columnWidth > 0) {
            int totalSpace;
            int width = getWidth()-getPaddingRight()-getPaddingLeft();
            // This value is only logged; the span calculation below computes its own space per
            // orientation.
            int height =getHeight()-getPaddingRight()-getPaddingLeft();
            Log.d("ContentValues", "onLayoutChildren: "+getOrientation() +"  "+width +"   "+height);

            if (getOrientation() == RecyclerView.VERTICAL) {
                totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
            }
            // Integer division gives the number of whole columns that fit, with a minimum of one.
            // Example: a vertical list 1080 px wide with no padding and columnWidth 300 gives 1080
            // / 300 = 3 spans; a column wider than the space still gives 1.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            // Clearing the flag keeps later layout passes on this span count until setColumnWidth
            // stores a different width.
            columnWidthChanged = false;
        }
        super.onLayoutChildren(recycler, state);
    }
}
