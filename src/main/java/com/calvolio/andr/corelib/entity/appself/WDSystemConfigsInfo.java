/*
 * Keeps server configuration values as public string fields, including numeric-looking ones such
 * as "30", "3" and "6", so any reader needing a number must parse the text. The first group has
 * initial values, so reading one before it is filled gives that default rather than null.
 */
package com.calvolio.andr.corelib.entity.appself;

public class WDSystemConfigsInfo {

    public String android_auto_check_for_update = "";
    public String s_android_latest_version = "";
    public String android_need_third_login = "1";
    public String enable_ping = "";
    public String s_min_compatible_version_android = "4";
    /**
     * Numbers are stored as text here; parsing happens wherever they are used, not in this class.
     */
    public String service_exception_time_out = "30";
    public String service_heartbeet_frequency = "3";
    public String service_miss_heartbeet_as_exception = "6";

    public String html_dynamic_share_url = "";
    public String login_authorize_qrcode_redirect_url = "";
    public String login_authorize_qrcode_redirect_v2_url = "";
    public String html_qrcode_commom_url = "";
    public String user_account_destory_contact = "";

    /**
     * From here on no field has an initializer, so each starts as null rather than "" and readers
     * must check for null.
     */
    public String popon_helper_url;
    public String popon_tutor_official_uid;
    public String otp_dynamic_code;
    public String service_min_price;
    public String s_popon_profile_url;
    public String s_popon_tutor_note_url;
    public String s_popcoin_instructions_url;
    public String tutor_service_level_url;
    public String user_gcp_url;
    public String html_campx_group;
    public String html_campx_introduction;
    public String html_campx_continue_settlement;
}
