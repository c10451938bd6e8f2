package com.landara.landara;

import android.view.View;

import com.landara.landara.fragments.FeaturedFragment;

public class MixaFeaturedManager {
    public View mView;
    private static FeaturedFragment instance;

    /**
     * Only the first manager created stores the fragment and view. Later ones leave instance
     * unchanged and their mView null.
     */
    public MixaFeaturedManager(FeaturedFragment ff, View view) {
        if( instance == null ) {
            instance = ff;
            mView = view;
        }
    }

    public static FeaturedFragment getInstance() {
        return instance;
    }
}
