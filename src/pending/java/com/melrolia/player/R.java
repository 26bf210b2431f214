package com.melrolia.player;

public final class R {
  private R() {}

  public static final class bool {
    private bool() {}

    public static int portrait_only=0x7f050009;
  }

  public static final class color {
    private color() {}

    public static int melrolia_dark_blue=0x7f060323;

    public static int melrolia_high_blue=0x7f060324;

    public static int melrolia_high_pink=0x7f060325;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background=0x7f080164;

    public static int ic_launcher_foreground=0x7f080165;

    public static int ic_notification=0x7f0801f6;

    public static int ic_notification_pause=0x7f0801f7;

    public static int ic_notification_play=0x7f0801f8;

    public static int launch_screen=0x7f080206;

    public static int melrolia_launch_logo=0x7f080221;

    public static int node_modules_reactnavigation_elements_src_assets_backicon=0x7f080268;

    public static int node_modules_reactnavigation_elements_src_assets_backiconmask=0x7f080269;

    public static int player_placeholder_image=0x7f080278;

    public static int rn_edit_text_material=0x7f0802a5;

    public static int src_native_images_ad_choices=0x7f0802a8;

    public static int src_native_images_back=0x7f0802a9;

    public static int src_native_images_calendar_small=0x7f0802aa;

    public static int src_native_images_comment_small=0x7f0802ab;

    public static int src_native_images_currentaudio=0x7f0802ac;

    public static int src_native_images_currentaudiodark=0x7f0802ad;

    public static int src_native_images_dj_deck=0x7f0802ae;

    public static int src_native_images_down_arrow=0x7f0802af;

    public static int src_native_images_download_img=0x7f0802b0;

    public static int src_native_images_empty_states_no_connection=0x7f0802b1;

    public static int src_native_images_empty_states_no_connection_repeat=0x7f0802b2;

    public static int src_native_images_empty_states_profile=0x7f0802b3;

    public static int src_native_images_entry_screen_background=0x7f0802b4;

    public static int src_native_images_entry_screen_background_landscape=0x7f0802b5;

    public static int src_native_images_fave_small=0x7f0802b6;

    public static int src_native_images_fullplayerfavoriteicon=0x7f0802b7;

    public static int src_native_images_fullplayerreposticon=0x7f0802b8;

    public static int src_native_images_hide_password=0x7f0802b9;

    public static int src_native_images_hqaudioimg=0x7f0802ba;

    public static int src_native_images_icon_block=0x7f0802bb;

    public static int src_native_images_icon_cancel=0x7f0802bc;

    public static int src_native_images_icon_categories=0x7f0802bd;

    public static int src_native_images_icon_chromecast=0x7f0802be;

    public static int src_native_images_icon_comment=0x7f0802bf;

    public static int src_native_images_icon_download=0x7f0802c0;

    public static int src_native_images_icon_downloaded=0x7f0802c1;

    public static int src_native_images_icon_error=0x7f0802c2;

    public static int src_native_images_icon_facebook=0x7f0802c3;

    public static int src_native_images_icon_favorites=0x7f0802c4;

    public static int src_native_images_icon_feed=0x7f0802c5;

    public static int src_native_images_icon_flag=0x7f0802c6;

    public static int src_native_images_icon_follow_user=0x7f0802c7;

    public static int src_native_images_icon_followers=0x7f0802c8;

    public static int src_native_images_icon_following=0x7f0802c9;

    public static int src_native_images_icon_full_player_loading=0x7f0802ca;

    public static int src_native_images_icon_full_player_pause=0x7f0802cb;

    public static int src_native_images_icon_full_player_play=0x7f0802cc;

    public static int src_native_images_icon_full_player_queue=0x7f0802cd;

    public static int src_native_images_icon_listen_later=0x7f0802ce;

    public static int src_native_images_icon_mute=0x7f0802cf;

    public static int src_native_images_icon_new_playlist=0x7f0802d0;

    public static int src_native_images_icon_new_uploads=0x7f0802d1;

    public static int src_native_images_icon_notifications=0x7f0802d2;

    public static int src_native_images_icon_play_queue=0x7f0802d3;

    public static int src_native_images_icon_playlist=0x7f0802d4;

    public static int src_native_images_icon_playlist_add=0x7f0802d5;

    public static int src_native_images_icon_queue=0x7f0802d6;

    public static int src_native_images_icon_queue_loading=0x7f0802d7;

    public static int src_native_images_icon_queue_pause=0x7f0802d8;

    public static int src_native_images_icon_queue_play=0x7f0802d9;

