/*
 * Displays a Melrolia URL in the custom WebView and exchanges JSON messages with the page through
 * named WebBridge handlers. The page sends requests such as pageload, refresh and show_native_ad,
 * and callWebHandler sends back player info, button-sync changes and ad padding. A URL can be
 * given before the view exists: loadURL stores it and onCreateView loads it. While bound to a
 * CloudcastPlayer, each state change and progress tick fetches fresh info and forwards it to the
 * page's player_control handler. Tapped links are never loaded in place but are routed to the
 * WebLinkHandler, and pageload decides pull-to-refresh, the title and the tracked view name.
 */
package com.melrolia.player.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.melrolia.cloudcast.data.PlayInfo;
import com.melrolia.cloudcast.data.Syncable;
import com.melrolia.cloudcast.player.AudioState;
import com.melrolia.cloudcast.player.CloudcastPlayer;
import com.melrolia.cloudcast.player.listeners.Listeners;
import com.melrolia.common.net.DefaultHeaders;
import com.melrolia.common.net.url.InvalidMelroliaURLException;
import com.melrolia.common.net.url.MelroliaURL;
import com.melrolia.player.MCApplication;
import com.melrolia.player.R;
import com.melrolia.player.net.bridge.AlertHandler;
import com.melrolia.player.net.bridge.ButtonSyncHandler;
import com.melrolia.player.net.bridge.PlayerControlHandler;
import com.melrolia.player.net.bridge.ShowMenuHandler;
import com.melrolia.player.net.bridge.WebBridge;
import com.melrolia.player.view.ListViewPopupWindow;
import com.melrolia.player.view.WebView;

import java.util.List;

/**
 * Shows one Melrolia page in a WebView. It talks to the page through a WebBridge, pushes player
 * state to it and can overlay a banner ad.
 */
public class WebFragment extends AudioFragment {
  private FrameLayout loadingView;
  private FrameLayout refreshFrameLayout;
  private SwipeRefreshLayout swipeRefreshLayout;
  private WebView webView;
  private WebBridge webBridge;
  private WebLinkHandler webLinkHandler;
  private WebBridgeListener webBridgeListener;
  private SharedPreferences preferences;
  private CloudcastPlayer cloudcastPlayer;
  private MelroliaURL melroliaURL;
  private String viewName;
  private String title;
  /**
   * Holds what the page last allowed through pageload. The scroll listener applies it only while
   * the page is scrolled to the top.
   */
  private boolean pullToRefreshEnabled = false;
  private static final float TRANSPARENT = (float)0.0;
  private static final float OPAQUE = (float)1.0;
  /**
   * Null until the page asks for an ad; released in onDestroyView.
   */
  private PublisherAdView adBannerView;

  public interface WebLinkHandler {
    void onRequestedExternalURL(String url);

    void onRequestedMelroliaURL(MelroliaURL url);
  }

  public interface WebBridgeListener {
    void onShowCloudcastMenu(List<ListViewPopupWindow.PopupMenuItem> menuItems, String playableKey, JsonObject situation, PlayInfo playInfo);

    void onTitleReceived(String title);
  }

  /**
   * Forwards each Syncable change as {url, action, active} to the page's button_sync handler. It
   * is registered only in onCreateView, after webBridge exists.
   */
  private Syncable.OnChangeListener onChangeListener = new Syncable.OnChangeListener() {
    @Override
    public void onChange(String url, String action, boolean active) {
      JsonObject data = new JsonObject();

      data.addProperty("url", url);
      data.addProperty("action", action);
      data.addProperty("active", active);

      webBridge.callWebHandler("button_sync", data);
    }
  };

  /**
   * The webView is still null here, so loadURL only records the URL and onCreateView performs the
   * load.
   */
  public static WebFragment newInstance(MelroliaURL melroliaURL) {
    WebFragment webFragment = new WebFragment();

    webFragment.loadURL(melroliaURL);

    return webFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.preferences =
      PreferenceManager.getDefaultSharedPreferences(getActivity().getApplication().getApplicationContext());
  }

