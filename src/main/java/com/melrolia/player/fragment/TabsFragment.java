/*
 * Hosts a ViewPager of web pages, one built for each Tab, under a sliding tab strip whose titles
 * are icons only. A Tab's ordinal is its page index everywhere: icons, pages, titles and the
 * selected tab are all looked up by position. onCreateView loads the icons, builds the adapter and
 * wires the strip so that it reports page changes back here. On each page selection the icons are
 * re-dimmed, the activity title is updated and the OnTabChangedListener is told. Link and bridge
 * listeners given to this fragment are stored and also pushed into every page that already exists.
 */
package com.melrolia.player.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrolia.common.net.url.InvalidMelroliaURLException;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.R;
import com.melrolia.player.logging.Log;
import com.melrolia.player.view.SlidingTabLayout;

import java.util.ArrayList;

public class TabsFragment extends Fragment
    implements ViewPager.OnPageChangeListener {
  /**
   * Each tab mirrors a drawer item and takes its path, title and icon from it. Declaration order
   * fixes page order, because ordinals are used as page indexes.
   */
  public enum Tab {
    FEED(DrawerFragment.DrawerItem.FEED),
    DISCOVER(DrawerFragment.DrawerItem.DISCOVER),
    LISTEN_LATER(DrawerFragment.DrawerItem.LISTEN_LATER),
    PROFILE(DrawerFragment.DrawerItem.PROFILE);

    private DrawerFragment.DrawerItem correspondingDrawerItem;

    Tab(DrawerFragment.DrawerItem correspondingDrawerItem) {
      this.correspondingDrawerItem = correspondingDrawerItem;
    }

    public DrawerFragment.DrawerItem getCorrespondingDrawerItem() {
      return correspondingDrawerItem;
    }

    public String getPath() { return correspondingDrawerItem.getPath(); }

    public int getTitle() { return correspondingDrawerItem.getTitle(); }

    public int getIcon() { return correspondingDrawerItem.getIcon(); }

    /**
     * Linear scan over the four tabs; returns null when the drawer item has no matching tab.
     */
    public static Tab getForDrawerItem(DrawerFragment.DrawerItem drawerItem) {
      for (Tab tab : Tab.values()) {
        if (tab.getCorrespondingDrawerItem() == drawerItem) {
          return tab;
        }
      }
      return null;
    }
  }

  public interface OnTabChangedListener {
    void onChangedTab(Tab tab);
  }

  private HomeTabFragmentAdapter adapter;
  private ViewPager viewPager;
  /**
   * Indexed by Tab ordinal, and filled in onCreateView.
   */
  private ArrayList<Drawable> tabIcons = new ArrayList<Drawable>();
  private SlidingTabLayout slidingTabLayout;
  private Toolbar toolbar;
  private WebFragment.WebBridgeListener webBridgeListener;
  private WebFragment.WebLinkHandler webLinkHandler;
  private OnTabChangedListener onTabChangedListener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_tabs, container, false);

    // Must be filled before updateTabDrawableAlpha and getPageTitle read icons by ordinal.
    for (Tab tab : Tab.values()) {
      tabIcons.add(ContextCompat.getDrawable(getActivity(), tab.getIcon()));
    }

    toolbar = (Toolbar)getActivity().findViewById(R.id.app_toolbar);
    viewPager = (ViewPager)view.findViewById(R.id.fragment_tabs_view_pager);
    // Uses the child fragment manager, so the pages belong to this fragment rather than to the
    // activity.
    adapter = new HomeTabFragmentAdapter(getChildFragmentManager());
    viewPager.setAdapter(adapter);

    // With four tabs, a limit of 3 keeps every page alive whichever page is current, so each web
    // view keeps its loaded state across tab switches.
    viewPager.setOffscreenPageLimit(3);

    slidingTabLayout = (SlidingTabLayout)view.findViewById(R.id.fragment_tabs_sliding_tab_layout);
    slidingTabLayout.setDistributeEvenly(true);
    slidingTabLayout.setViewPager(viewPager);
    slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.melrolia_blue));
    slidingTabLayout.setOnPageChangeListener(this);

    // Matches the pager's default page 0: the first icon is shown at full alpha and the FEED title
    // is set.
    updateTabDrawableAlpha(0);
    getActivity().setTitle(Tab.FEED.getTitle());

    return view;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // The position maps straight to a Tab by ordinal; for example, position 2 gives LISTEN_LATER.
    updateTabDrawableAlpha(position);
    Tab tab = Tab.values()[position];
    getActivity().setTitle(tab.getTitle());
    if (onTabChangedListener != null) {
      onTabChangedListener.onChangedTab(tab);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  /**
   * The adapter reads this field when it builds its pages, so a listener set before onCreateView
   * still reaches them. Afterwards getItem returns the cached pages, so the new listener is pushed
   * into existing instances and none are created.
   */
  public void setWebBridgeListener(WebFragment.WebBridgeListener webBridgeListener) {
    this.webBridgeListener = webBridgeListener;

    if (adapter != null) {
      for (int i = 0; i < adapter.getCount(); i++) {
        WebFragment webFragment = (WebFragment)adapter.getItem(i);

        webFragment.setWebBridgeListener(webBridgeListener);
      }
    }
  }

  public void setWebLinkHandler(WebFragment.WebLinkHandler webLinkHandler) {
    this.webLinkHandler = webLinkHandler;

    if (adapter != null) {
      for (int i = 0; i < adapter.getCount(); i++) {
        WebFragment webFragment = (WebFragment)adapter.getItem(i);

        webFragment.setWebLinkHandler(webLinkHandler);
      }
    }
  }

  /**
   * Needs onCreateView to have run, since viewPager is null before then.
   */
  public void setSelectedTab(Tab tab) {
    viewPager.setCurrentItem(tab.ordinal());
  }

  public Tab getSelectedTab() {
    return Tab.values()[viewPager.getCurrentItem()];
  }

  public void setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
    this.onTabChangedListener = onTabChangedListener;
  }

  /**
   * The selected icon gets alpha 255 and every other icon 128. The same Drawable objects are
   * wrapped in the tab titles' ImageSpans, so this changes the icons the strip shows.
   */
  private void updateTabDrawableAlpha(int position) {
    for (int i = 0; i < Tab.values().length; i++) {
      Tab tab = Tab.values()[i];

      Drawable drawable = drawableFromTab(tab);

      if (i == position) {
        drawable.setAlpha(255);
      } else {
        drawable.setAlpha(128);
      }
    }
  }

  private Drawable drawableFromTab(Tab tab) {
    Drawable drawable = tabIcons.get(tab.ordinal());

    return drawable;
  }

  /**
   * Builds every page up front in the constructor and hands out those instances by position.
   */
  private class HomeTabFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<WebFragment> webFragments = new ArrayList<WebFragment>();

    public HomeTabFragmentAdapter(FragmentManager fm) {
      super(fm);

      for (int i = 0; i < Tab.values().length; i++) {
        try {
          final Tab tab = Tab.values()[i];
          // Each page's URL comes from its tab's path on the APP_INTERNAL endpoint. newInstance
          // only stores it, because no view exists yet.
          final WebFragment webFragment = WebFragment.newInstance(MelroliaURL.fromPath(tab.getPath(), MelroliaURL.Endpoint.APP_INTERNAL));

          // These are the outer fragment's current fields and may still be null. The setters push
          // later values into the pages.
          webFragment.setWebLinkHandler(webLinkHandler);
          webFragment.setWebBridgeListener(webBridgeListener);

          webFragments.add(webFragment);
        }
        catch (InvalidMelroliaURLException e) {
          Log.e("Invalid Melrolia URL in HomeTabFragment");
        }
      }
    }

    @Override
    public Fragment getItem(int position) {
      return webFragments.get(position);
    }

    @Override
    public int getCount() {
      return Tab.values().length;
    }

    /**
     * Returns a one-character string whose only character is replaced by the tab's icon, so the
     * tab shows an image and no text.
     */
    @Override
    public CharSequence getPageTitle(int position) {
      Tab tab = Tab.values()[position];

      Drawable drawable = drawableFromTab(tab);
      // An ImageSpan draws its drawable within the drawable's bounds, so without this the icon
      // would have zero size.
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

      SpannableString sb = new SpannableString(" ");
      ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
      sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      return sb;
    }
  }
}