    public static int src_native_images_icon_repost=0x7f0802da;

    public static int src_native_images_icon_search=0x7f0802db;

    public static int src_native_images_icon_seek_back=0x7f0802dc;

    public static int src_native_images_icon_seek_forward=0x7f0802dd;

    public static int src_native_images_icon_settings=0x7f0802de;

    public static int src_native_images_icon_share=0x7f0802df;

    public static int src_native_images_icon_speaker=0x7f0802e0;

    public static int src_native_images_icon_tick=0x7f0802e1;

    public static int src_native_images_icon_tracklist=0x7f0802e2;

    public static int src_native_images_icon_trash=0x7f0802e3;

    public static int src_native_images_icon_trending=0x7f0802e4;

    public static int src_native_images_icon_tv=0x7f0802e5;

    public static int src_native_images_icon_user=0x7f0802e6;

    public static int src_native_images_icon_volume=0x7f0802e7;

    public static int src_native_images_inappeducation_golive=0x7f0802e8;

    public static int src_native_images_inappeducation_playlist=0x7f0802e9;

    public static int src_native_images_inappeducation_post=0x7f0802ea;

    public static int src_native_images_inappeducation_share=0x7f0802eb;

    public static int src_native_images_inappeducation_stats=0x7f0802ec;

    public static int src_native_images_inappeducation_upload=0x7f0802ed;

    public static int src_native_images_inapppaymentpage_card_image_01=0x7f0802ee;

    public static int src_native_images_inapppaymentpage_card_image_02=0x7f0802ef;

    public static int src_native_images_length_small=0x7f0802f0;

    public static int src_native_images_letsgetstarted=0x7f0802f1;

    public static int src_native_images_listened_small=0x7f0802f2;

    public static int src_native_images_listenwithoutlimits=0x7f0802f3;

    public static int src_native_images_location_small=0x7f0802f4;

    public static int src_native_images_lock_small=0x7f0802f5;

    public static int src_native_images_login_logo=0x7f0802f6;

    public static int src_native_images_onboard_native_howtoupload=0x7f0802f7;

    public static int src_native_images_pages_select_quotecreators_club_killers=0x7f0802f8;

    public static int src_native_images_pages_select_quotecreators_digweed=0x7f0802f9;

    public static int src_native_images_pages_select_quotecreators_lefto=0x7f0802fa;

    public static int src_native_images_pages_select_quotelisteners_dr=0x7f0802fb;

    public static int src_native_images_pages_select_quotelisteners_mitpat=0x7f0802fc;

    public static int src_native_images_pages_select_quotelisteners_rich=0x7f0802fd;

    public static int src_native_images_pages_select_select_landing_bg=0x7f0802fe;

    public static int src_native_images_pause_button=0x7f0802ff;

    public static int src_native_images_pause_micro=0x7f080300;

    public static int src_native_images_permalink=0x7f080301;

    public static int src_native_images_play_button=0x7f080302;

    public static int src_native_images_play_micro=0x7f080303;

    public static int src_native_images_playerplaceholderimage=0x7f080304;

    public static int src_native_images_playlist_small=0x7f080305;

    public static int src_native_images_posts_small=0x7f080306;

    public static int src_native_images_premium_benefits_background=0x7f080307;

    public static int src_native_images_premium_lockup=0x7f080308;

    public static int src_native_images_premium_page=0x7f080309;

    public static int src_native_images_promoted_small=0x7f08030a;

    public static int src_native_images_refresh=0x7f08030b;

    public static int src_native_images_reply_small=0x7f08030c;

    public static int src_native_images_repost_micro=0x7f08030d;

    public static int src_native_images_repost_small=0x7f08030e;

    public static int src_native_images_restrictions_overlay_background=0x7f08030f;

    public static int src_native_images_select_badge_purple=0x7f080310;

    public static int src_native_images_select_badge_white=0x7f080311;

    public static int src_native_images_select_lockup=0x7f080312;

    public static int src_native_images_shared_small=0x7f080313;

    public static int src_native_images_show_password=0x7f080314;

    public static int src_native_images_star=0x7f080315;

    public static int src_native_images_tweet_small=0x7f080316;

    public static int src_native_images_upload_small=0x7f080317;

    public static int src_native_images_user_small=0x7f080318;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port=0x7f0b004c;

    public static int react_native_inspector_proxy_port=0x7f0b004d;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=0x7f100000;

    public static int ic_launcher_round=0x7f100001;
  }

  public static final class raw {
    private raw() {}

