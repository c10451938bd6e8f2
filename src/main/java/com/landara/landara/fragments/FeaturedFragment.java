/*
 * Builds a vertical list of titled sections from two LiveData streams of an activity-scoped view
 * model: categories and featured contents. onCreateView reads the arguments, sets up the
 * RecyclerView with an empty adapter and registers both observers. Each delivery stores its list
 * and calls populateArrayData, which splits contents into a free section plus one section per
 * category and swaps in a new adapter. initializeRecycleView then hides the list, scrolls it down
 * and back, and shows it again, once, on the first non-empty build. allSections, recyclerView,
 * configModel and the two global lists are the state these steps share.
 */
package com.landara.landara.fragments;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landara.landara.FailRunnables;
import com.landara.landara.R;
import com.landara.landara.adapters.RecyclerViewDataAdapter;
import com.landara.landara.managers.PreloadLinearLayoutManager;
import com.landara.landara.models.SectionDataModel;
import com.landara.landara.models.SingleItemModel;

import data.ContentRepository;
import data.ContentViewModel;
import data.MixaDatabase;
import data.models.ConfigModel;

import entity.Content;
import entity.ContentCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static android.content.ContentValues.TAG;

public class FeaturedFragment extends Fragment {

    protected String gridType;
    private RecyclerViewDataAdapter recyclerViewDataAdapter;
    private ArrayList<SectionDataModel> allSections;
    private RecyclerView recyclerView;
    private Context _context;
    protected String contentType;
    private SwipeRefreshLayout swipeContainer;
    private boolean set_refresh = false;
    private ContentViewModel mContentViewModel;
    protected List<ContentCategory> globalCategories;
    private List<Content> globalContents;
    private boolean initialLayoutDone = false;
    protected ConfigModel configModel;
    protected int bookWid;
    protected int bookHei;
    protected FailRunnables failRunnables;


    /**
     * With no bundle the fields keep their current values; a missing book width or height becomes
     * -1, and a missing grid type becomes null.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            this.contentType = bundle.getString("contentType");
            Log.d(TAG, "readBundle: contentType " + contentType);
            this.bookWid = bundle.getInt("bookWid", -1);
            this.bookHei = bundle.getInt("bookHei", -1);
            this.gridType = bundle.getString("gridType", null);
        }

    }

    /**
     * Redraws all rows of whichever adapter is current, so it needs onCreateView to have run
     * first; before that recyclerViewDataAdapter is null.
     */
    public void configChanged() {
        recyclerViewDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated: ");
        failRunnables = new FailRunnables(null, getActivity());
    }

    /**
     * Nothing happens until both lists have been delivered at least once; if either list is empty,
     * the adapter is cleared instead of rebuilt.
     */
    private void populateArrayData() {

        if (globalContents == null || globalCategories == null) {
            return;
        }
        if (globalCategories.size() == 0 || globalContents.size() == 0) {
            recyclerViewDataAdapter.clear();
            return;
        }

        // allSections is the same list the previous adapter holds, so it is emptied and refilled
        // in place.
        allSections.clear();

        // categoryPosts keeps the sections in category order for output, while allCategories
        // indexes the same objects by id for lookup; a duplicate id replaces the map entry but
        // both sections stay in the array.
        SectionDataModel[] categoryPosts = new SectionDataModel[globalCategories.size()];
        SectionDataModel freePost = new SectionDataModel();
        freePost.setHeaderTitle(configModel.getFreeTitle());
        freePost.setTitleColor(configModel.getTitleColor());
        freePost.setItemDimensions(bookWid, bookHei);


        HashMap<String, SectionDataModel> allCategories = new HashMap<>();
        for (int i = 0; i < globalCategories.size(); i++) {
            SectionDataModel sectionDataModel = new SectionDataModel();
            sectionDataModel.setItemDimensions(bookWid, bookHei);
            ContentCategory contentCategory = globalCategories.get(i);
            sectionDataModel.setHeaderTitle(contentCategory.getTitle());
            sectionDataModel.setTitleColor(configModel.getTitleColor());
            categoryPosts[i] = sectionDataModel;
            allCategories.put(String.valueOf(contentCategory.id), sectionDataModel);
        }
        ArrayList<SingleItemModel> arrayList = new ArrayList<>();
        for (int i = 0; i < globalContents.size(); i++) {
            Content content = globalContents.get(i);
            // contentType is overwritten on every pass, so the adapter receives the type of the
            // last content, not the one from the arguments.
            contentType = content.content_type;
            SingleItemModel singleItem = new SingleItemModel(content.title, "URL " + i, content);
            singleItem.setItemDimensions(bookWid, bookHei);
            // All free contents go into one section whatever their category, with no size cap.
            if (content.isFree()) {
                freePost.allItemInSection.add(singleItem);
            } else {
                SectionDataModel categorySection = allCategories.get(content.cat_id);
                // The two lists are observed apart, so new content can arrive before its
                // category does; it is shown once the categories are delivered again.
                if (categorySection == null) {
                    continue;
                }
                // A category section takes at most 16 items: 15 plain ones and a 16th tagged with
                // its numeric category id. Further items are dropped. For example, 20 paid items
                // with cat_id "7" give 15 plain items and one with category_id 7, and the last
                // four are skipped. cat_id must parse as an int here, or Integer.valueOf throws.
                if (categorySection.allItemInSection.size() < 15) {
                    categorySection.allItemInSection.add(singleItem);
                } else if (categorySection.allItemInSection.size() == 15 ) {
                    singleItem.category_id = Integer.valueOf(content.cat_id);
                    categorySection.allItemInSection.add(singleItem);
                }
            }
        }

        Log.d(TAG, "populateArrayData: " + freePost.allItemInSection.size());

        // Output order is the free section first, if it has items, then the non-empty category
        // sections in the order the categories list gave.
        if (freePost.allItemInSection.size() > 0) {
            allSections.add(freePost);
        }
        for (int i = 0; i < categoryPosts.length; i++) {
            SectionDataModel section = categoryPosts[i];
            if (section.allItemInSection.size() > 0) {
                allSections.add(section);
                Log.d(TAG, "populateArrayData: ererererer " + section.allItemInSection.size());
            }
        }

        // swapAdapter with true drops the old item views, so every row is rebound from the new
        // adapter, which is also the one configChanged later notifies.
        recyclerViewDataAdapter = new RecyclerViewDataAdapter(allSections, _context, contentType);

        recyclerView.swapAdapter(recyclerViewDataAdapter, true);
        initializeRecycleView();
    }

