package com.melrolia.codaplayer;

public final class R {
    private R() {}

    public static final class id {
        private id() {}


        public static int full_screen_button = 2131362107;

        public static int play_pause_button = 2131362337;
        public static int frame_layout = 2131362106;

        public static int chromecast_button = 2131361957;
        public static int dismiss_button = 2131362007;
        public static int casting_image_view = 2131361946;
        public static int coda_player_video_view = 2131361964;
        public static int video_controls = 2131362532;
        public static int loading_spinner = 2131362168;
        public static int metadata_uploader = 2131362206;
        public static int metadata_title = 2131362205;

        public static int player_view = 2131362338;
        public static int connecting_spinner = 2131361969;
        public static int connecting_text_view = 2131361970;
    }

    public static final class layout {

        public static int activity_full_screen_video = 2131558428;
        public static int layout_video_view = 2131558476;
        private layout() {}
    }

    public static final class drawable {
        private drawable() {}

        public static int favorites = 2131231018;
        public static int history = 2131231021;
        public static int library = 2131231239;
        public static int new_shows = 2131231335;
        public static int playlists = 2131231353;
        public static int listen_later = 2131231240;
        public static int download = 2131230935;

        public static int ic_play = 2131231226;
        public static int ic_pause = 2131231225;
        public static int ic_dismiss = 2131231039;

        public static int ic_fullscreen = 2131231041;
        public static int ic_fullscreen_close = 2131231042;

        public static int ic_notification = 2131231222;

        public static int ic_notification_play = 2131231224;
        public static int ic_notification_pause = 2131231223;

        public static int player_placeholder_image = 2131231352;

        public static int melrolia_cast_button_connected_dark = 2131231262;
        public static int melrolia_cast_button_connecting_dark = 2131231263;
        public static int melrolia_cast_button_dark = 2131231264;

    }

    public static final class dimen {
        private dimen() {}

        public static int coda_control_buttons_padding = 2131165311;
        public static int metadata_title_start = 2131165823;
        public static int metadata_title_top = 2131165824;
    }

    public static final class string {
        private string() {}

        public static int playlists = 2131952070;
        public static int new_shows = 2131952032;
        public static int favorites = 2131951871;
        public static int history = 2131951882;
        public static int listen_later = 2131951889;
        public static int downloads = 2131951801;

        public static int notification_channel = 2131952036;
        public static int notification_channel_description = 2131952037;
        public static int notification_play = 2131952040;
        public static int notification_pause = 2131952039;

        public static int button_chromecast = 2131951680;
        public static int button_dismiss = 2131951681;
        public static int button_fullscreen = 2131951682;
        public static int button_play = 2131951683;

        public static int not_logged_in = 2131952033;

        public static int cast_connecting_to = 2131951699;
        public static int cast_playing_on = 2131951725;

        public static int download_notification_channel_name = 2131951799;
        public static int allowed_caller_log = 2131951653;
    }

    public static final class style {

        public static int ThemeOverlay_CodaPlayer_FullscreenContainer = 2132017911;
        public static int Theme_CodaPlayer = 2132017806;
        public static int Theme_CodaPlayer_Fullscreen = 2132017807;
        public static int Widget_Theme_CodaPlayer_NoActionBar = 2132018401;
        private style() {}
    }

    public static final class color {
        private color() {}
        public static int black = 2131099688;
        public static int black_overlay = 2131099689;
        public static int white = 2131100621;
        public static int melrolia_pink = 2131100454;
    }

    public static final class xml {
        public static int automotive_app_desc = 2132148225;
        public static int allowed_media_browser_callers = 2132148224;

        private xml() {}
    }

    public static final class bool {
        public static int is_landscape = 2131034118;

        private bool() {}
    }

    public static final class styleable {
        public static int[] FullscreenAttrs = {
            2130969164, 2130969165
        };
        public static int FullscreenAttrs_fullscreenBackgroundColor = 0;
        public static int FullscreenAttrs_fullscreenTextColor = 1;

        private styleable() {}
    }

    public static final class attr {
        public static int fullscreenBackgroundColor = 2130969164;
        public static int fullscreenTextColor = 2130969165;

        private attr() {}
    }
}
