/*
 * A vertical list of sections. Each row, an ItemRowHolder, holds a title and a nested RecyclerView
 * that gets a new SectionListDataAdapter on every bind. For contentType "play" the nested list
 * uses an AutoFitGridLayoutManager sized from the section's bookWid; for any other value it uses a
 * horizontal PreloadLinearLayoutManager. All nested lists share one RecycledViewPool, so item
 * views can move between rows. mContext must be an Activity, because onCreateViewHolder casts it
 * to read the display size.
 */
package com.landara.landara.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landara.landara.R;
import com.landara.landara.managers.PreloadLinearLayoutManager;
import com.landara.landara.models.SectionDataModel;
import com.landara.landara.models.SingleItemModel;

import java.util.ArrayList;

public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {

    private ArrayList<SectionDataModel> dataList;
    private Context mContext;
    /**
     * Created once per adapter and given to every row's nested RecyclerView, so card views
     * scrolled out of one row can be reused in another.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    private SnapHelper snapHelper;


    private int itemWid;
    private String contentType;
    public RecyclerViewDataAdapter(ArrayList<SectionDataModel> dataList, Context context,String contentType) {
        this.dataList = dataList;
        this.mContext = context;
        this.contentType=contentType;
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means any layout params on the layout's root element are not
        // applied to this view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_featured, null);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Log.d("ContentValues", "onCreateViewHolder: width fffffffffff "+metrics.widthPixels);
        // Each row is at least as wide as the display in pixels, measured from the Activity's
        // window.
        v.setMinimumWidth(metrics.widthPixels);
        ItemRowHolder mh = new ItemRowHolder(v);
        // The holder constructor always sets itemWid to 0, so this copy is 0 and is used only in
        // the log line.
        itemWid=mh.itemWid;
        Log.d("ContentValues", "onCreateViewHolder: itemWid "+itemWid);

        mh.recyclerView.setRecycledViewPool(recycledViewPool);
        return mh;

    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {
            // Every bind builds a new inner adapter and a new layout manager, so nothing from the
            // row's previous section carries over.
            final SectionDataModel sectionDataModel = dataList.get(i);
            final String sectionName = sectionDataModel.getHeaderTitle();
            ArrayList<SingleItemModel> singleItem = sectionDataModel.getAllItemInSection();
            itemRowHolder.itemTitle.setText(sectionName);
            itemRowHolder.itemTitle.setTextColor(sectionDataModel.getTitleColor());
            SectionListDataAdapter sectionDataAdapter = new SectionListDataAdapter(singleItem, mContext,contentType);

            itemRowHolder.recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager;
        Log.d("ContentValues", "onBindViewHolder:  contentType "+contentType+"  itemWid  "+itemWid+"  "+sectionDataModel.bookWid);
        // contentType must be non-null here. Only the exact string "play" selects the grid layout.
        if(!contentType.equals("play")) {
            layoutManager = new PreloadLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            itemRowHolder.recyclerView.setLayoutManager(layoutManager);
        }
        else
        {
            // bookWid becomes the column width after AutoFitGridLayoutManager subtracts 17.
            // Example: bookWid 317 in a 900 px wide list gives 900 / 300 = 3 columns.
            layoutManager = new AutoFitGridLayoutManager(mContext, sectionDataModel.bookWid);
            itemRowHolder.recyclerView.setLayoutManager(layoutManager);
        }

            itemRowHolder.recyclerView.setAdapter(sectionDataAdapter);
            itemRowHolder.recyclerView.invalidate();
            Log.d("ContentValues", "onBindViewHolder: ");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return (null != dataList ? dataList.size() : 0);
    }

    // Clean all elements of the recycler
    public void clear() {
        // Empties the same list object the constructor received, so the caller's list is cleared
        // as well, then redraws every row.
        dataList.clear();
        notifyDataSetChanged();
        }

    // Add a list of items
    public void addAll(ArrayList<SectionDataModel> list) {
        // Appends to the shared list and redraws every row; no item-range notification is sent.
        dataList.addAll(list);
        notifyDataSetChanged();
        }

    /**
     * Holds one section row: its title, the nested RecyclerView, and a custom scrollbar made of a
     * track view and a thumb view whose width computeScroll updates.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        public int itemWid;
        protected TextView itemTitle;
        protected RecyclerView recyclerView;
        protected ImageView imageView;
        protected Button btnMore;
        protected View scrollTrack;
        protected View scrollThumb;

        protected LinearLayout adBtn;

        /**
         * The thumb grows with the offset. Example: track 300, offset 200, range 1000, visible
         * extent 400 gives 300 × 200 / 600 = 100.
         */
        public void computeScroll() {

            int maxScroll = scrollTrack.getWidth();
            int offset = recyclerView.computeHorizontalScrollOffset();
            int range = recyclerView.computeHorizontalScrollRange();
            int extent = recyclerView.computeHorizontalScrollExtent();
            // The division is done in float, so the ratio keeps its fraction before it is scaled
            // by the track width and cut back to an int.
            int thumbLength = (int) (maxScroll * ((float) offset / (range - extent)));

            // The thumb is never narrower than 10 px, so it stays visible near the start of the
            // list.
            scrollThumbParams.width = (thumbLength > 10) ? thumbLength : 10;
            scrollThumb.setLayoutParams(scrollThumbParams);
            Log.d("ContentValues", "computeScroll: "+offset+"  "+range+"   "+extent);
             // When range equals extent, everything fits on screen, so the thumb is hidden; this
             // also covers the zero denominator in the ratio above.
             if (range == extent) {
                 scrollThumb.setVisibility(View.GONE);
            } else {
                 scrollThumb.setVisibility(View.VISIBLE);
            }
            scrollThumb.invalidate();
        }
        /**
         * Read from the thumb view in the constructor, then changed and set again by each
         * computeScroll call.
         */
        protected ViewGroup.LayoutParams scrollThumbParams;

        /**
         * Sets the nested list's scrollbar thickness: 4 dp on small and normal screens, 6 dp on
         * large and xlarge, and 4 dp if the size class is undefined. Example: a large screen at
         * density 2.0 gives 6 × 2.0 = 12 px.
         */
        private void itemDims() {
            int scrollbarWidth = 4;
            int screenSize = mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            float scale = mContext.getResources().getDisplayMetrics().density;
            switch(screenSize) {
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                    scrollbarWidth = 4;
                break;
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                    scrollbarWidth = 6;
                break;
            }
            int newWidth = (int) (scrollbarWidth * scale);
            // setScrollBarSize exists only from API 16 (JELLY_BEAN) on, so older devices keep the
            // default thickness.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                { recyclerView.setScrollBarSize(newWidth); }
        }

        public ItemRowHolder(View view) {
            super(view);
            this.itemTitle = view.findViewById(R.id.itemTitle);
            this.recyclerView = view.findViewById(R.id.recycler_view_list);
            this.imageView = view.findViewById(R.id.itemImage);
            this.itemWid=0;
            Log.d("ContentValues", "ItemRowHolder: called ");
            // Keeps up to 30 off-screen cards attached to this row before they go to the shared
            // pool.
            recyclerView.setItemViewCacheSize(30);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);

            scrollTrack = view.findViewById(R.id.scrollTrack);
            scrollThumb = view.findViewById(R.id.scrollThumb);
            // Must be read here, because computeScroll changes these params in place without
            // looking them up again.
            scrollThumbParams = scrollThumb.getLayoutParams();
            // Runs last because it needs recyclerView, which is looked up above.
            itemDims();
        }

    }

}
