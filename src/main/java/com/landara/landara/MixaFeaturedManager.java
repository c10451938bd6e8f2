package com.landara.landara;

import android.view.View;

import com.landara.landara.fragments.FeaturedFragment;

public class MixaFeaturedManager {
    public View mView;
    private static FeaturedFragment instance;

    /**
     * The manager created last stores the fragment, so a recreated fragment replaces the old one.
     */
    public MixaFeaturedManager(FeaturedFragment ff, View view) {
        instance = ff;
        mView = view;
    }

    public static FeaturedFragment getInstance() {
        return instance;
    }
}
