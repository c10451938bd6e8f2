/*
 * Shows featured contents in a ListView, grouped into sections by category, and uses the same
 * activity-scoped view model. onCreateView hides the RecyclerView of the shared layout and shows
 * the ListView with an empty two-section adapter until data arrives. It then observes featured
 * contents. Each delivery stores the list and starts an AsyncTask that loads the categories off
 * the main thread. The task then groups the stored contents by category id on the main thread and
 * installs a new adapter. globalContents and allSections are the state shared by the observer and
 * the task.
 */
package com.landara.landara.fragments;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.landara.landara.R;
import com.landara.landara.adapters.ListViewDataAdapter;
import com.landara.landara.models.SectionDataModel;
import com.landara.landara.models.SingleItemModel;

import data.ContentViewModel;

import entity.Content;
import entity.ContentCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.content.ContentValues.TAG;

public class FeaturedFragmentList extends Fragment {

    private String contentType;
    private ArrayList<SectionDataModel> allSections;
    private ListView listView;
    private Context _context;

    private ContentViewModel mContentViewModel;
    private List<Content> globalContents;
    private ListViewDataAdapter adapter;

    /**
     * Both contentType and age go into the arguments, but readBundle reads back only contentType.
     */
    public static FeaturedFragmentList newInstance(String contentType, int age) {
        Bundle args = new Bundle();
        args.putString("contentType", contentType);
        args.putInt("age", age);
        FeaturedFragmentList fragment = new FeaturedFragmentList();
        fragment.setArguments(args);
        return fragment;
    }

    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            this.contentType = bundle.getString("contentType");
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment, container, false);

        readBundle(getArguments());


        this.listView = view.findViewById(R.id.fragment_list_rv2);
        this.listView.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = view.findViewById(R.id.fragment_list_rv);
        recyclerView.setVisibility(View.GONE);

        List<String> itemList = new ArrayList<>();

        for (int i = 0; i < 100; i++) {
            itemList.add("string # " + (i+1));
            Log.d(TAG, "onCreateView: "+ i);
        }

        

        // Two sections titled "a" and "b", with no items, are shown until the first task
        // completes.
        ArrayList<SectionDataModel> placeholderSections = new ArrayList<>();
        placeholderSections.add(new SectionDataModel("a", new ArrayList<SingleItemModel>()));
        placeholderSections.add(new SectionDataModel("b", new ArrayList<SingleItemModel>()));
        ListViewDataAdapter placeholderAdapter = new ListViewDataAdapter(placeholderSections, view.getContext(), contentType);
        this.listView.setAdapter(placeholderAdapter);



        allSections = new ArrayList<>();
        _context = getActivity();

        mContentViewModel = ViewModelProviders.of(getActivity()).get(ContentViewModel.class);

        mContentViewModel.getAllFeaturedContents().observe(getViewLifecycleOwner(), new Observer<List<Content>>() {
            @Override
            public void onChanged(@Nullable List<Content> contents) {
                Log.d(TAG, "onChanged: contentsChanged " + contents.isEmpty() + " size " + contents.size());
                FeaturedFragmentList.this.globalContents = contents;

                // A new task starts on every delivery. The list passed in is ignored, because
                // onPostExecute reads globalContents, which a later delivery may already have
                // replaced by then.
                new AsyncTaskRunner().execute(contents);
            }
        });

        return view;
    }

    // AsyncTask<TypeOfVarArgParams , ProgressValue , ResultValue>
    private class AsyncTaskRunner extends AsyncTask<List<Content>, Void, List<ContentCategory>> {

        private List<Content> lists;

        @Override
        protected List<ContentCategory> doInBackground(List<Content>... list) {
            // Categories are fetched from the view model on a background thread; the varargs are
            // not read.
            return mContentViewModel.getAllCategory();
        }

        @Override
        protected void onPostExecute(List<ContentCategory> contentCategories) {


            // Groups the contents by their cat_id string and keeps their order within each group.
            // For example, contents with cat_ids "3", "5", "3" give "3" mapped to the first and
            // third contents, and "5" mapped to the second.
            Map<String, ArrayList<Content>> hashMap = new HashMap<>();
            for (int i=0; i < globalContents.size(); i++) {
                Content content = globalContents.get(i);
                ArrayList<Content> contentArrayList = hashMap.get(content.cat_id);
                if (contentArrayList == null) {
                    contentArrayList = new ArrayList<>();
                }
                contentArrayList.add(content);
                hashMap.put(content.cat_id, contentArrayList);
            }

            // The list is cleared and refilled rather than replaced; it is the same list the
            // previous adapter was built on.
            allSections.clear();
            for (int i = 0; i < contentCategories.size(); i++) {
                ContentCategory contentCategory = contentCategories.get(i);
                SectionDataModel section = new SectionDataModel();
                section.setHeaderTitle(contentCategory.category);
                ArrayList<SingleItemModel> singleItems = new ArrayList<SingleItemModel>();

                // A category with no contents gets no section, and contents whose cat_id matches
                // no category are never shown.
                ArrayList<Content> collections = hashMap.get(String.valueOf(contentCategory.id));
                if (collections == null) {
                    continue;
                }
                for (int j = 0; j < collections.size(); j++) {

                    Content content = collections.get(j);
                    if (contentCategory.category.equals("Fairy Tales")) {

                    }
                    // The second argument is built from the index within the category, so the
                    // items of each section get "URL 0", "URL 1" and so on.
                    singleItems.add(new SingleItemModel(content.title,
                            "URL " + j, content));

                }

                section.setAllItemInSection(singleItems);

                allSections.add(section);
            }

            Log.d(TAG, "onPostExecute: " + _context);


            // A new adapter replaces the one before, so the list shows the sections of this pass.
            adapter = new ListViewDataAdapter(allSections, _context, contentType);

            listView.setAdapter(adapter);
        }
    }

}
