/*
 * Shows a vertical RecyclerView list whose rows are the words of mItemData, split on single spaces
 * and handed to ListAdapter.
 */
package com.landara.landara.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landara.landara.R;
import com.landara.landara.adapters.ListAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class TabFragment extends Fragment {

    private ListAdapter mAdapter;

    private SwipeRefreshLayout swipeContainer;


    public String foood;
    private String mItemData = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.fragment_list_rv);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Lets the RecyclerView skip relayout when adapter contents change, as its own size does
        // not depend on them.
        recyclerView.setHasFixedSize(true);


        // Splitting the default empty string yields one empty element, so the list then holds a
        // single empty string.
        String[] items = mItemData.split(" ");

        ArrayList<String> listItems = new ArrayList<String>();
        Collections.addAll(listItems, items);

        mAdapter = new ListAdapter(listItems);

        recyclerView.setAdapter(mAdapter);


        return view;

    }

}
