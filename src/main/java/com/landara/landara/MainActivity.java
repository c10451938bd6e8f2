/*
 * Runs the home screen and sends the user's choices through a shared ContentViewModel. onCreate
 * wires the four content-type buttons, puts a FeaturedFragment in content_frame, and observes the
 * view model's categories, languages and packages into local lists. The first categories emission
 * starts one API refresh. Menu entries and dialogs set the content type, category, search term or
 * default language on the view model, then swap in a GridFragment whose arguments carry the
 * current type and card size. whenSignedIn puts the library and wallet behind UserAuth's login
 * dialog. userAuth and contentRepository are created at the end of onCreate, and LiveData only
 * delivers once the activity has started, so the observers find both in place.
 */
package com.landara.landara;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.landara.landara.fragments.FeaturedFragment;
import com.landara.landara.fragments.GridFragment;

import auth.UserAuth;

import data.ContentRepository;
import data.ContentViewModel;
import data.models.ConfigModel;

import entity.ContentCategory;
import entity.MixaLanguage;
import entity.MixaPackage;

import java.util.ArrayList;
import java.util.List;

import utils.Utils;

/**
 * Home screen: the content type buttons over the featured sections, and the grids (a category,
 * search results, the library) opened from them or from the menu. Back returns from a grid to the
 * sections.
 */
public class MainActivity extends AppCompatActivity {
    /** The preferences file that every part of the app shares. */
    public static final String prefID = "com.landara.landara.prefs";

    /**
     * Ids of the options menu entries. onOptionsItemSelected and onPrepareOptionsMenu look entries
     * up by these ids, so each must stay unique. They are package-visible, and the tests tap
     * entries through them.
     */
    static final int MENU_SEARCH = 1;
    static final int MENU_CATEGORIES = 2;
    static final int MENU_LIBRARY = 3;
    static final int MENU_LANGUAGES = 4;
    static final int MENU_PACKAGES = 5;
    static final int MENU_WALLET = 6;
    static final int MENU_ACCOUNT = 7;

    /**
     * Activity-scoped view model that holds the content type, category, search term and default
     * language this activity sets.
     */
    protected ContentViewModel mContentViewModel;
    /**
     * Created last in onCreate. It makes the API calls and keeps topUpLink, which the wallet's Top
     * up button reads.
     */
    protected ContentRepository contentRepository;
    protected UserAuth userAuth;
    /**
     * Supplies the version-failure and auth-failure callbacks handed to the repository's API
     * calls. It is built from userAuth, so it must be created after it.
     */
    protected FailRunnables failRunnables;
    /**
     * Maps the selected type button's id to a content type string and a background colour.
     */
    protected ConfigModel configModel = new ConfigModel();
    protected FeaturedFragment featuredFragment;
    /**
     * Card width and height in pixels. They are computed once in onCreate and passed to every
     * fragment through fragmentArguments.
     */
    protected int bookWid;
    protected int bookHei;
    /**
     * Copies of the view model's latest lists, cleared and refilled in place on each emission. The
     * dialogs read them directly, so they are empty until the first emission arrives.
     */
    protected ArrayList<ContentCategory> categories = new ArrayList<>();
    protected ArrayList<MixaLanguage> languages = new ArrayList<>();
    protected ArrayList<MixaPackage> packages = new ArrayList<>();
    /**
     * Makes refreshFromApi run once per activity instance: it runs on the first categories
     * emission and not on later ones.
     */
    private boolean refreshed;

    private View.OnClickListener typeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops an open grid, so the featured sections show again under the newly chosen type.
            getSupportFragmentManager().popBackStack();
            selectContentType(v.getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        new MixaManager(this);
        // ViewModelProviders.of(this) scopes the view model to this activity, so it outlives
        // configuration changes.
        mContentViewModel = ViewModelProviders.of(this).get(ContentViewModel.class);

        // Cards are a third of the screen wide, with the cover's aspect ratio.
        bookWid = Utils.getScreenSize(this)[0] / 3;
        // On a 1080-pixel-wide screen, bookWid is 1080 / 3 = 360, and bookHei is 360 / 0.773913 ≈
        // 465.17, which the int cast truncates to 465.
        bookHei = (int) (bookWid / 0.773913f);

        // All four type buttons share typeListener, which tells them apart by the clicked view's
        // id.
        for (int id : new int[]{R.id.read_btn, R.id.watch_btn, R.id.listen_btn, R.id.play_btn}) {
            findViewById(id).setOnClickListener(typeListener);
        }
        // The fragment's observers read the content type, so it is set before the fragment exists.
        selectContentType(R.id.read_btn);

        featuredFragment = new FeaturedFragment();
        // gridType null here, because the featured sections are not a grid. The bundle has the
        // same keys that grids receive.
        featuredFragment.setArguments(fragmentArguments(null));
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, featuredFragment).commit();
        new MixaFeaturedManager(featuredFragment, findViewById(R.id.content_frame));

