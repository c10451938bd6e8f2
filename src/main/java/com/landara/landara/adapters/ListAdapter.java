/*
 * Binds a list of strings to a RecyclerView, one simple_list_item_1 row per entry. Each row's
 * TextView is looked up once, in its ViewHolder.
 */
package com.landara.landara.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows one line of text per list entry.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

    /**
     * The caller's list is used as given. Later changes to it show up only after the adapter is
     * notified.
     */
    private final List<String> items;

    public ListAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.text.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View view) {
            super(view);
            text = view.findViewById(android.R.id.text1);
        }
    }
}
