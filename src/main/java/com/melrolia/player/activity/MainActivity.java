/*
 * Uses `TabsFragment` as the content of the `RootContainerActivity`. Drawer and tabs stay in step
 * both ways: a tab change selects its drawer item, and a drawer tap selects its tab, logs out or
 * opens a page. Melrolia URLs from the launch intent, search, the popup menu and `gotoMelroliaURL`
 * go through `displayMelroliaURL` to `PageActivity`, while web links open pages through
 * `ActivityDisplayer`. A cloudcast popup menu is kept by weak reference so that Back can dismiss
 * it first.
 */
package com.melrolia.player.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.view.MenuItemCompat;
import android.support.v7.app.MediaRouteActionProvider;
import androidx.appcompat.widget.SearchView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.melrolia.cloudcast.data.PlayInfo;
import com.melrolia.common.net.url.InvalidMelroliaURLException;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.R;
import com.melrolia.player.activity.util.ActivityDisplayer;
import com.melrolia.player.fragment.DrawerFragment;
import com.melrolia.player.fragment.TabsFragment;
import com.melrolia.player.fragment.WebFragment;
import com.melrolia.player.helper.ChromecastAdapter;
import com.melrolia.player.listener.CloudcastDotMenuListener;
import com.melrolia.player.logging.Log;
import com.melrolia.player.view.ListViewPopupWindow;
import com.melrolia.player.view.ListViewTitlePopupWindow;
import com.melrolia.player.view.Toast;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the tabs as its content, keeps the drawer selection and the selected tab in step, and
 * opens PageActivity for Melrolia URLs.
 */
public class MainActivity extends RootContainerActivity {
    /**
     * Null or cleared means no popup is showing. It is set when the menu opens and reset by its
     * dismiss listener and by Back.
     */
    private WeakReference<PopupWindow> popupWindow; // Minimizing leaks

    private TabsFragment tabsFragment;

