package pt.privotor.comboios;

/**
 * Wrapper class for all constant values, including resources.
 */
public final class R {
    private R() {}

    public static final class anim {
        public static int anim=2130771980;
        private anim() {}
    }

    public static final class array {
        public static int stations_array_new=2130903040;
        private array() {}
    }

    public static final class color {
        public static int calendar_selected_day_bg=2131099699;
        public static int grey=2131099769;
        public static int main_color=2131100207;
        public static int primaryDarkColor=2131100429;
        public static int secondary_color=2131100440;
        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin=2131165265;
        public static int activity_vertical_margin=2131165266;
        private dimen() {}
    }

    public static final class drawable {
        public static int ab_background_textured_comboios=2131230760;
        public static int ab_bottom_solid_comboios=2131230761;
        public static int ab_solid_comboios=2131230762;
        public static int ab_stacked_solid_comboios=2131230763;
        public static int ab_texture_tile_comboios=2131230764;
        public static int ab_transparent_comboios=2131230765;
        public static int btn_cab_done_comboios=2131230851;
        public static int btn_cab_done_default_comboios=2131230852;
        public static int btn_cab_done_focused_comboios=2131230853;
        public static int btn_cab_done_pressed_comboios=2131230854;
        public static int btn_comboios=2131230859;
        public static int cab_background_bottom_comboios=2131230864;
        public static int cab_background_top_comboios=2131230865;
        public static int comboios_list_selector=2131230867;
        public static int filter_button=2131230892;
        public static int green_background=2131230895;
        public static int ic_access_time=2131230896;
        public static int ic_action_history=2131230897;
        public static int ic_action_navigation_more_vert=2131230898;
        public static int ic_action_search_icon_hi=2131230899;
        public static int ic_action_swap_vert=2131230900;
        public static int ic_content_report=2131230910;
        public static int ic_history=2131230911;
        public static int ic_launcher=2131230913;
        public static int ic_schedule_points=2131230921;
        public static int ic_social_mood=2131230923;
        public static int ic_train=2131230924;
        public static int list_focused_comboios=2131230926;
        public static int list_pressed_comboios=2131230927;
        public static int menu_dropdown_panel_comboios=2131230949;
        public static int progress_bg_comboios=2131231003;
        public static int progress_horizontal_comboios=2131231004;
        public static int progress_primary_comboios=2131231005;
        public static int progress_secondary_comboios=2131231006;
        public static int selectable_background_comboios=2131231007;
        public static int spinner_ab_default_comboios=2131231008;
        public static int spinner_ab_disabled_comboios=2131231009;
        public static int spinner_ab_focused_comboios=2131231010;
        public static int spinner_ab_pressed_comboios=2131231011;
        public static int spinner_background_ab_comboios=2131231012;
        public static int tab_background_colors=2131231013;
        public static int tab_indicator_ab_comboios=2131231014;
        public static int tab_selected_comboios=2131231015;
        public static int tab_selected_focused_comboios=2131231016;
        public static int tab_selected_pressed_comboios=2131231017;
        public static int tab_unselected_comboios=2131231018;
        public static int tab_unselected_focused_comboios=2131231019;
        public static int tab_unselected_pressed_comboios=2131231020;
        private drawable() {}
    }

    public static final class id {
        public static int action_clear_hist=2131296311;
        public static int action_settings=2131296321;
        public static int adView=2131296325;
        public static int arrivalDate=2131296336;
        public static int asd=2131296338;
        public static int btn_search=2131296356;
        public static int btn_switch=2131296357;
        public static int button=2131296358;
        public static int calendar_view=2131296361;
        public static int ck_alfa=2131296374;
        public static int ck_intercidades=2131296375;
        public static int ck_internacional=2131296376;
        public static int ck_regional=2131296377;
        public static int ck_urbanos=2131296378;
        public static int cocomenina=2131296383;
        public static int datepicker_layout=2131296400;
        public static int departureDate=2131296406;
        public static int dia=2131296412;
        public static int drawer_layout=2131296426;
        public static int dur=2131296428;
        public static int et_search=2131296442;
        public static int feedback=2131296447;
        public static int from=2131296462;
        public static int from_layout=2131296463;
        public static int greve_layout=2131296470;
        public static int imageView=2131296487;
        public static int left_drawer=2131296500;
        public static int left_drawer_lv=2131296501;
        public static int line=2131296504;
        public static int linearLayout=2131296508;
        public static int linearLayout2=2131296509;
        public static int list=2131296510;
        public static int lv_details=2131296513;
        public static int lv_history=2131296514;
        public static int lv_schedule=2131296515;
        public static int lv_stations=2131296516;
        public static int mes=2131296542;
        public static int more=2131296552;
        public static int msg=2131296554;
        public static int my_awesome_toolbar=2131296579;
        public static int name=2131296580;
        public static int no=2131296589;
        public static int noticia=2131296593;
        public static int progressbar=2131296635;
        public static int rem_pub=2131296639;
        public static int sadf=2131296648;
        public static int scroolview=2131296659;
        public static int search=2131296660;
        public static int share=2131296674;
        public static int share_button=2131296675;
        public static int station=2131296704;
        public static int tabs=2131296710;
        public static int textView=2131296731;
        public static int textView2=2131296732;
        public static int textView3=2131296733;
        public static int time=2131296743;
        public static int title=2131296744;
        public static int to=2131296747;
        public static int to_layout=2131296748;
        public static int tv_arrive=2131296764;
        public static int tv_data=2131296765;
        public static int tv_depart=2131296766;
        public static int tv_dur=2131296767;
        public static int tv_from=2131296768;
        public static int tv_nhops=2131296769;
        public static int tv_price=2131296770;
        public static int tv_to=2131296771;
        public static int tv_type=2131296772;
        public static int txt_dur=2131296773;
        public static int txt_price=2131296774;
        public static int txt_type=2131296775;
        public static int typeLayout=2131296776;
        public static int version=2131296782;
        public static int vpPager=2131296791;
        public static int webview=2131296792;
        public static int yes=2131296799;
        private id() {}
    }

