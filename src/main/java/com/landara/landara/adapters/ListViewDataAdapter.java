/*
 * An ArrayAdapter for a ListView in which each row shows a section's title above a horizontal
 * RecyclerView of that section's items, backed by a SectionListDataAdapter. getView inflates
 * list_item_featured the first time and keeps the looked-up views in a ViewHolder stored as the
 * row's tag. When a row is reused, it only resets the title and installs a new inner adapter. The
 * same list is passed to the superclass and kept in dataList, so getItem(position) and
 * dataList.get(position) read the same section.
 */
package com.landara.landara.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.landara.landara.R;
import com.landara.landara.models.SectionDataModel;
import com.landara.landara.models.SingleItemModel;

import java.util.ArrayList;

public class ListViewDataAdapter extends ArrayAdapter<SectionDataModel> {

    private ArrayList<SectionDataModel> dataList;
    Context mContext;
    /**
     * Starts at -1 and records the last position passed to getView.
     */
    private int lastPosition = -1;
    private static class ViewHolder {
        TextView itemTitle;
        Button btnMore;
        RecyclerView recyclerView;
        ImageView imageView;
    }

    private String contentType;

    public ListViewDataAdapter(ArrayList<SectionDataModel> dataList, Context context,String contentType) {
        super(context, R.layout.list_item_featured, dataList);
        Log.d("ContentValues", "ListViewDataAdapter: "+context);
        this.dataList = dataList;
        this.mContext = context;
        this.contentType=contentType;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        SectionDataModel dataModel = getItem(position);
        // Reads the same section as getItem above, because the superclass was given this same
        // list.
        ArrayList<SingleItemModel> singleItems  = dataList.get(position).getAllItemInSection();
        Log.d("ContentValues", "getView: ");
        // Check if an existing view is being reused, otherwise inflate the view
        // view lookup cache stored in tag
        final ViewHolder viewHolder;

        // A null convertView means there is no row to reuse, so views are inflated and looked up
        // once here.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // Passing parent with attachToRoot false lets the inflated root take layout params for
            // the parent, while the ListView attaches the row itself.
            convertView = inflater.inflate(R.layout.list_item_featured, parent, false);
            viewHolder.itemTitle=convertView.findViewById(R.id.itemTitle);
            viewHolder.recyclerView=convertView.findViewById(R.id.recycler_view_list);
            viewHolder.imageView= convertView.findViewById(R.id.itemImage);
            viewHolder.itemTitle.setText(dataModel.getHeaderTitle());
            // contentType is passed through so the inner cards can follow the same content kind as
            // this list.
            SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(singleItems,mContext,contentType);

            viewHolder.recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            /**
             * Improve up-fling scroll performance use prefeching
             */

            layoutManager.setItemPrefetchEnabled(true);
            // Lets the horizontal list lay out up to 10 items ahead when it is first scrolled into
            // view.
            layoutManager.setInitialPrefetchItemCount(10);
            layoutManager.setSmoothScrollbarEnabled(true);
            viewHolder.recyclerView.setLayoutManager(layoutManager);
            viewHolder.recyclerView.setAdapter(itemListDataAdapter);
            viewHolder.recyclerView.invalidate();

            // Storing the holder as the tag is what lets the reuse branch below find these views
            // without calling findViewById again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder=(ViewHolder) convertView.getTag();
            // Rebind the recycled row to this position's section
            viewHolder.itemTitle.setText(dataModel.getHeaderTitle());
            // A reused row keeps the layout manager set up at first inflation and only gets a
            // fresh adapter for this position's items.
            viewHolder.recyclerView.setAdapter(new SectionListDataAdapter(singleItems,mContext,contentType));
        }

        lastPosition = position;

        return convertView;
    }


}
