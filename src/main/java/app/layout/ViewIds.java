/*
 * Names int identifiers that other classes read through these fields; there are no methods, and no
 * field depends on another. Inline values are constant variables that javac copies into each
 * reading class, while blank finals receive their numbers from the static block on first
 * initialization and are read from the field at run time. Names such as create_account,
 * forgot_password, sign_in, learn_more, no_code and update_core_app also exist in StringIds with
 * other numbers, so the class prefix decides which value a caller gets.
 */
package app.layout;

public final class ViewIds {
    /**
     * action0 is 2131755386, while action_bar, next by name, is 2131755101; field order follows
     * names, not values.
     */
    public static final int action0 = 2131755386;
    public static final int action_bar = 2131755101;
    public static final int action_bar_activity_content = 2131755008;
    public static final int action_bar_container = 2131755100;
    public static final int action_bar_root = 2131755096;
    public static final int action_bar_spinner = 2131755009;
    public static final int action_bar_subtitle = 2131755073;
    public static final int action_bar_title = 2131755072;
    public static final int action_context_bar = 2131755102;
    public static final int action_divider = 2131755390;
    public static final int action_menu_divider = 2131755010;
    public static final int action_menu_presenter = 2131755011;
    public static final int action_mode_bar = 2131755098;
    public static final int action_mode_bar_stub = 2131755097;
    public static final int action_mode_close_button = 2131755074;
    public static final int activity_chooser_view_content = 2131755075;
    public static final int alertTitle = 2131755085;
    /**
     * allow_access_button and the other fields declared without a value are blank finals that the
     * static block must assign exactly once, so none of them can be a switch case label or an
     * annotation value.
     */
    public static final int allow_access_button;
    public static final int always = 2131755061;
    public static final int app_explanation;
    public static final int app_icons;
    public static final int beginning = 2131755057;
    public static final int buttonPanel = 2131755091;
    public static final int cancel_action = 2131755387;
    public static final int checkbox = 2131755093;
    public static final int chronometer = 2131755393;
    public static final int collapseActionView = 2131755062;
    public static final int contentPanel = 2131755086;
    public static final int continue_as_button;
    public static final int core_app_update_text;
    /**
     * create_account (2131755262) and create_account_button (2131755255) are separate fields with
     * values seven apart; StringIds.create_account is a third value, 2131230841.
     */
    public static final int create_account;
    public static final int create_account_button;
    public static final int custom = 2131755090;
    public static final int customPanel = 2131755089;
    public static final int decor_content_parent = 2131755099;
    public static final int default_activity_button = 2131755078;
    public static final int dfb_email;
    public static final int disableHome = 2131755022;
    public static final int dropbox_logo;
    public static final int edit_query = 2131755103;
    /**
     * email (2131755244), email_suggestion (2131755245) and password (2131755246) sit just after
     * first_name and last_name at 2131755242 and 2131755243, while email_prefill stands apart at
     * 2131755269.
     */
    public static final int email;
    public static final int email_prefill;
    public static final int email_suggestion;
    public static final int end = 2131755042;
    public static final int end_padder = 2131755398;
    public static final int expand_activities_button = 2131755076;
    public static final int expanded_menu = 2131755092;
    public static final int first_name;
    public static final int forgot_password;
    public static final int frag_container;
    public static final int home = 2131755012;
    public static final int homeAsUp = 2131755023;
    public static final int icon = 2131755080;
    public static final int ifRoom = 2131755063;
    public static final int image = 2131755077;
    public static final int info = 2131755397;
    public static final int js_host;
    public static final int jump_to_settings;
    public static final int key_desc;
    public static final int key_title;
    public static final int last_name;
    public static final int learn_more;
    public static final int learn_more_button;
    public static final int line1 = 2131755391;
    public static final int line3 = 2131755395;
    public static final int listMode = 2131755019;
    public static final int list_item = 2131755079;
    public static final int lock_code_prompt;
    /**
     * lock_digit_1 to lock_digit_4 hold 2131755411 to 2131755414, so lock_digit_1 + (n - 1) gives
     * digit n for n from 1 to 4. Together with key_title, key_desc, lock_logo,
     * lock_digit_container, lock_code_prompt and pin_keyboard, they fill the unbroken run
     * 2131755407 to 2131755416.
     */
    public static final int lock_digit_1;
    public static final int lock_digit_2;
    public static final int lock_digit_3;
    public static final int lock_digit_4;
    public static final int lock_digit_container;
    public static final int lock_logo;
    public static final int media_actions = 2131755389;
    public static final int middle = 2131755058;
    public static final int multiply = 2131755047;
    public static final int never = 2131755064;
    public static final int no_code;
    public static final int none = 2131755024;
    public static final int normal = 2131755020;
    public static final int not_you_button;
    public static final int not_you_dfb_button;
    public static final int parentPanel = 2131755082;
    public static final int password;
    public static final int password_strength_label;
    public static final int personal_dropbox_explanation;
    public static final int pin_keyboard;
    public static final int progress_circular = 2131755014;
    public static final int progress_horizontal = 2131755015;
    public static final int radio = 2131755095;
    public static final int reinstall_explanation;
    public static final int resend_code_button;
    public static final int screen = 2131755048;
    public static final int scrollView = 2131755087;
    public static final int scroll_view;
    public static final int search_badge = 2131755105;
    public static final int search_bar = 2131755104;
    public static final int search_button = 2131755106;
    public static final int search_close_btn = 2131755111;
    public static final int search_edit_frame = 2131755107;
    public static final int search_go_btn = 2131755113;
    public static final int search_mag_icon = 2131755108;
    public static final int search_plate = 2131755109;
    public static final int search_src_text = 2131755110;
    public static final int search_voice_btn = 2131755114;
    public static final int select_dialog_listview = 2131755115;
    public static final int send_email_button;
    public static final int shortcut = 2131755094;
    public static final int showCustom = 2131755025;
    public static final int showHome = 2131755026;
    public static final int showTitle = 2131755027;
    public static final int sign_in;
    public static final int sign_in_button;
    public static final int spinner = 2131755153;
    public static final int split_action_bar = 2131755016;
    public static final int src_atop = 2131755049;
    public static final int src_in = 2131755050;
    public static final int src_over = 2131755051;
    public static final int status_bar_latest_event_content = 2131755388;
    /**
     * Set to 2131755533 in the static block, with jump_to_settings at 2131755534; these are the
     * two largest values in this class. StringIds has its own storage_permission_lockout_step_1 at
     * 2131231298.
     */
    public static final int storage_permission_lockout_step_1;
    public static final int storage_permission_request_checkbox;
    /**
     * The four meter fields take 2131755247 to 2131755250, and password_strength_label,
     * storage_permission_request_checkbox, terms_checkbox, terms_button and create_account_button
     * continue the run to 2131755255. StringIds has five password_strength levels against these
     * four meters.
     */
    public static final int strength_meter_0;
    public static final int strength_meter_1;
    public static final int strength_meter_2;
    public static final int strength_meter_3;
    public static final int submit_area = 2131755112;
    public static final int tabMode = 2131755021;
    public static final int terms_button;
    public static final int terms_checkbox;
    /**
     * text is 2131755396 and text2 is 2131755394, so the numbered name has the smaller value.
     */
    public static final int text = 2131755396;
    public static final int text2 = 2131755394;
    public static final int textSpacerNoButtons = 2131755088;
    public static final int this_app_update_text;
    public static final int time = 2131755392;
    public static final int title = 2131755081;
    public static final int title_template = 2131755084;
    public static final int topPanel = 2131755083;
    /**
     * two_factor_code (2131755273), verify_code_button (2131755274), no_code (2131755275) and
     * resend_code_button (2131755276) are consecutive, as are unlink_subtitle, unlink_app_icons,
     * unlink_body and unlink_button at 2131755277 to 2131755280.
     */
    public static final int two_factor_code;
    public static final int unlink_app_icons;
    public static final int unlink_body;
    public static final int unlink_button;
    public static final int unlink_subtitle;
    public static final int up = 2131755017;
    public static final int update_core_app;
    public static final int update_this_app;
    public static final int useLogo = 2131755028;
    public static final int user_display_string;
    public static final int verify_code_button;
    public static final int withText = 2131755065;
    public static final int wrap_content = 2131755069;