        mContentViewModel.getCategories().observe(this, new Observer<List<ContentCategory>>() {
            @Override
            public void onChanged(@Nullable List<ContentCategory> values) {
                // Clearing and refilling keeps the same list object. An adapter already built on
                // categories therefore sees the new entries.
                categories.clear();
                categories.addAll(values);
                // The API is asked once the catalogue is open: a first start seeds an empty
                // catalogue then, and the seeding is skipped when items have arrived before it.
                if (!refreshed) {
                    refreshed = true;
                    refreshFromApi();
                }
            }
        });
        // Languages and packages are refreshed on every emission, and unlike categories they never
        // start an API call.
        mContentViewModel.getLanguages().observe(this, keepIn(languages));
        mContentViewModel.getPackages().observe(this, keepIn(packages));

        userAuth = new UserAuth(this);
        userAuth.setOnLoginEventListener(new UserAuth.OnLoginEventListener() {
            @Override
            public void onLoginSuccess(boolean showMessage) {
                // After a login, fetches the top-up link with the new token, so the wallet's Top
                // up button has somewhere to go.
                contentRepository.fetchTopUpLink(userAuth.login_token, null);
                if (showMessage) {
                    Toast.makeText(getApplicationContext(), "You've logged in successfully", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoginError() {
            }

            @Override
            public void onLogoutSuccess(boolean showMessage) {
            }

            @Override
            public void onLogoutError() {
            }
        });
        // failRunnables and contentRepository are built after the observers are registered. That
        // is still before any emission can arrive.
        failRunnables = new FailRunnables(userAuth, this);
        contentRepository = new ContentRepository(getApplication());
    }

    /** Brings the catalogue, and the signed-in user's library and top-up link, from the API. */
    protected void refreshFromApi() {
        // Every catalogue call gets the version-failure callback. fetchSubscription also gets the
        // auth-failure callback. When the server no longer knows the stored token, this path logs
        // the user out and shows the login dialog, as AccountTest checks.
        contentRepository.getAllApiContent(failRunnables.versionFail());
        contentRepository.getApiCategories();
        contentRepository.getApiLanguages();
        contentRepository.getApiPackages();
        // Signed-out users only get the public catalogue. There is no subscription and no top-up
        // link without a token.
        if (userAuth.isAuthed) {
            contentRepository.fetchSubscription(userAuth.login_token, userAuth.userID, failRunnables.authFail(), failRunnables.versionFail());
            contentRepository.fetchTopUpLink(userAuth.login_token, null);
        }
    }

    /**
     * Builds an observer that mirrors each emission into the given list in place, so holders of
     * that list see the change.
     */
    private <T> Observer<List<T>> keepIn(final ArrayList<T> list) {
        return new Observer<List<T>>() {
            @Override
            public void onChanged(@Nullable List<T> values) {
                list.clear();
                list.addAll(values);
            }
        };
    }

    protected void selectContentType(int buttonId) {
        // The selection is stored first, because both getSelectedItem and getBgColor read it.
        configModel.setSelected(buttonId);
        mContentViewModel.setContentType(configModel.getSelectedItem());
        findViewById(R.id.main_layout).setBackgroundColor(configModel.getBgColor());
    }

    /**
     * Takes a snapshot of the current type and card size. A fragment keeps the type it was created
     * with even if the type changes later. The four keys must match what the fragments read.
     */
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
        // Popping first keeps at most one grid on the back stack, so Back always lands on the
        // sections.
        getSupportFragmentManager().popBackStack();
        Fragment grid = new GridFragment();
        grid.setArguments(fragmentArguments(gridType));
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, grid)
                .addToBackStack(gridType).commit();
    }