    public static final class layout {
        public static int actionbar_search=2131492892;
        public static int activity_date_picker=2131492893;
        public static int activity_main=2131492894;
        public static int activity_schedules=2131492895;
        public static int activity_search_station=2131492896;
        public static int activity_strike=2131492897;
        public static int adapter_dialog_details=2131492898;
        public static int adapter_historic=2131492899;
        public static int adapter_schedule=2131492900;
        public static int adapter_schedule_details=2131492901;
        public static int adapter_stationlist=2131492902;
        public static int adapter_strikes=2131492903;
        public static int buyticket_layout=2131492907;
        public static int dialog_details=2131492924;
        public static int dialog_filter=2131492925;
        public static int dialog_rate=2131492926;
        public static int drawer_item=2131492927;
        public static int history=2131492928;
        public static int my_toolbar=2131492983;
        public static int search=2131492991;
        public static int test=2131492996;
        private layout() {}
    }

    public static final class menu {
        public static int menu_alarm_manager=2131623936;
        public static int menu_date_picker=2131623937;
        public static int menu_main=2131623938;
        public static int menu_options=2131623939;
        public static int menu_schedules=2131623940;
        public static int menu_search_station=2131623941;
        public static int menu_strike=2131623942;
        private menu() {}
    }

    public static final class string {
        public static int action_settings=2131755035;
        public static int adapter_dur=2131755036;
        public static int app_name=2131755038;
        public static int details_direct=2131755077;
        public static int details_hops=2131755078;
        public static int details_price=2131755079;
        public static int details_type=2131755080;
        public static int details_ukn=2131755081;
        public static int drawer_buy=2131755082;
        public static int drawer_problem=2131755083;
        public static int drawer_strike=2131755084;
        public static int historic_no=2131755094;
        public static int no=2131755202;
        public static int no_internet_message=2131755203;
        public static int no_results=2131755204;
        public static int no_strikes=2131755205;
        public static int popup_searching=2131755222;
        public static int popup_sendsms=2131755223;
        public static int popup_share=2131755224;
        public static int search=2131755232;
        public static int search_date=2131755233;
        public static int search_date_today=2131755234;
        public static int search_dest=2131755235;
        public static int search_dest_desc=2131755236;
        public static int search_no_dest=2131755238;
        public static int search_no_origin=2131755239;
        public static int search_nothing=2131755240;
        public static int search_origin=2131755241;
        public static int search_origin_desc=2131755242;
        public static int search_type_ap=2131755243;
        public static int search_type_int=2131755244;
        public static int search_type_intercities=2131755245;
        public static int search_type_reg=2131755246;
        public static int search_type_urb=2131755247;
        public static int signing=2131755253;
        public static int tab_hist=2131755255;
        public static int tab_search=2131755256;
        public static int title_activity_alarm_manager=2131755257;
        public static int title_activity_date_picker=2131755258;
        public static int title_activity_schedules=2131755259;
        public static int title_activity_search_station=2131755260;
        public static int title_activity_strike=2131755261;
        public static int topbar_clean_hist=2131755262;
        public static int unavailable_results=2131755263;
        public static int unavailable_strikes=2131755264;
        public static int yes=2131755266;
        private string() {}
    }

    public static final class style {
        public static int AppTheme=2131820555;
        public static int DrawerArrowStyle=2131820839;
        private style() {}
    }

}