    public MainActivity() {
        // Built in the constructor, so the instance configured in `onCreate` is the same one
        // `getContentFragment` returns.
        tabsFragment = new TabsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // `drawerFragment` and `drawerLayout` are used right after `super.onCreate`, so the
        // superclass must have assigned them by then.
        tabsFragment.setWebBridgeListener(webBridgeListener);
        tabsFragment.setWebLinkHandler(webLinkHandler);

        tabsFragment.setOnTabChangedListener(new TabsFragment.OnTabChangedListener() {
            @Override
            public void onChangedTab(TabsFragment.Tab newTab) {
                DrawerFragment.DrawerItem drawerItem = newTab.getCorrespondingDrawerItem();

                // A tab without a drawer item leaves the drawer selection as it was.
                if(drawerItem != null) {
                    drawerFragment.setSelectedDrawerItem(drawerItem);
                }
            }
        });

        drawerFragment.setOnSelectDrawerItemListener(new DrawerFragment.OnSelectDrawerItemListener() {
            @Override
            public void drawerItemTapped(DrawerFragment.DrawerItem drawerItem) {
                // A drawer item that maps to a tab selects it. `LOG_OUT` logs out. Any other item
                // opens its path as an `APP_INTERNAL` page. The drawer closes in every case.
                TabsFragment.Tab tab = TabsFragment.Tab.getForDrawerItem(drawerItem);

                if (tab != null) {
                    tabsFragment.setSelectedTab(tab);
                } else if(drawerItem == DrawerFragment.DrawerItem.LOG_OUT) {
                    logout();
                } else {
                    MelroliaURL melroliaURL = MelroliaURL.fromPath(drawerItem.getPath(), MelroliaURL.Endpoint.APP_INTERNAL);
                    ActivityDisplayer.displayPageActivity(MainActivity.this, melroliaURL, drawerItem, 0);
                }

                drawerLayout.closeDrawer(Gravity.START);
            }
        });

        if(getIntent() != null) {
            processIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1212 carries a `Tab` under the `page_activity_result_tab` extra, and that
        // tab is selected. Other result codes are ignored.
        switch (resultCode) {
            case 1212:
                TabsFragment.Tab tab = (TabsFragment.Tab) data.getExtras().getSerializable("com.melrolia.player.page_activity_result_tab");
                tabsFragment.setSelectedTab(tab);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes a live popup first. If the weak reference was cleared, Back falls through to
        // the default behaviour.
        if(popupWindow != null && popupWindow.get() != null) {
            popupWindow.get().dismiss();
            popupWindow = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);

        final MenuItem searchItem = menu.findItem(R.id.menu_search);

        MenuItem mediaRouteMenuItem = menu.findItem(R.id.media_route_menu_item);
        // Gives the media route button the selector from `ChromecastAdapter`.
        MediaRouteActionProvider mediaRouteActionProvider =
                (MediaRouteActionProvider) MenuItemCompat.getActionProvider(mediaRouteMenuItem);
        mediaRouteActionProvider.setRouteSelector(
                ChromecastAdapter.getInstance(this).getMediaRouteSelector());

        final SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                    /* Build search URL with the query. */
                try{
                    Map<String, String> params = new HashMap<String, String>();
                    // Query text goes in as the "melrolia_query" parameter of the internal
                    // /search/ path. The raw query is passed on as the page title.
                    params.put("melrolia_query", s);

                    MelroliaURL url = MelroliaURL.fromPath("/search/", MelroliaURL.Endpoint.APP_INTERNAL, params);
                    // For the query "jazz", the page is `/search/` with `melrolia_query=jazz` and
                    // the title "jazz".
                    displayMelroliaURL(url, searchView.getQuery());

                    searchView.clearFocus();
                    // Returning true marks the submit as handled. On an invalid URL, false leaves
                    // the search view's default handling in place.
                    MenuItemCompat.collapseActionView(searchItem);
                    return true;
                } catch (InvalidMelroliaURLException e){
                    Log.e("Invalid Melrolia URL: Search");
                    return false;
                }
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing is left to the search view's default handling.
                return false;
            }
        });

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume, for example on return from `PageActivity`, so the drawer again
        // shows the selected tab's item.
        TabsFragment.Tab tab = tabsFragment.getSelectedTab();
        DrawerFragment.DrawerItem drawerItem = tab.getCorrespondingDrawerItem();
        drawerFragment.setSelectedDrawerItem(drawerItem);
    }

    private void processIntent(Intent intent) {
        if (intent.hasExtra("com.melrolia.player.MelroliaURL")) {
            String url = intent.getStringExtra("com.melrolia.player.MelroliaURL");
            // `displayMelroliaURL` skips a null URL, so an intent without a usable URL opens
            // nothing.
            MelroliaURL melroliaURL = MelroliaURL.fromURL(url);
            displayMelroliaURL(melroliaURL, null);
        }
    }

    private void displayMelroliaURL(MelroliaURL melroliaURL, CharSequence detailText) {
        if(melroliaURL != null) {
            Intent intent = new Intent(this, PageActivity.class);
            intent.putExtra("com.melrolia.player.MelroliaURL", melroliaURL.toString());
            if(detailText != null) {
                intent.putExtra("com.melrolia.player.page_activity_title", detailText);
            }
            // The request code passed here is the same number, 1212, that `onActivityResult`
            // compares with the result code.
            startActivityForResult(intent, 1212);
        }
    }

    @Override
    public Fragment getContentFragment() {
        return tabsFragment;
    }

    @Override
    public void gotoMelroliaURL(MelroliaURL melroliaURL) {
        displayMelroliaURL(melroliaURL, null);
    }

    private WebFragment.WebBridgeListener webBridgeListener = new WebFragment.WebBridgeListener() {
        @Override
        public void onTitleReceived(String title) {}

        @Override
        public void onShowCloudcastMenu(List<ListViewPopupWindow.PopupMenuItem> menuItems, String playableKey, JsonObject situation, PlayInfo playInfo) {
            // Any showing toast is cancelled before the menu appears.
            Toast.cancelGlobal();
            ListViewTitlePopupWindow.Builder builder = new ListViewTitlePopupWindow.Builder(getBaseContext(), mCloudcastFetcher)
                    .playInfo(playInfo)
                    .situation(situation)
                    .cloudcastKey(playableKey)
                    .addMenuItems(menuItems);

            final ListViewTitlePopupWindow popupWindow = builder.build();
            // `cloudcastPlayerService` must be non-null when the menu is requested. Menu actions
            // that lead to a URL come back through `displayMelroliaURL`.
            popupWindow.setOnClickPopupMenuItemListener(new CloudcastDotMenuListener(MainActivity.this, mRestClient, cloudcastPlayerService.getCloudcastPlayer(), new CloudcastDotMenuListener.MenuCallback() {
                @Override
                public void onForwardToMelroliaURL(final MelroliaURL melroliaURL) {
                    MainActivity.this.displayMelroliaURL(melroliaURL, null);
                }
            }));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    MainActivity.this.popupWindow = null;
                }
            });
            View decorView = findViewById(android.R.id.content); // Root view of the activity
            popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
            // Assign the popup
            MainActivity.this.popupWindow = new WeakReference<PopupWindow>(popupWindow); // Avoid strong reference so we don't leak
        }
    };

    private WebFragment.WebLinkHandler webLinkHandler = new WebFragment.WebLinkHandler() {
        @Override
        public void onRequestedMelroliaURL(MelroliaURL melroliaURL) {
            // Opens with the currently selected drawer item, through `ActivityDisplayer` rather
            // than `startActivityForResult`.
            ActivityDisplayer.displayPageActivity(MainActivity.this, melroliaURL, drawerFragment.getSelectedDrawerItem(), 0);
        }

        @Override
        public void onRequestedExternalURL(String url) {
            // Any app that handles `ACTION_VIEW` for the URI may open it. If none exists, the
            // error is only logged and nothing is shown.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("No activity found for external URL");
            }
        }
    };
}
