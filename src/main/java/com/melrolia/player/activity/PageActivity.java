package com.melrolia.player.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.View;

import com.google.gson.JsonObject;
import com.melrolia.cloudcast.data.PlayInfo;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.activity.util.ActivityDisplayer;
import com.melrolia.player.fragment.DrawerFragment;
import com.melrolia.player.fragment.TabsFragment;
import com.melrolia.player.fragment.WebFragment;
import com.melrolia.player.listener.CloudcastDotMenuListener;
import com.melrolia.player.logging.Log;
import com.melrolia.player.view.ListViewPopupWindow;
import com.melrolia.player.view.ListViewTitlePopupWindow;
import com.melrolia.player.view.Toast;

import java.util.List;

/**
 * One Melrolia page below the toolbar, with the dot menu its page asks for. A drawer item that has a tab hands that tab back to MainActivity with
 * result 1212; other items open their page here in a new PageActivity.
 */
public class PageActivity extends RootContainerActivity {
    private WebFragment webFragment;
    private boolean hasGivenTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CharSequence title = getIntent().getCharSequenceExtra("com.melrolia.player.page_activity_title");
        hasGivenTitle = title != null;
        if (hasGivenTitle) {
            setTitle(title);
        }
        DrawerFragment.DrawerItem drawerItem = (DrawerFragment.DrawerItem) getIntent().getSerializableExtra(DrawerFragment.DRAWER_ITEM_KEY);
        if (drawerItem != null) {
            drawerFragment.setSelectedDrawerItem(drawerItem);
        }
        webFragment.setWebBridgeListener(new WebFragment.WebBridgeListener() {
            @Override
            public void onShowCloudcastMenu(List<ListViewPopupWindow.PopupMenuItem> menuItems, String playableKey, JsonObject situation, PlayInfo playInfo) {
                Toast.cancelGlobal();
                ListViewTitlePopupWindow popupWindow = new ListViewTitlePopupWindow.Builder(getBaseContext(), mCloudcastFetcher)
                        .playInfo(playInfo)
                        .situation(situation)
                        .cloudcastKey(playableKey)
                        .addMenuItems(menuItems)
                        .build();
                popupWindow.setOnClickPopupMenuItemListener(new CloudcastDotMenuListener(PageActivity.this, mRestClient, cloudcastPlayerService.getCloudcastPlayer(), new CloudcastDotMenuListener.MenuCallback() {
                    @Override
                    public void onForwardToMelroliaURL(MelroliaURL melroliaURL) {
                        ActivityDisplayer.displayPageActivity(PageActivity.this, melroliaURL, drawerFragment.getSelectedDrawerItem(), 0);
                    }
                }));
                popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
            }

            @Override
            public void onTitleReceived(String title) {
                if (!hasGivenTitle) {
                    setTitle(title);
                }
            }
        });
        webFragment.setWebLinkHandler(new WebFragment.WebLinkHandler() {
            @Override
            public void onRequestedExternalURL(String url) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.e("No activity found for external URL");
                }
            }

            @Override
            public void onRequestedMelroliaURL(MelroliaURL url) {
                ActivityDisplayer.displayPageActivity(PageActivity.this, url, drawerFragment.getSelectedDrawerItem(), 0);
            }
        });
        drawerFragment.setOnSelectDrawerItemListener(new DrawerFragment.OnSelectDrawerItemListener() {
            @Override
            public void drawerItemTapped(DrawerFragment.DrawerItem drawerItem) {
                TabsFragment.Tab tab = TabsFragment.Tab.getForDrawerItem(drawerItem);
                drawerLayout.closeDrawer(Gravity.START);
                if (tab != null) {
                    setResult(1212, new Intent().putExtra("com.melrolia.player.page_activity_result_tab", tab));
                    finish();
                } else if (drawerItem == DrawerFragment.DrawerItem.LOG_OUT) {
                    logout();
                } else {
                    MelroliaURL melroliaURL = MelroliaURL.fromPath(drawerItem.getPath(), MelroliaURL.Endpoint.APP_INTERNAL);
                    ActivityDisplayer.displayPageActivity(PageActivity.this, melroliaURL, drawerItem, 0);
                }
            }
        });
    }

    @Override
    public Fragment getContentFragment() {
        webFragment = WebFragment.newInstance(MelroliaURL.fromURL(getIntent().getStringExtra("com.melrolia.player.MelroliaURL")));
        return webFragment;
    }

    @Override
    public void gotoMelroliaURL(MelroliaURL melroliaURL) {
        webFragment.loadURL(melroliaURL);
    }
}
