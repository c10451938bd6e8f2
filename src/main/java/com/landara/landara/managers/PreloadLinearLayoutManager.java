package com.landara.landara.managers;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager that lays out the given number of items beyond the visible area, so
 * they are ready before they scroll into view.
 */
public class PreloadLinearLayoutManager extends LinearLayoutManager {

    private int preloadItemCount = 1;

    public PreloadLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setPreloadItemCount(int preloadItemCount) {
        this.preloadItemCount = preloadItemCount;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        if (first == null) {
            return super.getExtraLayoutSpace(state);
        }
        int itemSize = getOrientation() == HORIZONTAL ? first.getWidth() : first.getHeight();
        return itemSize * preloadItemCount;
    }
}