    /**
     * On the first non-empty build, the list is made transparent and scrolled 5000 pixels down, so
     * rows below the first screen are laid out while hidden. The scroll back and the reveal run on
     * the next main-thread message. initialLayoutDone is set only inside that posted runnable, so
     * a second build before it runs repeats the scroll.
     */
    private void initializeRecycleView() {
        Log.d(TAG, "initializeRecycleView: " + allSections.size());
        if (allSections.size() <= 0) {
            return;
        }
        if (!initialLayoutDone) {
            recyclerView.setAlpha(0);
            recyclerView.scrollBy(0, 5000);


            // A Handler made with no arguments uses the calling thread's looper, which is the main
            // thread here because LiveData delivers observers there.
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollBy(0, -5000);
                    Log.d(TAG, "russssssssssn: ");
                    recyclerView.setAlpha(1);
                    initialLayoutDone = true;
                }
            });

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment, container, false);

        readBundle(getArguments());


        Log.d(TAG, "onCreateView: " + savedInstanceState);

        // Section titles and title colours come from this model, which is recreated with each
        // view.
        configModel = new ConfigModel();
        mContentViewModel = ViewModelProviders.of(getActivity()).get(ContentViewModel.class);
        // A rebuilt view starts with the current type's selection, as the categories observer can
        // be delivered before the contents observer sets it.
        String selected = mContentViewModel.getContentType().getValue();
        if (selected != null) {
            configModel.setSelectedItem(selected);
        }

        // LiveData dispatches only once this fragment is at least STARTED. By then this method has
        // assigned allSections and recyclerView, which populateArrayData needs. The observers
        // end with this view, so a rebuilt view does not add to them.
        mContentViewModel.getCategories().observe(getViewLifecycleOwner(), new Observer<List<ContentCategory>>() {
            @Override
            public void onChanged(@Nullable List<ContentCategory> contentCategories) {
                globalCategories = contentCategories;
                populateArrayData();
            }
        });
        mContentViewModel.getAllFeaturedContents().observe(getViewLifecycleOwner(), new Observer<List<Content>>() {
            @Override
            public void onChanged(@Nullable List<Content> contents) {
                Log.d(TAG, "onChanged: contentsChanged " + contents.isEmpty() + " size " + contents.size());
                globalContents = contents;

                // The selection is read again on each content delivery, so the view model's
                // current type is in place before the sections are rebuilt.
                String type = mContentViewModel.getContentType().getValue();
                if (type != null) {
                    configModel.setSelectedItem(type);
                }

                populateArrayData();
            }
        });


        allSections = new ArrayList<>();
        _context = getActivity();
        this.recyclerView = view.findViewById(R.id.fragment_list_rv);

        // The first adapter wraps the still-empty allSections, so the list stays blank until
        // populateArrayData fills it.
        recyclerViewDataAdapter = new RecyclerViewDataAdapter(allSections, _context, contentType);

        PreloadLinearLayoutManager layoutManager = new PreloadLinearLayoutManager(_context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setPreloadItemCount(10);
        layoutManager.setSmoothScrollbarEnabled(true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recyclerViewDataAdapter);

        return view;
    }


    private void initDb() {
        MixaDatabase.getINSTANCE();
    }

    public void setRefresh() {
        Log.d(TAG, "setRefresh: " + swipeContainer);
        if (this.swipeContainer != null) {
        }
    }

    /**
     * Forces the list opaque even while the first-layout scroll is still pending; visibility is
     * set only if that first layout has not finished.
     */
    public void cancelRefresh() {

        if (!initialLayoutDone) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        recyclerView.setAlpha(1);
    }

    /**
     * Requests content from the API through a new repository and hands it the failure callback
     * built in onViewCreated, so the view must already exist.
     */
    private void pullToRefresh() {

        ContentRepository contentRepository = new ContentRepository(getActivity().getApplication());

        contentRepository.getAllApiContent(failRunnables.versionFail());
    }
}