    public static int src_native_assets_lottie_show_stats=0x7f120001;
  }

  public static final class string {
    private string() {}

    public static int CODE_PUSH_APK_BUILD_TIME=0x7f130000;

    public static int CodePushDeploymentKey=0x7f130001;

    public static int EXPO_PUBLIC_BASE_URL_ANDROID=0x7f130002;

    public static int EXPO_PUBLIC_BASE_URL_IPHONE=0x7f130003;

    public static int EXPO_PUBLIC_WEBSOCKET_URL_ANDROID=0x7f130004;

    public static int EXPO_PUBLIC_WEBSOCKET_URL_IPHONE=0x7f130005;

    public static int action_bar_menu_cast=0x7f130021;

    public static int action_bar_menu_close=0x7f130022;

    public static int action_bar_menu_search=0x7f130023;

    public static int app_name=0x7f130027;

    public static int appirater_rate=0x7f130029;

    public static int appirater_rate_cancel=0x7f13002a;

    public static int appirater_rate_later=0x7f13002b;

    public static int appirater_rate_message=0x7f13002c;

    public static int appirater_rate_title=0x7f13002d;

    public static int asset_statements=0x7f13002e;

    public static int banner_ad_unit_id=0x7f13002f;

    public static int btn_discover=0x7f130036;

    public static int btn_favorites=0x7f130037;

    public static int btn_feed=0x7f130038;

    public static int btn_listenlater=0x7f130039;

    public static int btn_log_out=0x7f13003a;

    public static int btn_me=0x7f13003b;

    public static int btn_notifications=0x7f13003c;

    public static int btn_settings=0x7f13003d;

    public static int btn_trending=0x7f13003e;

    public static int build_config_package=0x7f13003f;

    public static int by_cloudcast_uploader=0x7f130044;

    public static int by_track_artist=0x7f130045;

    public static int cache_inspector=0x7f130046;

    public static int chromecast_debug_app_id=0x7f13009c;

    public static int chromecast_production_app_id=0x7f13009d;

    public static int chromecast_toast_restart_prompt=0x7f13009e;

    public static int com_crashlytics_android_build_id=0x7f1300a0;

    public static int debug_player=0x7f1300b6;

    public static int downloaded_data=0x7f1300b8;

    public static int drawer_close=0x7f1300ba;

    public static int drawer_open=0x7f1300bb;

    public static int drawer_profile_image_description=0x7f1300bc;

    public static int facebook_app_id=0x7f1300fb;

    public static int fb_login_protocol_scheme=0x7f130100;

    public static int firebase_database_url=0x7f130102;

    public static int gcm_defaultSenderId=0x7f130103;

    public static int google_api_key=0x7f130104;

    public static int google_app_id=0x7f130105;

    public static int google_crash_reporting_api_key=0x7f130106;

    public static int google_storage_bucket=0x7f130107;

    public static int notification_artwork_description=0x7f1301a3;

    public static int notification_download_channel_name=0x7f1301a6;

    public static int notification_pause=0x7f1301a7;

    public static int notification_play=0x7f1301a8;

    public static int player_artwork_description=0x7f1301b9;

    public static int player_blank_time=0x7f1301ba;

    public static int player_cast_description=0x7f1301bb;

    public static int player_close_description=0x7f1301bc;

    public static int player_favorite_description=0x7f1301bd;

    public static int player_menu_description=0x7f1301be;

    public static int player_now_playing=0x7f1301bf;

    public static int player_play_pause_description=0x7f1301c0;

    public static int player_queue_description=0x7f1301c1;

    public static int player_repost_description=0x7f1301c2;

    public static int player_settings_description=0x7f1301c3;

    public static int player_show_description=0x7f1301c4;

    public static int player_title=0x7f1301c5;

    public static int project_id=0x7f1301c9;

    public static int queue_header_title=0x7f1301ca;

    public static int queue_item_more_description=0x7f1301cb;

    public static int queue_suggested_next_listen=0x7f1301cc;

    public static int search=0x7f1301d7;

    public static int share_title=0x7f1301dc;

    public static int toast_playservices_unrecoverable=0x7f1301ec;

    public static int tracklist_close_description=0x7f1301ee;

    public static int tracklist_title=0x7f1301ef;
  }

  public static final class style {
    private style() {}

    public static int MainApplication=0x7f140156;

    public static int MainApplication_Launcher=0x7f140157;
  }

  public static final class xml {
    private xml() {}

    public static int automotive_app_desc=0x7f160001;

    public static int searchable=0x7f160008;
  }
}
