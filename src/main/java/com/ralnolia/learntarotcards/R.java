package com.ralnolia.learntarotcards;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int fade_to_dark = 2130837532;
        public static int fade_to_light = 2130837533;
        public static int slide_in_from_bottom = 2130837548;
        public static int slide_in_from_right = 2130837549;
        public static int slide_out_to_bottom = 2130837550;
        public static int slide_out_to_right = 2130837551;

        private anim() {
        }
    }

    public static final class color {
        public static int colorBlackRussian = 2131034163;
        public static int colorBlackRussianLight = 2131034164;
        public static int colorDimGray = 2131034165;
        public static int colorFreeSpeechBlue = 2131034166;
        public static int colorGainsboro = 2131034167;
        public static int colorNightRider = 2131034168;
        public static int colorNobel = 2131034169;
        public static int colorRippleWhite = 2131034170;
        public static int colorWhite = 2131034171;

        private color() {
        }
    }

    public static final class drawable {
        public static int gradient_bottom = 2131165339;
        public static int gradient_bottom_dark = 2131165340;
        public static int gradient_top = 2131165341;
        public static int header_daily_tarot_reading = 2131165342;
        public static int ic_back = 2131165344;
        public static int ic_close = 2131165353;
        public static int ic_more = 2131165358;
        public static int ic_notification = 2131165363;
        public static int ic_share = 2131165365;
        public static int img_app_icon = 2131165366;
        public static int img_app_icon_small = 2131165367;
        public static int img_discount = 2131165368;
        public static int img_intro = 2131165369;
        public static int img_launcher_icon = 2131165370;
        public static int img_loader = 2131165371;
        public static int img_modal = 2131165372;
        public static int panel_border = 2131165444;
        public static int splash_screen = 2131165445;

        private drawable() {
        }
    }

    public static final class font {
        public static int merriweather_regular = 2131230720;
        public static int rapidreads_bold = 2131230721;
        public static int rapidreads_medium = 2131230722;
        public static int rapidreads_regular = 2131230723;

        private font() {
        }
    }

    public static final class id {
        public static int btnBack = 2131296362;
        public static int btnClose = 2131296363;
        public static int btnContinue = 2131296364;
        public static int btnGo = 2131296365;
        public static int btnMore = 2131296366;
        public static int btnPickACard = 2131296367;
        public static int btnPrivacyPolicy = 2131296368;
        public static int btnShare = 2131296369;
        public static int btnStartFreeTrial = 2131296370;
        public static int btnTermsOfService = 2131296371;
        public static int btnViewAll = 2131296372;
        public static int crdDailyTarotReading = 2131296409;
        public static int crdThumbnail = 2131296410;
        public static int crdType = 2131296411;
        public static int discountView = 2131296436;
        public static int editName = 2131296451;
        public static int end = 2131296455;
        public static int freeFullAccessView = 2131296478;
        public static int imgArtwork = 2131296503;
        public static int imgCollection = 2131296504;
        public static int imgDiscount = 2131296505;
        public static int imgHeader = 2131296506;
        public static int imgIcon = 2131296507;
        public static int imgLoader = 2131296508;
        public static int imgLoading = 2131296509;
        public static int imgModalShadow = 2131296510;
        public static int imgSubscribe = 2131296511;
        public static int imgThanks = 2131296512;
        public static int inputLayoutName = 2131296517;
        public static int layoutAllBooksLoader = 2131296527;
        public static int layoutCardIntroLoader = 2131296528;
        public static int layoutIntroLoader = 2131296529;
        public static int layoutMainLoader = 2131296530;
        public static int layoutModal = 2131296531;
        public static int mCustomScrollView = 2131296542;
        public static int mainView = 2131296543;
        public static int menuAbout = 2131296570;
        public static int menuRateUs = 2131296571;
        public static int panelSubscribe = 2131296631;
        public static int progressBar = 2131296647;
        public static int readWithoutLimitsView = 2131296652;
        public static int recyclerAllCards = 2131296654;
        public static int recyclerViewCards = 2131296655;
        public static int start = 2131296727;
        public static int transition = 2131296777;
        public static int txtAllBooks = 2131296786;
        public static int txtCopyright = 2131296787;
        public static int txtDailyTarotReading = 2131296788;
        public static int txtDailyTarotReading1 = 2131296789;
        public static int txtDailyTarotReading10 = 2131296790;
        public static int txtDailyTarotReading11 = 2131296791;
        public static int txtDailyTarotReading12 = 2131296792;
        public static int txtDailyTarotReading13 = 2131296793;
        public static int txtDailyTarotReading14 = 2131296794;
        public static int txtDailyTarotReading15 = 2131296795;
        public static int txtDailyTarotReading16 = 2131296796;
        public static int txtDailyTarotReading2 = 2131296797;
        public static int txtDailyTarotReading3 = 2131296798;
        public static int txtDailyTarotReading4 = 2131296799;
        public static int txtDailyTarotReading5 = 2131296800;
        public static int txtDailyTarotReading6 = 2131296801;
        public static int txtDailyTarotReading7 = 2131296802;
        public static int txtDailyTarotReading8 = 2131296803;
        public static int txtDailyTarotReading9 = 2131296804;
        public static int txtDescription = 2131296805;
        public static int txtGreeting = 2131296806;
        public static int txtHi = 2131296807;
        public static int txtIntroSubtitle = 2131296808;
        public static int txtIntroTitle = 2131296809;
        public static int txtModalTitle = 2131296810;
        public static int txtSubscribe = 2131296811;
        public static int txtSubscribeSubtitle1 = 2131296812;
        public static int txtSubscribeSubtitle2 = 2131296813;
        public static int txtSubscribeSubtitle3 = 2131296814;
        public static int txtSubscribeTitle = 2131296815;
        public static int txtTarotCardMeanings = 2131296816;
        public static int txtTarotCardMeanings2 = 2131296817;
        public static int txtTitle = 2131296818;
        public static int txtTrademark = 2131296819;
        public static int txtType = 2131296820;
        public static int txtVersion = 2131296821;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_about = 2131492892;
        public static int activity_all_cards = 2131492893;
        public static int activity_card = 2131492894;
        public static int activity_daily_tarot_reading = 2131492895;
        public static int activity_discount = 2131492896;
        public static int activity_free_full_access = 2131492897;
        public static int activity_intro = 2131492898;
        public static int activity_main = 2131492899;
        public static int activity_read_without_limits = 2131492900;
        public static int card_large = 2131492903;
        public static int card_medium = 2131492904;

        private layout() {
        }
    }

    public static final class menu {
        public static int overflow = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;

        private mipmap() {
        }
    }

    public static final class string {
        public static int about_copyright = 2131886107;
        public static int about_privacy_policy = 2131886108;
        public static int about_terms_of_service = 2131886109;
        public static int about_trademark = 2131886110;
        public static int app_label = 2131886112;
        public static int app_name = 2131886113;
        public static int card_description = 2131886128;
        public static int card_title = 2131886129;
        public static int card_type = 2131886130;
        public static int channel_description = 2131886131;
        public static int channel_name = 2131886132;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886137;
        public static int daily_tarot_reading_1 = 2131886157;
        public static int daily_tarot_reading_10 = 2131886158;
        public static int daily_tarot_reading_11 = 2131886159;
        public static int daily_tarot_reading_12 = 2131886160;
        public static int daily_tarot_reading_13 = 2131886161;
        public static int daily_tarot_reading_14 = 2131886162;
        public static int daily_tarot_reading_15 = 2131886163;
        public static int daily_tarot_reading_16 = 2131886164;
        public static int daily_tarot_reading_2 = 2131886165;
        public static int daily_tarot_reading_3 = 2131886166;
        public static int daily_tarot_reading_4 = 2131886167;
        public static int daily_tarot_reading_5 = 2131886168;
        public static int daily_tarot_reading_6 = 2131886169;
        public static int daily_tarot_reading_7 = 2131886170;
        public static int daily_tarot_reading_8 = 2131886171;
        public static int daily_tarot_reading_9 = 2131886172;
        public static int default_notification_channel_id = 2131886173;
        public static int default_web_client_id = 2131886174;
        public static int gcm_defaultSenderId = 2131886184;
        public static int google_api_key = 2131886185;
        public static int google_app_id = 2131886186;
        public static int google_crash_reporting_api_key = 2131886187;
        public static int google_storage_bucket = 2131886188;
        public static int intro_modal_button = 2131886191;
        public static int intro_modal_placeholder = 2131886192;
        public static int intro_modal_title = 2131886193;
        public static int intro_subtitle = 2131886194;
        public static int intro_title = 2131886195;
        public static int menu_about = 2131886230;
        public static int menu_rate_us = 2131886231;
        public static int paywall_title = 2131886299;
        public static int pick_a_card = 2131886300;
        public static int project_id = 2131886301;
        public static int subscribe_cta_1 = 2131886309;
        public static int subscribe_cta_2 = 2131886310;
        public static int subscribe_cta_3 = 2131886311;
        public static int subscribe_subtitle_1 = 2131886312;
        public static int subscribe_subtitle_2 = 2131886313;
        public static int subscribe_subtitle_2a = 2131886314;
        public static int subscribe_subtitle_3 = 2131886315;
        public static int subscribe_subtitle_3a = 2131886316;
        public static int subscribe_title_1 = 2131886317;
        public static int subscribe_title_2 = 2131886318;
        public static int subscribe_title_3 = 2131886319;
        public static int subtitle_daily_tarot_reading = 2131886320;
        public static int subtitle_tarot_card_meanings = 2131886321;
        public static int title_daily_tarot_reading = 2131886322;
        public static int title_greeting = 2131886323;
        public static int title_hi = 2131886324;
        public static int title_tarot_card_meanings = 2131886325;
        public static int view_all = 2131886326;

        private string() {
        }
    }

    public static final class style {
        public static int AlertDialogTheme = 2131951622;
        public static int Alert_Body_Text = 2131951616;
        public static int Alert_Button_Negative = 2131951617;
        public static int Alert_Button_Positive = 2131951618;
        public static int Alert_Title_Text = 2131951619;
        public static int BookShape = 2131951902;
        public static int BookShapeLarge = 2131951903;
        public static int Theme_RapidReads = 2131952238;
        public static int Theme_RapidReads_Immersive = 2131952239;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int splash_motion = 2132082691;

        private xml() {
        }
    }
}