    // Assigned here rather than inline so other classes don't inline them as compile-time constants
    static {
        // Runs once on this class's first active use, such as another class reading
        // allow_access_button; reading an inline field like action0 does not trigger it. Before it
        // completes, every blank final reads as zero.
        allow_access_button = 2131755265;
        app_explanation = 2131755241;
        app_icons = 2131755264;
        continue_as_button = 2131755235;
        core_app_update_text = 2131755237;
        create_account = 2131755262;
        create_account_button = 2131755255;
        dfb_email = 2131755259;
        dropbox_logo = 2131755240;
        email = 2131755244;
        email_prefill = 2131755269;
        email_suggestion = 2131755245;
        first_name = 2131755242;
        forgot_password = 2131755268;
        // frag_container at 2131755120 is far below the other block values, which start at
        // 2131755235 with continue_as_button.
        frag_container = 2131755120;
        js_host = 2131755256;
        jump_to_settings = 2131755534;
        key_desc = 2131755408;
        key_title = 2131755407;
        last_name = 2131755243;
        learn_more = 2131755281;
        learn_more_button = 2131755258;
        lock_code_prompt = 2131755415;
        lock_digit_1 = 2131755411;
        lock_digit_2 = 2131755412;
        lock_digit_3 = 2131755413;
        lock_digit_4 = 2131755414;
        lock_digit_container = 2131755410;
        lock_logo = 2131755409;
        no_code = 2131755275;
        // not_you_button is 2131755236 and not_you_dfb_button is 2131755260; the dfb_email field
        // at 2131755259 lies next to the second.
        not_you_button = 2131755236;
        not_you_dfb_button = 2131755260;
        password = 2131755246;
        password_strength_label = 2131755251;
        personal_dropbox_explanation = 2131755257;
        pin_keyboard = 2131755416;
        reinstall_explanation = 2131755266;
        resend_code_button = 2131755276;
        scroll_view = 2131755239;
        send_email_button = 2131755261;
        sign_in = 2131755263;
        sign_in_button = 2131755267;
        storage_permission_lockout_step_1 = 2131755533;
        storage_permission_request_checkbox = 2131755252;
        strength_meter_0 = 2131755247;
        strength_meter_1 = 2131755248;
        strength_meter_2 = 2131755249;
        strength_meter_3 = 2131755250;
        terms_button = 2131755254;
        terms_checkbox = 2131755253;
        this_app_update_text = 2131755270;
        two_factor_code = 2131755273;
        unlink_app_icons = 2131755278;
        unlink_body = 2131755279;
        unlink_button = 2131755280;
        unlink_subtitle = 2131755277;
        update_core_app = 2131755238;
        update_this_app = 2131755271;
        user_display_string = 2131755272;
        verify_code_button = 2131755274;
    }
}