    /** The last card of a category section, or a choice in the categories list, opens its grid. */
    public void setCategoryFromFrag(Integer categoryId) {
        // The category is set on the view model before the grid exists, so the grid starts with
        // it.
        mContentViewModel.setContentCategory(categoryId);
        showGrid("category_content");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The order argument places the entries 0 to 6 in the order they are added.
        menu.add(0, MENU_SEARCH, 0, "Search");
        menu.add(0, MENU_CATEGORIES, 1, "Categories");
        menu.add(0, MENU_LIBRARY, 2, "Library");
        menu.add(0, MENU_LANGUAGES, 3, "Languages");
        menu.add(0, MENU_PACKAGES, 4, "Packages");
        menu.add(0, MENU_WALLET, 5, "Wallet");
        menu.add(0, MENU_ACCOUNT, 6, "Log in");
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The title is recomputed whenever the menu is prepared, so it follows the current login
        // state.
        menu.findItem(MENU_ACCOUNT).setTitle(userAuth.isAuthed ? "Log out" : "Log in");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_SEARCH:
                searchDialog();
                return true;
            case MENU_CATEGORIES:
                categoriesDialog();
                return true;
            case MENU_LIBRARY:
                // showGrid(null) gives a null gridType, which opens the library, and only for a
                // signed-in user.
                whenSignedIn(new Runnable() {
                    public void run() {
                        showGrid(null);
                    }
                });
                return true;
            case MENU_LANGUAGES:
                languagesDialog();
                return true;
            case MENU_PACKAGES:
                // Packages show as a three-column grid inside a dialog with no buttons, backed by
                // the live packages list.
                GridView grid = new GridView(this);
                grid.setNumColumns(3);
                grid.setAdapter(new GenericGridAdapter(this, packages, "packages"));
                new AlertDialog.Builder(this).setTitle("Packages").setView(grid).show();
                return true;
            case MENU_WALLET:
                whenSignedIn(new Runnable() {
                    public void run() {
                        // walletDialog reads what fetchWalletInfo stores, so it runs from the
                        // fetch's completion callback and not right away.
                        contentRepository.fetchWalletInfo(userAuth.login_token, new Runnable() {
                            public void run() {
                                walletDialog();
                            }
                        }, null);
                    }
                });
                return true;
            case MENU_ACCOUNT:
                // The same entry logs out a signed-in user and opens the login dialog otherwise.
                // The title follows this state.
                if (userAuth.isAuthed) {
                    userAuth.logoutUser(true);
                } else {
                    userAuth.loginDialog();
                }
                return true;
            default:
                // Ids not listed above go to the superclass.
                return super.onOptionsItemSelected(item);
        }
    }

    /** Runs the action now for a signed-in user, otherwise after the login dialog succeeds. */
    private void whenSignedIn(Runnable action) {
        if (userAuth.isAuthed) {
            action.run();
        } else {
            // The action is handed to the login dialog, which runs it only after a successful
            // login.
            userAuth.loginDialog(action);
        }
    }

    private void searchDialog() {
        final EditText term = new EditText(this);
        term.setHint("Title or author");
        new AlertDialog.Builder(this).setTitle("Search").setView(term)
                .setPositiveButton("Search", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed term is set on the view model and sent to the API before the
                        // grid opens. An empty box goes through as an empty string.
                        String query = term.getText().toString().trim();
                        mContentViewModel.setSearchTerm(query);
                        contentRepository.searchApiContent(query);
                        showGrid("search");
                    }
                }).show();
    }

    /** The categories of the current content type; choosing one opens its grid. */
    private void categoriesDialog() {
        final GenericListAdapter adapter = new GenericListAdapter(this, R.layout.lang_list_item_view, categories, "category");
        // Filters the categories to the current content type. The click handler reads
        // filteredDataList, so which indexes the filtered list. For example, with five categories
        // of which two match, which = 1 is the second match.
        adapter.getFilter().filter(configModel.getSelectedItem());
        new AlertDialog.Builder(this).setTitle("Categories")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setCategoryFromFrag(((ContentCategory) adapter.filteredDataList.get(which)).id);
                    }
                }).show();
    }

    /** Choosing a language shows the sections and searches in it, and asks the API for its items. */
    private void languagesDialog() {
        new AlertDialog.Builder(this).setTitle("Languages")
                .setAdapter(new GenericListAdapter(this, R.layout.lang_list_item_view, languages, "language"),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The languages adapter is not filtered, so which indexes
                                // languages directly.
                                MixaLanguage language = languages.get(which);
                                // The stored name outlives restarts. apply writes it
                                // asynchronously.
                                getSharedPreferences(prefID, Context.MODE_PRIVATE).edit()
                                        .putString("language", language.language).apply();
                                mContentViewModel.setDefaultLanguage(language.language);
                                // The language's name goes to preferences and the view model,
                                // while its language_id goes to the API request.
                                contentRepository.getLanguageApiContent(language.language_id, failRunnables.versionFail());
                            }
                        }).show();
    }

    /** The balance and points that fetchWalletInfo stored, and the way to top up. */
    private void walletDialog() {
        // The balance and points default to "0" when fetchWalletInfo has stored nothing.
        SharedPreferences prefs = getSharedPreferences(prefID, Context.MODE_PRIVATE);
        new AlertDialog.Builder(this).setTitle("Wallet")
                .setMessage("Balance: UGX " + prefs.getString("wallet_balance", "0") + "\nPoints: " + prefs.getString("points", "0"))
                .setPositiveButton("Top up", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // If the top-up link has not arrived yet, the tap only closes the dialog.
                        if (contentRepository.topUpLink == null) {
                            return;
                        }
                        // WebActivity receives the page address and its title as extras.
                        Intent intent = new Intent(MainActivity.this, WebActivity.class);
                        intent.putExtra("url", contentRepository.topUpLink);
                        intent.putExtra("title", "Top up");
                        startActivity(intent);
                    }
                }).show();
    }
}
