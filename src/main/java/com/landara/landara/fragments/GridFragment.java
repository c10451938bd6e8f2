/*
 * Shows Content thumbnails in a GridView fed by the activity-scoped ContentViewModel, in one of
 * three modes set by the gridType argument: the signed-in user's library when it is absent, search
 * results for "search", or category items for "category_content". onCreateView must run first,
 * since it reads the arguments and builds the views that onActivityCreated then uses when it
 * starts observing. Every observer stores its list in globalContents, installs a new AGridAdapter
 * over it and switches between the grid and the empty placeholder. A tap flashes the cell and
 * opens ContentDetailActivity with that item's id, images and the cell size.
 */
package com.landara.landara.fragments;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import auth.UserAuth;

import com.landara.landara.ContentDetailActivity;
import com.landara.landara.R;
import com.landara.landara.adapters.ListAdapter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import data.ContentViewModel;

import entity.Content;

import java.util.List;

import utils.Utils;

public class GridFragment extends Fragment {

    private Context mContext;

    ////////database
    protected ContentViewModel mContentViewModel;
    /**
     * Latest list from whichever observer is active. The click listener indexes it by the same
     * position the adapter shows, and it stays null until the first delivery, so taps before then
     * are ignored.
     */
    protected List<Content> globalContents;


    private ListAdapter mAdapter;
    /**
     * Replaced with a new instance on every data delivery; the no-argument one installed in
     * onCreateView shows zero cells.
     */
    private AGridAdapter aGridAdapter;


    protected View emptyGrid;
    protected GridView gridView;
    private UserAuth userAuth;
    private ViewGroup.LayoutParams layout_param;

    private String contentType;
    /**
     * Cell width and height in pixels from the arguments: -1 if a key is missing, 0 if there were
     * no arguments at all.
     */
    protected int bookWid, bookHei;
    /**
     * Null selects the library mode; "search" and "category_content" select the other two.
     */
    protected String gridType;


    protected ImageView empty_image;
    protected TextView empty_text;

    /**
     * Stays -1 while nobody is signed in; initLibrary passes it to the view model as the library
     * owner.
     */
    protected int user_id = -1;

    /** The library last observed, whose observer initLibrary removes before the next. */
    private LiveData<List<Content>> libContents;


    /**
     * Only logs the current auth flag and changes nothing; it reads userAuth, so it needs
     * onActivityCreated to have run.
     */
    protected void checkAuth() {
        Log.d("Constraints", "GridFragment: " + userAuth.isAuthed);
    }

