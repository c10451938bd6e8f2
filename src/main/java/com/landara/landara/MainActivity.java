package com.landara.landara;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.landara.landara.fragments.FeaturedFragment;
import com.landara.landara.fragments.GridFragment;

import data.ContentViewModel;
import data.models.ConfigModel;

import utils.Utils;

/**
 * Home screen: the content type buttons over the featured sections, and the grids (a category,
 * search results, the library) opened from them. Back returns from a grid to the sections.
 */
public class MainActivity extends AppCompatActivity {
    /** The preferences file that every part of the app shares. */
    public static final String prefID = "com.landara.landara.prefs";

    protected ContentViewModel mContentViewModel;
    protected ConfigModel configModel = new ConfigModel();
    protected FeaturedFragment featuredFragment;
    protected int bookWid;
    protected int bookHei;

    private View.OnClickListener typeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getSupportFragmentManager().popBackStack();
            selectContentType(v.getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        new MixaManager(this);
        mContentViewModel = ViewModelProviders.of(this).get(ContentViewModel.class);

        // Cards are a third of the screen wide, with the cover's aspect ratio.
        bookWid = Utils.getScreenSize(this)[0] / 3;
        bookHei = (int) (bookWid / 0.773913f);

        for (int id : new int[]{R.id.read_btn, R.id.watch_btn, R.id.listen_btn, R.id.play_btn}) {
            findViewById(id).setOnClickListener(typeListener);
        }
        // The fragment's observers read the content type, so it is set before the fragment exists.
        selectContentType(R.id.read_btn);

        featuredFragment = new FeaturedFragment();
        featuredFragment.setArguments(fragmentArguments(null));
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, featuredFragment).commit();
        new MixaFeaturedManager(featuredFragment, findViewById(R.id.content_frame));
    }

    protected void selectContentType(int buttonId) {
        configModel.setSelected(buttonId);
        mContentViewModel.setContentType(configModel.getSelectedItem());
        findViewById(R.id.main_layout).setBackgroundColor(configModel.getBgColor());
    }

    private Bundle fragmentArguments(String gridType) {
        Bundle bundle = new Bundle();
        bundle.putString("contentType", configModel.getSelectedItem());
        bundle.putInt("bookWid", bookWid);
        bundle.putInt("bookHei", bookHei);
        bundle.putString("gridType", gridType);
        return bundle;
    }

    /** Shows a GridFragment over the sections; gridType null is the library. */
    protected void showGrid(String gridType) {
        getSupportFragmentManager().popBackStack();
        Fragment grid = new GridFragment();
        grid.setArguments(fragmentArguments(gridType));
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, grid)
                .addToBackStack(gridType).commit();
    }

    /** The last card of a category section opens that category's full list. */
    public void setCategoryFromFrag(Integer categoryId) {
        mContentViewModel.setContentCategory(categoryId);
        showGrid("category_content");
    }
}
