/*
 * Serves search suggestions that combine the platform's stored recent queries with remote
 * autocomplete results. The constructor registers authority and mode with
 * SearchRecentSuggestionsProvider, and onCreate builds a REST client whose work is posted to a
 * Handler. query takes the history rows from the superclass, and for input of three or more
 * characters it fetches autocomplete strings, shapes them into rows with the same columns and
 * appends them through a MergeCursor.
 */
package com.melrolia.player.search;

import android.app.SearchManager;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.BaseColumns;

import com.google.common.collect.Lists;
import com.melrolia.cloudcast.image.BitmapFetcher;
import com.melrolia.common.net.RestClient;
import com.melrolia.common.util.Executor;
import com.melrolia.player.R;
import com.melrolia.player.logging.Log;
import com.melrolia.player.net.MelroliaRestClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class RecentSearchProvider extends SearchRecentSuggestionsProvider {

    /**
     * The superclass expects setupSuggestions to be called from the constructor, with the
     * authority the provider is registered under.
     */
    public RecentSearchProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }

    public final static String AUTHORITY = "com.melrolia.player.search.RecentSearchProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;

    /**
     * Columns the autocomplete rows may fill; an entry's position here is its case number in
     * query's switch.
     */
    private final String[] COLUMNS = {SearchManager.SUGGEST_COLUMN_FORMAT,
            SearchManager.SUGGEST_COLUMN_ICON_1, SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_QUERY, BaseColumns._ID};

    private MelroliaRestClient<Bitmap> mRestClient;
    private Executor mExecutor;
    /**
     * Created during construction, so it posts to the looper of the thread that constructs the
     * provider.
     */
    private Handler mHandler = new Handler();

    private static final int SEARCH_ICON_DEFAULT = R.drawable.icon_search;

    @Override
    public boolean onCreate() {
        boolean created = super.onCreate();

        // Executor that posts its work onto mHandler.
        mExecutor = new Executor() {
            @Override
            public void execute(Runnable action) {
                mHandler.post(action);
            }
        };

        // Create the RestClient with the new Executor.
        RestClient restClient = new RestClient(mExecutor);
        mRestClient = new MelroliaRestClient<Bitmap>(restClient,
                new BitmapFetcher(mExecutor));

        return created;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Assumes selectionArgs has at least one element; a null first element becomes an empty
        // query, which returns history only.
        String query= selectionArgs[0] == null ? "" : selectionArgs[0];

        // projection is passed as null so the superclass returns its full column set, which the
        // autocomplete cursor copies.
        Cursor parent = super.query(uri, null, selection, selectionArgs, sortOrder);
        // Attempt to call autocomplete if the user made a query of length > 2
        if (query.length() > 2) {
            List<String> suggestions;
            try {
                String encoded_query = URLEncoder.encode(query, "utf-8");
                suggestions = mRestClient.getSearchAutocomplete(encoded_query);
            } catch (UnsupportedEncodingException e) {
                Log.e("melrolia","couldn't encode query " + query + " " + e.getMessage());
                // An empty list still yields an empty autocomplete cursor, so the merge below
                // returns just the history rows.
                suggestions = Lists.newArrayList();
            }
            // Attempt to create a MatrixCursor with the same columns as SearchRecentSuggestionsProvider
            MatrixCursor autocomplete = new MatrixCursor(parent.getColumnNames());
            // fakeId drops once per COLUMNS entry whether or not the column exists, and _ID is
            // read after four drops: the first row gets -5, the second -10, and so on.
            int fakeId = -1;
            for (String suggestion : suggestions) {
                // RowBuilder fills columns left to right while values arrive in COLUMNS order, so
                // this relies on the parent listing the present columns in that same order.
                MatrixCursor.RowBuilder builder = autocomplete.newRow();
                // Only fill the columns that the parent cursor actually has.
                for (int i = 0; i < COLUMNS.length; ++i) {
                    int index = parent.getColumnIndex(COLUMNS[i]);
                    if (index != -1) {
                        switch (i) {
                            case 0:
                                // SUGGEST_COLUMN_FORMAT.
                                builder.add(Integer.valueOf(0));
                                break;
                            case 1:
                                // SUGGEST_COLUMN_ICON_1
                                builder.add(null);
                                break;
                            case 2:
                                // SUGGEST_COLUMN_TEXT_1 = title
                            case 3:
                                // SUGGEST_COLUMN_QUERY = query if the user selects this option
                                builder.add(suggestion);
                                break;
                            case 4:
                                // BaseColumns._ID
                                // a unique series of negative numbers
                                builder.add(Integer.valueOf(fakeId));
                                break;
                        }
                    }
                    --fakeId;
                }
            }
            Cursor[] cursors = {parent, autocomplete};
            // History rows come first, autocomplete rows after them.
            return new MergeCursor(cursors);
        } else {
            // For 0 to 2 characters no autocomplete request is made.
            return parent;
        }
    }
}