    /**
     * Converts dp to pixels with the display density and truncates the float: at density 2.625, 10
     * dp gives 26.25 and returns 26.
     */
    public static int getPixelsFromDPs(Activity activity, int dps){
        Resources r = activity.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dps,r.getDisplayMetrics());
    }


    /**
     * Runs after onCreateView, so gridType, empty_image and empty_text are already set. In library
     * mode with nobody signed in, nothing is observed here; the grid fills only after a later
     * non-silent login calls initLibrary.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.d("Constraints", "onActivityCreated: ");

        // Silent login or logout events only update user_id. Only non-silent events reload the
        // library, and only in the library grid.
        UserAuth.OnLoginEventListener listener = new UserAuth.OnLoginEventListener() {
            @Override
            public void onLoginSuccess(boolean silent) {
                user_id = userAuth.userID;
                if (!silent && gridType == null) {
                    initLibrary();
                }
                Log.d("Constraints", "onLoginSuccess: grid");

            }

            @Override
            public void onLoginError() {}

            @Override
            public void onLogoutSuccess(boolean silent) {
                user_id = -1;
                Log.d("Constraints", "onLogoutSuccess: grid");
                if (!silent && gridType == null) {
                    initLibrary();
                }
            }

            @Override
            public void onLogoutError() {}
        };
        userAuth = new UserAuth(getActivity());
        userAuth.setOnLoginEventListener(listener);
        // Scoped to the activity, so fragments of the same activity get one shared instance and
        // share its LiveData.
        mContentViewModel = ViewModelProviders.of(getActivity()).get(ContentViewModel.class);

        // Library mode needs an authed user, so a null gridType without one matches none of these
        // branches. Search also swaps in its own placeholder image.
        if (userAuth.isAuthed && gridType == null) {
            user_id = userAuth.userID;
            initLibrary();
        } else if ("search".equals(gridType)) {
            initSearch();
            empty_image.setImageResource(R.drawable.emptysearch);
            empty_text.setText("Search is empty");
        } else if ("category_content".equals(gridType)) {
            initCategoryContent();
            empty_text.setText("No items");
        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.gridfragment, container, false);

        mContext = getActivity();
        Log.d("Constraints", "onCreateView: onActivityCreated");

        // Read before any adapter exists so bookWid and bookHei are set when cells are first
        // built.
        readBundle(getArguments());

        gridView = v.findViewById(R.id.gridview);

        emptyGrid = v.findViewById(R.id.empty_grid);

        empty_image = v.findViewById(R.id.empty_image);
        empty_text = v.findViewById(R.id.empty_text);


        // Starts with no list, so getCount returns 0 until an observer delivers data.
        aGridAdapter = new AGridAdapter();

        gridView.setAdapter(aGridAdapter);

        // Only a starting value; getView resets the column count from the screen size when it
        // inflates a cell.
        gridView.setNumColumns(5);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                // No list has arrived yet, so there is no item to open.
                if (globalContents == null) {
                    return;
                }

                Log.d("Constraints", "onItemClickdddddd: " + position);


                // The last argument is the duration in ms of each way, so the colour shows and fades
                // back within 500 ms. The Handler below then sets transparency.
                animateColor(view, "backgroundColor", 0x00ffffff, 0xffff058a, 250);

                // The grid's adapter wraps this same list, so the tapped position maps straight to
                // its item.
                Content content = globalContents.get(position);

                Toast.makeText(view.getContext(), content.clean_title, Toast.LENGTH_LONG).show();
                Log.d("Constraints", "onItemClick: " + content.app_img);


                Intent intent = new Intent(mContext, ContentDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", content.id);
                bundle.putString("thumb_img", content.thumb_img);
                bundle.putString("app_img", content.app_img);


                // Forwards the cell size, which is -1 or 0 when the arguments lacked it.
                bundle.putInt("wid", bookWid);
                bundle.putInt("hei", bookHei);

                intent.putExtras(bundle);
                mContext.startActivity(intent);


                // Built on the UI thread inside the click callback, so the reset runs on that
                // thread and may touch the view; 500 ms matches the two 250 ms legs of the flash.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        Log.i("tag", "This'll run 500 milliseconds later");
                        // Reset the background to transparent
                        view.setBackgroundColor(0x00ffffff);
                    }
                }, 500);
            }
        });




        return v;
    }



    /**
     * A null bundle leaves every field at its default, which means library mode with a zero cell
     * size.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            contentType = bundle.getString("contentType");
            bookWid = bundle.getInt("bookWid", -1);
            bookHei = bundle.getInt("bookHei", -1);
            gridType = bundle.getString("gridType", null);
        }
    }

    /**
     * ObjectAnimator calls the view's setter named after propertyName, so "backgroundColor" drives
     * setBackgroundColor. ArgbEvaluator blends each colour channel rather than the raw int. One
     * repeat in REVERSE mode plays there and back, taking twice the duration and ending on
     * fromColor: 250 gives 500 ms ending transparent.
     */
    protected void animateColor(View view, String propertyName, @ColorInt int fromColor, @ColorInt int
            toColor, int duration) {

        ValueAnimator objectAnimator = ObjectAnimator.ofInt(view, propertyName, fromColor, toColor);
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.setDuration(duration);
        objectAnimator.setRepeatCount(1);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.start();
    }

    /**
     * Follows the library of user_id. It is called again on every non-silent login or logout, so
     * only one library LiveData at a time feeds the grid.
     */
    private void initLibrary() {
        Log.d("Constraints", "initLibrary: " + user_id);

        // The previous user's library is no longer followed.
        if (libContents != null) {
            libContents.removeObservers(this);
        }

        // After logout this asks for the library of user_id -1. The observer is tied to the
        // fragment's lifecycle, so it stops receiving once the fragment is destroyed.
        libContents = mContentViewModel.getAllLibContents(user_id);
        libContents.observe(this,
                new Observer<List<Content>>() {
                    @Override
                    public void onChanged(@Nullable List<Content> contents) {

                        // Read from the view model once, only when the arguments gave none; later
                        // deliveries keep that value.
                        if (contentType == null) {
                            contentType = mContentViewModel.getContentType().getValue();
                        }
                        Log.d("ContentValues", "onChanged: libContentsChanged " + contents.isEmpty() +
                                " size " + contents.size() + "  " + contentType );

                        globalContents = contents;

                        // A fresh adapter rather than a changed list, so the grid queries getCount
                        // again and rebuilds every cell.
                        aGridAdapter = new AGridAdapter(globalContents);
                        gridView.setAdapter(aGridAdapter);

                        // An empty list hides the grid and shows the placeholder; any item
                        // reverses that.
                        if (contents.size() > 0) {

                            emptyGrid.setVisibility(View.GONE);
                            gridView.setVisibility(View.VISIBLE);


                        } else {
                            gridView.setVisibility(View.GONE);
                            emptyGrid.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }



    /**
     * Same flow as initLibrary over the category list, observed once from onActivityCreated with
     * no earlier observer removed.
     */
    private void initCategoryContent() {

        mContentViewModel.getCategoryContent().observe(this,
                new Observer<List<Content>>() {
                    @Override
                    public void onChanged(@Nullable List<Content> contents) {

                        if (contentType == null) {
                            contentType = mContentViewModel.getContentType().getValue();
                        }
                        Log.d("ContentValues", "onChanged: libContentsChangedCategory " + contents.isEmpty() +
                                " size " + contents.size() + "  " + contentType );

                        globalContents = contents;

                        aGridAdapter = new AGridAdapter(globalContents);
                        gridView.setAdapter(aGridAdapter);

                        if (contents.size() > 0) {
                            emptyGrid.setVisibility(View.GONE);
                            gridView.setVisibility(View.VISIBLE);


                        } else {
                            gridView.setVisibility(View.GONE);
                            emptyGrid.setVisibility(View.VISIBLE);
                        }

                    }
                });

    }

    /**
     * Same flow over the search results, without the contentType lookup.
     */
    private void initSearch() {

        Log.d("Constraints", "initSearch: " + user_id);


        mContentViewModel.searchContents().observe(this,
                new Observer<List<Content>>() {
                    @Override
                    public void onChanged(@Nullable List<Content> contents) {

                        Log.d("ContentValues", "onChanged: searchContentsChanged " + contents.isEmpty() +
                                " size " + contents.size());

                        globalContents = contents;

                        aGridAdapter = new AGridAdapter(globalContents);
                        gridView.setAdapter(aGridAdapter);

                        if (contents.size() > 0) {

                            emptyGrid.setVisibility(View.GONE);
                            gridView.setVisibility(View.VISIBLE);


                        } else {
                            gridView.setVisibility(View.GONE);
                            emptyGrid.setVisibility(View.VISIBLE);
                        }

                    }
                });

    }


    /**
     * Adapter over a list of Content; without a list it reports zero cells. getItem and getItemId
     * return fixed values, so the click listener looks items up in globalContents instead.
     */
    class AGridAdapter extends BaseAdapter {
        protected List<Content> contents;


        public AGridAdapter(List<Content> contents) {
            this.contents = contents;
        }

        public AGridAdapter() {
        }

        @Override
        public int getCount() {
            if (contents == null) {
                return 0;
            }
            return contents.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }


        /**
         * Builds one cell: the thumbnail, a padlock sized to the cell, and layout params fixing it
         * at bookWid by bookHei.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            final ImageView lockImage;
            final Content content = contents.get(i);

            Log.d("Constraints", "getView: " + bookWid);

            // Only when inflating a new cell, the column count becomes the floor of the first
            // value from Utils.getScreenSize divided by bookWid: 1080 over 200 is 5.4, giving 5
            // columns, each bookWid wide.
            if (view == null) {

                int[] deviceSize = Utils.getScreenSize(getActivity());

                LayoutInflater inflater = LayoutInflater.from(mContext);
                // Inflated with no parent, so its layout params are set explicitly before
                // returning.
                view = inflater.inflate(R.layout.library_grid_item, null);

                GridView grid = (GridView) viewGroup;
                grid.setNumColumns((int) Math.floor(deviceSize[0] / (double)bookWid));
                grid.setColumnWidth(bookWid);
            }

            ImageView image = view.findViewById(R.id.grid_image);

            lockImage = view.findViewById(R.id.padlock);

            ViewGroup.LayoutParams layoutParams = lockImage.getLayoutParams();

            // The padlock is square, one seventh of the cell width: a bookWid of 210 gives 30 px.
            layoutParams.height = (int) (bookWid/7f);
            layoutParams.width = (int) (bookWid/7f);

            // Lock visibility changes once the thumbnail has loaded or failed to.
            Picasso.get().load(content.thumb_img).into(image, new Callback() {
                @Override
                public void onSuccess() {

                    if (!content.isFree()) {
                        lockImage.setVisibility(View.VISIBLE);
                    } else {
                        lockImage.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (!content.isFree()) {
                        lockImage.setVisibility(View.VISIBLE);
                    } else {
                        lockImage.setVisibility(View.INVISIBLE);
                    }
                }
            });


            // GridView expects AbsListView.LayoutParams on its children; these fix every cell at
            // bookWid by bookHei.
            view.setLayoutParams(new AbsListView.LayoutParams(bookWid, bookHei));

            return view;
        }



    }



}