  @Override
  public void onBoundToCloudcastPlayer(CloudcastPlayer cloudcastPlayer) {
    // Subscribes so that player state and progress reach the page through sendInfoToPage.
    this.cloudcastPlayer = cloudcastPlayer;
    this.cloudcastPlayer.addAudioPlayerListener(audioPlayerListener);
  }

  @Override
  public void onUnbindFromCloudcastPlayer() {
    // Removes the same listener instance that was added on bind. The reference is then cleared,
    // and sendInfoToPage checks for that.
    cloudcastPlayer.removeAudioPlayerListener(audioPlayerListener);
    this.cloudcastPlayer = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FrameLayout frameLayout = (FrameLayout)inflater.inflate(R.layout.fragment_web_view, container, false);

    loadingView = (FrameLayout)frameLayout.findViewById(R.id.fragment_web_view_loading_view);
    refreshFrameLayout = (FrameLayout)frameLayout.findViewById(R.id.fragment_web_view_refresh_frame_layout);
    webView = (WebView)frameLayout.findViewById(R.id.fragment_web_view_web_view);
    // The custom client intercepts every navigation and ends the loading and refresh indicators
    // when a page finishes.
    webView.setWebViewClient(new MelroliaWebViewClient());
    // JavaScript is needed for the page to run its side of the WebBridge.
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
    webView.getSettings().setAppCachePath(appCachePath);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    webView.getSettings().setAllowFileAccess(true);
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setAppCacheEnabled(true);
    webView.getSettings().setSupportMultipleWindows(true);
    webView.getSettings().setSupportZoom(false);
    webView.getSettings().setUserAgentString("melrolia_android");
    // This second call overrides the earlier true, so multiple windows end up unsupported.
    webView.getSettings().setSupportMultipleWindows(false);

    // Loads a URL that was stored before this view existed.
    if (melroliaURL != null) { loadURL(melroliaURL); }
    webBridge = new WebBridge(webView);
    // Handlers are registered right after the bridge is created, so they are in place for messages
    // from the page being loaded.
    registerHandlers();

    Syncable.addWeakOnChangeListener(onChangeListener);

    swipeRefreshLayout = (SwipeRefreshLayout)frameLayout.findViewById(R.id.fragment_web_view_refresh_layout);
    swipeRefreshLayout.setColorSchemeResources(R.color.melrolia_blue);
    // Stays off until a pageload message enables it.
    swipeRefreshLayout.setEnabled(false);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Counts a manual refresh as a page view under the last reported view name. This needs
        // melroliaURL to be set.
        MCApplication.getInstance().getTracker().onNewPage(viewName, melroliaURL.toString(), true);

        webView.reload();
      }
    });

    // The banner is shifted up by the page's scroll offset so that it moves with the content; for
    // example, scrollY 120 translates it by -120 px. Pull-to-refresh is allowed only at the top,
    // and only if the page enabled it.
    webView.setOnScrollChangedListener(new WebView.OnScrollChangedListener() {
      @Override
      public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (adBannerView != null) {
          adBannerView.setTranslationY(-webView.getScrollY());
        }

        if (webView.getScrollY() <= 0) {
          swipeRefreshLayout.setEnabled(pullToRefreshEnabled);
        } else {
          swipeRefreshLayout.setEnabled(false);
        }
      }
    });

    return frameLayout;
  }

  @Override
  public void onResume() {
    super.onResume();
    // After a resume, the page is told again to reserve 60 padding while a banner is showing.
    if (adBannerView != null && adBannerView.getVisibility() == View.VISIBLE) {
      webBridge.callWebHandler("native_ad_padding", new JsonPrimitive(60));
    }
  }

  @Override
  public void onDestroyView() {
    // Destroys the ad before the view goes away. Nulling the field means a recreated view starts
    // with no banner, and onResume skips the padding call.
    if (adBannerView != null) {
      adBannerView.destroy();
      adBannerView = null;
    }
    super.onDestroyView();
  }

  public String getTitle() {
    return title;
  }

  /**
   * Always stores the URL, even null, but loads it only once the view exists. The request carries
   * the shared default headers.
   */
  public void loadURL(MelroliaURL melroliaURL) {
    this.melroliaURL = melroliaURL;

    if (webView != null && this.melroliaURL != null)
      webView.loadUrl(melroliaURL.toString(), DefaultHeaders.INSTANCE.map());
  }

  public void setWebLinkHandler(WebLinkHandler webLinkHandler) {
    // MelroliaWebViewClient reads this field on each navigation, so a new handler takes effect at
    // once.
    this.webLinkHandler = webLinkHandler;
  }

  /**
   * ShowMenuHandler captures the listener at construction, so once the bridge exists a handler
   * with the new listener is registered. The pageload handler reads the field directly on each
   * message.
   */
  public void setWebBridgeListener(WebBridgeListener webBridgeListener) {
    this.webBridgeListener = webBridgeListener;

    if (webBridge != null) {
      webBridge.registerHandler(new ShowMenuHandler(this.webBridgeListener));
    }
  }

  private void createAndSetNewAd() {
    // Tears down any earlier banner, so at most one is attached to refreshFrameLayout.
    if (adBannerView != null) {
      refreshFrameLayout.removeView(adBannerView);
      adBannerView.destroy();
      adBannerView = null;
    }

    adBannerView = new PublisherAdView(getContext());
    adBannerView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
    adBannerView.setAdSizes(AdSize.BANNER);
    // The standard 320x50 dp banner with a 10 dp top margin, converted to pixels; at a density of
    // 2.0 that gives 640x100 px and a 20 px margin.
    int widthInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
    int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
    int topMarginInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthInPixels, heightInPixels);
    layoutParams.setMargins(0, topMarginInPixels, 0, 0);
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    adBannerView.setLayoutParams(layoutParams);
    refreshFrameLayout.addView(adBannerView);
    adBannerView.setAdListener(new AdListener() {

      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        adBannerView.setVisibility(View.VISIBLE);
      }
      @Override
      public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        adBannerView.setVisibility(View.GONE);
        // On failure the banner is hidden and the page's padding is reset to 0.
        webBridge.callWebHandler("native_ad_padding", new JsonPrimitive(0));
      }
    });

    PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
        .build();
    adBannerView.loadAd(adRequest);
    JsonElement padding = new JsonPrimitive(60);
    // Padding is requested straight away, before the load result is known. Only a failed load
    // reverts it.
    webBridge.callWebHandler("native_ad_padding", padding);
  }

  /**
   * requestInfo answers asynchronously, so the bridge is checked again when the info arrives.
   */
  private void sendInfoToPage() {
    if (cloudcastPlayer != null) {
      cloudcastPlayer.requestInfo(mRestClient, new CloudcastPlayer.OnReceivedInfoHandler() {
        @Override
        public void onReceivedInfo(JsonObject info) {
          if (webBridge != null) { webBridge.callWebHandler("player_control", info); }
        }
      });
    }
  }

  /**
   * Only state changes and progress ticks update the page; errors and playback completion send
   * nothing.
   */
  private Listeners.AudioPlayerListener audioPlayerListener = new Listeners.AudioPlayerListener() {
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onChangeState(AudioState state) {
      sendInfoToPage();
    }

    @Override
    public void onProgress() {
      sendInfoToPage();
    }

    @Override
    public void onFinished() {
    }
  };

  /**
   * WebBridge dispatches each incoming message to the handler whose name matches.
   */
  private void registerHandlers() {
    webBridge.registerHandler(new ShowMenuHandler(webBridgeListener));

    webBridge.registerHandler(new WebBridge.Handler() {
      @Override
      public String getName() {
        return "pageload";
      }

      @Override
      public void handle(JsonElement data, WebBridge.Callback callback) {
        // A JSON-null message is ignored. A missing pulltorefresh turns refresh off, and a missing
        // title or viewname becomes "".
        if (!data.isJsonNull()) {
          JsonObject dataParams = data.getAsJsonObject();
          JsonElement pullToRefresh = dataParams.get("pulltorefresh");
          pullToRefreshEnabled = (pullToRefresh != null) ? pullToRefresh.getAsBoolean() : false;
          swipeRefreshLayout.setEnabled(pullToRefreshEnabled);
          JsonElement titleElement = dataParams.get("title");
          title = (titleElement != null) ? titleElement.getAsString() : "";

          if (webBridgeListener != null) { webBridgeListener.onTitleReceived(title); }

          JsonElement viewNameJson = dataParams.get("viewname");
          // Reports a page view only for the first pageload that carries a viewname. After any
          // pageload viewName is non-null, so later loads are not reported here; the manual
          // refresh path reports them instead. For example, a first {"viewname":"feed"} is tracked
          // and a repeat is not.
          if (viewName == null && viewNameJson != null) {
            MCApplication.getInstance().getTracker().onNewPage(
                viewNameJson.getAsString(), melroliaURL.getPath(), false);
          }

          viewName = (viewNameJson != null) ? viewNameJson.getAsString() : "";
        }
      }
    });

    webBridge.registerHandler(new WebBridge.Handler() {
      @Override
      public String getName() {
        return "refresh";
      }

      @Override
      public void handle(JsonElement data, WebBridge.Callback callback) { webView.reload(); }
    });

    webBridge.registerHandler(new WebBridge.Handler() {
      @Override
      public String getName() {
        return "show_native_ad";
      }

      @Override
      public void handle(JsonElement data, WebBridge.Callback callback) {
        // Skips the ad once the fragment's view is gone, because createAndSetNewAd adds to views
        // and reads resources.
        ViewGroup parent = (ViewGroup)getView();
        if (parent == null) {
          return;
        }

        createAndSetNewAd();
      }
    });

    webBridge.registerHandler(new AlertHandler(getActivity()));

    // The override returns the current field on each call, so the handler follows bind and unbind
    // and may get null.
    webBridge.registerHandler(new PlayerControlHandler(mRestClient, preferences) {
      @Override
      public CloudcastPlayer getCloudcastPlayer() {
        return cloudcastPlayer;
      }
    });

    webBridge.registerHandler(new ButtonSyncHandler());
  }

  private void fadeOutLoadingView() {
    // Returns if the view is already hidden, as on a later page finish, or if the fragment is
    // detached, where getResources would throw.
    if ((loadingView.getVisibility() == View.GONE) || (getActivity() == null)) {
      return;
    }

    // Fades from opaque to transparent over the system's long animation time. When it ends the
    // view is set to GONE, so it no longer covers the page.
    Animation animation = new AlphaAnimation(OPAQUE, TRANSPARENT);
    animation.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
    loadingView.startAnimation(animation);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {}

      @Override
      public void onAnimationEnd(Animation animation) {
        loadingView.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {}
    });
  }

  private class MelroliaWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, String url) {
      if (webLinkHandler != null) {
        try {
          MelroliaURL melroliaURL = MelroliaURL.fromURL(url);

          if (WebFragment.this.melroliaURL.equals(melroliaURL)) {
            WebFragment.this.webView.reload();
          } else {
            webLinkHandler.onRequestedMelroliaURL(melroliaURL);
          }
        }
        catch (InvalidMelroliaURLException e) {
          webLinkHandler.onRequestedExternalURL(url);
        }
      }

      return true;
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
      super.onPageFinished(view, url);
      // Ends the pull-to-refresh spinner started by a swipe.
      swipeRefreshLayout.setRefreshing(false);
      fadeOutLoadingView();
    }
  }
}
