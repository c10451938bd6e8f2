/*
 * Adapter for a list of either languages or content categories, chosen by the type string, with a
 * filter that narrows categories to one of four content tabs by id range. performFiltering builds
 * a new list on the Filter's worker thread. publishResults stores it in filteredDataList, which
 * from then on decides getCount and, for categories, the rows getView draws. Before any filtering,
 * filteredDataList is null and the full list is shown.
 */
package com.landara.landara;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;
import android.widget.TextView;

import entity.ContentCategory;
import entity.MixaLanguage;

import java.util.ArrayList;

import static android.content.ContentValues.TAG;

class GenericListAdapter extends ArrayAdapter implements Filterable {
    /**
     * Null until the first filter result arrives; afterwards getCount always uses it, even when it
     * is empty.
     */
    public ArrayList filteredDataList;
    private ArrayList dataList;
    /**
     * Six badge colours cycled by row position.
     */
    private int[] colors = new int[]{
            0xFF389DAD, 0xFF659B2C, 0xFFE47417, 0xFFF4BA00, 0xFFB04444, 0xFF1E7145
    };
    private String listType;


    public GenericListAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList objects, String type) {
        super(context, resource, objects);
        this.dataList = objects;
        this.listType = type;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;

        if(view == null){
            view = LayoutInflater.from(getContext()).inflate(R.layout.lang_list_item_view, parent, false);

            holder = new ViewHolder();

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if(holder!=null) {
            holder.textView = view.findViewById(R.id.langListTextView);
            holder.firstLetterView = view.findViewById(R.id.firstLetterView);

            //Here we will change some items of the list (change text, visible/invisible etc)
            if(listType == "language") {
                // Language rows always read from the unfiltered list and hide the letter badge.
                MixaLanguage language = (MixaLanguage) dataList.get(position);
                holder.textView.setText(language.language);
                holder.firstLetterView.setVisibility(View.GONE);
            }

            if(listType == "category") {
                ContentCategory category = null;
                // A non-empty filtered list wins; an empty one falls back to dataList, though
                // getCount is then 0, so no row asks for it.
                if(filteredDataList!=null && filteredDataList.size() > 0)
                    category = (ContentCategory) filteredDataList.get(position);
                else
                    category = (ContentCategory) dataList.get(position);

                // The badge shows the title's first character in upper case, e.g. "reading" gives
                // "R"; an empty title makes substring throw.
                String letter = category.title.substring(0,1).toUpperCase();
                holder.textView.setText(category.title);
                holder.firstLetterView.setVisibility(View.VISIBLE);
                holder.firstLetterView.setText(letter);
                holder.firstLetterView.setBackgroundColor(colors[position % colors.length]);
            }
        }
        

        return view;
    }

    @Override
    public int getCount() {
        if (filteredDataList != null) {
            return filteredDataList.size();
        }
        return dataList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                Log.d(TAG, "performFiltering: " + constraint + "   " + "read".equals(constraint) + " listType " + listType + "  " + dataList.size());
                FilterResults results = new FilterResults();
                // An empty or null constraint passes the whole dataList through, which restores
                // the full list.
                if (constraint != null && constraint.length() > 0) {
                    boolean eligible = false;
                    ArrayList<ContentCategory> filteredList = new ArrayList<>();
                    // Only category lists are filtered; for any other list type the result is an
                    // empty list.
                    for (int i = 0; i < dataList.size(); i++) {
                        eligible = false;
                        ContentCategory cat = null;
                        if(listType == "category") {
                            cat = (ContentCategory)dataList.get(i);
                            // Each tab owns an id band with exclusive bounds: read below 1000000,
                            // watch 1000001 to 1999999, listen 2000001 to 2999999, play 3000001 to
                            // 3999999. The later checks overwrite eligible only for their own
                            // word, so id 1500000 passes only for "watch", and an unknown word
                            // matches nothing.
                            eligible = constraint.equals("read") && cat.id < 1000000;
                            if(constraint.equals("watch")) eligible = cat.id > 1000000 && cat.id < 2000000;
                            if(constraint.equals("listen")) eligible = cat.id > 2000000 && cat.id < 3000000;
                            if(constraint.equals("play")) eligible = cat.id > 3000000 && cat.id < 4000000;

                            if(eligible) {
                                filteredList.add(cat);
                                Log.d(TAG, "performFiltering:filter " + cat.id + "  " + cat.category);
                            }
                        }

                    }
                    results.count = filteredList.size();
                    results.values = filteredList;
                } else {
                    // add all list items
                    results.count = dataList.size();
                    results.values = dataList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The results replace filteredDataList and the list is told to redraw; with an
                // empty constraint this is dataList itself.
                filteredDataList = (ArrayList) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    private static class ViewHolder {
        TextView firstLetterView;
        TextView textView;
        RadioButton radioButton;
    }
}
