package com.dralerio.mywallpaper;

public final class R {
    public static final class array {
        public static final int auto_change_wallpaper = 0x7f040000;
    }
    public static final class attr {
        public static final int backgroundColor = 0x7f010000;
        public static final int keywords = 0x7f010003;
        public static final int primaryTextColor = 0x7f010001;
        public static final int refreshInterval = 0x7f010004;
        public static final int secondaryTextColor = 0x7f010002;
    }
    public static final class dimen {
        public static final int wallpaper_gallery_item_height = 0x7f050001;
        public static final int wallpaper_gallery_item_height_select = 0x7f050003;
        public static final int wallpaper_gallery_item_width = 0x7f050000;
        public static final int wallpaper_gallery_item_width_select = 0x7f050002;
    }
    public static final class drawable {
        public static final int ic_dialog_info = 0x7f020000;
        public static final int ic_menu_preferences = 0x7f020001;
        public static final int icon = 0x7f020002;
        public static final int wallpaper_1 = 0x7f020003;
        public static final int wallpaper_10 = 0x7f020004;
        public static final int wallpaper_10_small = 0x7f020005;
        public static final int wallpaper_11 = 0x7f020006;
        public static final int wallpaper_11_small = 0x7f020007;
        public static final int wallpaper_12 = 0x7f020008;
        public static final int wallpaper_12_small = 0x7f020009;
        public static final int wallpaper_13 = 0x7f02000a;
        public static final int wallpaper_13_small = 0x7f02000b;
        public static final int wallpaper_14 = 0x7f02000c;
        public static final int wallpaper_14_small = 0x7f02000d;
        public static final int wallpaper_15 = 0x7f02000e;
        public static final int wallpaper_15_small = 0x7f02000f;
        public static final int wallpaper_1_small = 0x7f020010;
        public static final int wallpaper_2 = 0x7f020011;
        public static final int wallpaper_2_small = 0x7f020012;
        public static final int wallpaper_3 = 0x7f020013;
        public static final int wallpaper_3_small = 0x7f020014;
        public static final int wallpaper_4 = 0x7f020015;
        public static final int wallpaper_4_small = 0x7f020016;
        public static final int wallpaper_5 = 0x7f020017;
        public static final int wallpaper_5_small = 0x7f020018;
        public static final int wallpaper_6 = 0x7f020019;
        public static final int wallpaper_6_small = 0x7f02001a;
        public static final int wallpaper_7 = 0x7f02001b;
        public static final int wallpaper_7_small = 0x7f02001c;
        public static final int wallpaper_8 = 0x7f02001d;
        public static final int wallpaper_8_small = 0x7f02001e;
        public static final int wallpaper_9 = 0x7f02001f;
        public static final int wallpaper_9_small = 0x7f020020;
        public static final int wallpaper_gallery_bg = 0x7f020021;
        public static final int wallpaper_gallery_item_bg = 0x7f020022;
        public static final int wallpaper_item_bg = 0x7f020023;
    }
    public static final class id {
        public static final int ad = 0x7f080005;
        public static final int auto_change = 0x7f080004;
        public static final int gallery = 0x7f080002;
        public static final int layout = 0x7f080000;
        public static final int menu_about = 0x7f080007;
        public static final int menu_set_as_wallpaper = 0x7f080006;
        public static final int set = 0x7f080003;
        public static final int wallpaper = 0x7f080001;
    }
    public static final class layout {
        public static final int wallpaper_chooser = 0x7f030000;
        public static final int wallpaper_gallery_item = 0x7f030001;
    }
    public static final class menu {
        public static final int menu = 0x7f070000;
    }
    public static final class string {
        public static final int about = 0x7f06000b;
        public static final int about_message = 0x7f06000d;
        public static final int app_name = 0x7f060000;
        public static final int author = 0x7f060010;
        public static final int by_1_day = 0x7f060006;
        public static final int by_1_hour = 0x7f060005;
        public static final int by_5_min = 0x7f060004;
        public static final int by_power_on = 0x7f060008;
        public static final int by_senor = 0x7f060009;
        public static final int by_waking_up = 0x7f060007;
        public static final int description = 0x7f06000f;
        public static final int key_word = 0x7f06000e;
        public static final int menu_preferences = 0x7f060002;
        public static final int more_app = 0x7f06000c;
        public static final int off = 0x7f060003;
        public static final int wallpaper_instructions = 0x7f06000a;
        public static final int wallpaper_preference = 0x7f060001;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    };
}
