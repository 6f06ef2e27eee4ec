/*
 * Collects app-wide constants that other classes refer to by name: string keys and values, and
 * integer codes. The class has no methods and no instance state. Every member is a static final
 * String or int set from a literal, so each is a compile-time constant that Java copies into every
 * class that uses it; a changed value takes effect only in classes compiled after the change. Many
 * status and type values are digit strings such as "0" or "1", so they match only other strings,
 * never ints. Several integer codes repeat across groups, as noted below.
 */
package com.tortemex.art.constant;

/**
 * APP常量
 *
 */

public class AppContanst {
    /**
     *  变量
     */
    public static final String YOUYAN_COUNT = "youyan_message_count";
    public static final String APP_VERSION = "app_version";
    public static final String SYSYEM = "android";  //系统类型
    /**
     * Holds the same text "0" as USER_UNFOLLOW, NOT_DEFAULT_ADDRESS and ACTIVITY_MINE_EMPTY, so a
     * string equal to one is equal to all of them, and the value alone cannot tell which meaning
     * was intended.
     */
    public static final String EMPTY_COUNT = "0";
    public static final String COMMENT_COUNT = "comment_count";
    public static final String SYS_COUNT = "system_count";

    public static final String TYPE_ARTICLE = "article";
    /**
     * Go by the value, not the name: data compared against TYPE_IMAGE must carry the text "post".
     */
    public static final String TYPE_IMAGE = "post";

    //banner 标示符
    public static final String BANNER_ID = "banner_id";
    public static final String BANNER_ACTION = "banner_action";
    public static final String COMMENT = "comment_mine";
    /**
     * Banner action codes are digit strings from "1" to "11". BANNER_TO_TICKETDETAIL ("7") is
     * declared between "4" and "5", so the order in the source is not the order of the values;
     * check the whole group before picking a value for a new code.
     */
    public static final String BANNER_TO_ACTIVITES = "1";
    public static final String BANNER_TO_CONSULT = "2";
    public static final String BANNER_TO_HOT_TOPIC = "3";
    public static final String BANNER_TO_SALTDETAIL = "4";
    public static final String BANNER_TO_TICKETDETAIL = "7";
    public static final String BANNER_TO_H5 = "5";
    public static final String BANNER_TO_SEMINAR = "6";
    public static final String BANNER_TO_USERHOMEPAGE = "8";
    public static final String BANNER_TO_IMAGECONTENT = "9";
    public static final String BANNER_TO_COMMENT = "10";
    public static final String BANNER_TO_LIVE = "11";

    /**
     * The follow states are Strings while USER_TO_FOLLOW is the int 1, so each must be compared
     * with a value of its own type; for example, "1".equals(1) is false.
     */
    public static final String USER_UNFOLLOW = "0";
    public static final String USER_FOLLOW = "1";
    public static final int USER_TO_FOLLOW = 1;

    public static final String CLICK_CITY_NAME = "clickcityname";
    public static final String CLICK_CITY_ID = "clickcityid";
    public static final String DEFAULT_CITYCODE = "2";
    public static final String MY_CITY_ID = "my_city_id";
    public static final String MY_CITY_PUSH_NAME = "my_city_push_name";

    /**
     * SINGLE_PIC (101) and MULTI_PIC (102) share their values with FROM_ACTIVITY_AVATAR (101) and
     * TO_CHANGE_USER_INFO (102); code that tells codes apart only by value cannot separate these
     * pairs.
     */
    public static final int SINGLE_PIC = 101;
    public static final int MULTI_PIC = 102;
    /**
     * 303 is also the value of DELETE_FEED_SUCCESS.
     */
    public static final int SEARCH_ACTIVITES = 303;
    public static final int SEARCH_TOPIC = 304;
    public static final int COUNT_TEN = 10;
    public static final int COUNT_TWENTY = 20;
    public static final int COUNT_FIFTY = 15;
    public static final int UPDATE_PIC_TEXT_IMAGE = 302;
    public static final int USER_INFO_ALBUM = 100;
    public static final int FROM_ACTIVITY_AVATAR = 101;
    public static final String ISGIF = ".gif";

    public static final String IS_PERSON = "5";
    public static final String IS_COMPANY = "6";

    public static final String NOT_DEFAULT_ADDRESS = "0";
    public static final String IS_DEFAULT_ADDRESS = "1";

    //判断错误码状态
    public static final int SOCIAL_CODE_FOLLOW = 233;
    /**
     * The social codes here run from 233 to 245 with gaps: 235, 238 and 242 to 244 are not defined
     * in this class. A new code must avoid the values already listed.
     */
    public static final int SOCIAL_CODE_CANCEL_FOLLOW = 234;
    public static final int SOCIAL_CODE_SHARE = 236;
    public static final int SOCIAL_CODE_EMPTYCOMMENT = 237;
    public static final int SOCIAL_CODE_GOOD = 239;
    public static final int SOCIAL_CODE_CANCEL_GOOD = 240;
    public static final int SOCIAL_CODE_COMMENT_OTHER = 241;
    public static final int SOCIAL_CODE_COMMENT = 245;

    //发布活动页面编辑状态码
    public static final int TO_EDIT_SHORT = 45;
    public static final int TO_EDIT_LONG = 46;
    public static final String ADDRESS_LIST = "address_list";
    public static final String ADDRESS_EDIT_ADDRESS = "address_edit_address";

    public static final int TYPE_THIS_WEEK = 34;
    public static final int TYPE_WELFARE = 35;

    public static final String SELECT_POS = "select_position";
    public static final int MINE_ACTIVITES = 36;
    public static final int MINE_ATTEND_ACTIVITES = 37;

    public static final String UPDATE_SUCCESS = "update_success";

    // 城市选择
    public static final String DEFAULT_CITY_NAME = "北京市";
    public static final String CITY_LIST = "city_list";
    // 活动来源
    public static final String CHOOSE_ADDRESS = "choose_address";

    /**
     *< 详情>
    */
    public static final int COMMENTDIG_CODE = 301;
    //删除动态返回结果
    public static final int DELETE_FEED_SUCCESS = 303;

    /**
     * <评论列表或评论详情 常量>
     */
    public static final int LOGIN_CODE = 300;
    public static final String COMMENT_DELETE = "comment_delete";
    public static final String IS_DIG = "is_dig";
    public static final String COMMENT_ADD = "comment_add";
    public static final String DIG_COUNT = "dig_count";
    public static final String LONG_ARTICLE = "long_article";
    public static final String LONG_ARTICLE_TITLE = "long_article_title";
    public static final String MESSAGE_COMMENT_ID = "message_commen_id";

    //添加活动来源
    public static final int ACTIVITY_ACTIVITES = 16;
    /**
     * The add-activity codes run from 16 to 20. The values 16 and 17 are also
     * ACTIVITY_MINE_USERFOLLOWS and ACTIVITY_MINE_USERFOLLOWERS.
     */
    public static final int ACTIVITY_ACTIVITES_ADDRESS = 17;
    public static final int ACTIVITY_ACTIVITES_ADDRESS_EDIT = 18;
    public static final int ACTIVITY_ACTIVITES_ADDRESS_NEW = 19;
    public static final int CITY_LOCATION = 20;
    public static final String CITY_LOCATION_LAT = "city_location_lat";
    public static final String CITY_LOCATION_LON = "city_location_lon";
    public static final String CITY_LOCATION_CITYNAME = "city_location_cityname";
    public static final String CITY_LOCATION_CITYCODE = "city_location_citycode";

    //发布短帖，专栏，图片添加确认后返回标示
    public static final String UPDATE_SUCCESS_FEED = "update_success_feed";

    /**
     * <微信支付>
     */
    public static final String WX_PAY_SUCCESS = "wx_pay_success";
    public static final String WX_PAY_CANCEL = "wx_pay_cancel";
    public static final String WX_PAY_EXPECTION = "wx_pay_expection";
    //支付结束状态
    public static final String PAY_IS_END = "pay_is_end";
    public static final String SALT_CHANGE = "salt_change";

    /**
     * <个人主页>
     */
    public static final int TO_CHANGE_USER_INFO = 102;
    /**
     * The profile codes are ints from 3 to 17, with 9 and 13 unused. MY_FAVORITE (14) is declared
     * after BE_SALT (15), and MY_COUPON (12) equals CODE_FOR_WRITE_PERMISSION.
     */
    public static final int ACTIVITY_MINE_MESSAGE = 3;
    public static final int ACTIVITY_MINE_SETTING = 4;
    public static final int ACTIVITY_MINE_USERINFO = 5;
    public static final int ACTIVITY_MINE_USERINFO_ACTIVITY = 6;
    public static final int ACTIVITY_MINE_USERINFO_SALT = 7;
    public static final int ACTIVITY_MINE_MY_TICKET = 8;
    public static final int ACTIVITY_MINE_MY_ORDER = 10;
    public static final int ACTIVITY_MINE_MY_ADDRESS = 11;
    public static final int ACTIVITY_MINE_MY_COUPON = 12;
    public static final int ACTIVITY_MINE_BE_SALT = 15;
    public static final int ACTIVITY_MINE_MY_FAVORITE = 14;
    public static final int ACTIVITY_MINE_USERFOLLOWS = 16;
    public static final int ACTIVITY_MINE_USERFOLLOWERS = 17;

    public static final int USER_INFO_CROP = 200;

    public static final String CROP_FILE_PATH = "crop_file_path";
    public static final String CROP_PIC_BITMAP = "crop_pic_bitmap";

    public static final String SCREEN_WIDTH = "screen_width";
    public static final String SCREEN_HEIGHT = "screen_height";
    public static final String USER_AVATAR_BYTE = "user_avatar_byte";

    public static final int MESSAGE_FOR_RESULT = 1000;

    public static final String USER_INFO_CHANGE = "user_info_change";
    public static final String CANCEL_COLLECTION_ID = "cancel_collection_id";
    public static final String CANCEL_COLLECTION = "cancel_collection";

    public static final String PUSH_STATE = "push_state";

    // 关注、允许推送、和广场改变状态的回调
    public static final String IS_INTEREST = "is_interest";
    public static final String HOME_FOLLOW = "home_follow";
    public static final String HOME_CANCEL_FOLLOW = "home_cancel_follow";
    public static final String DISCOVER_CHANGE = "discover_change";
    public static final String SALT_FRAGMENT = "salt_fragment";
    public static final String DISCOVER_FRAGMENT = "discover_fragment";
    public static final String MESSAGE_CHANGE = "message_change";
    public static final String HOME_FRAGMENT = "home_fragment";
    public static final String MINE_FRAGMENT = "mine_fragment";

    //搜索的
    public static final String SEARCH_USER_FRAGMENT = "search_user_fragment";
    public static final String SEARCH_ACTIVITES_FRAGMENT = "search_activites_fragment";
    public static final String SEARCH_SALT_FRAGMENT = "search_salt_fragment";
    public static final String SEARCH_ACTIVITES_CHOOSE = "search_activites_choose";
    public static final String SEARCH_TOPIC_CHOOSE = "search_topic_choose";

    public static final int LOGIN_MESSAGE = 1002;

    public static final String SEARCH_HISTORY = "search_history";

    // 权限申请
    public static final int CODE_FOR_WRITE_PERMISSION = 12;
    /**
     * These request codes (12, 13) differ from PERMISSIONS_WRITE and PERMISSIONS_READ (1, 2), so a
     * request and the handling of its result must both use codes from the same group.
     */
    public static final int CODE_FOR_READ_PERMISSION = 13;
    public static final String MY_ORDER_ACTIVITY_FINISH = "my_order_activity_finish";

    /**
     * Unlike the int ACTIVITY_MINE_* codes above, this one is a String, so it can never equal any
     * of them.
     */
    public static final String ACTIVITY_MINE_EMPTY = "0";
    /**
     * The values 1, 2 and 3 are also used by PERMISSIONS_WRITE, PERMISSIONS_READ and
     * PERMISSIONS_CAMERA.
     */
    public static final int JPUSH_SET_ALIAS = 1;
    public static final int JPUSH_SET_TAGS = 2;
    public static final int JPUSH_DELETE_ALIAS = 3;

    // 权限申请
    public static final int PERMISSIONS_WRITE = 1;
    public static final int PERMISSIONS_READ = 2;
    public static final int PERMISSIONS_CAMERA = 3;
    public static final int PERMISSIONS_LOCATION = 4;
    // 订单状态
    public static final String ORDER_WAIT_PAY = "1";
    /**
     * The order states are the non-contiguous strings "1", "4", "5", "7" and "9", so a state
     * cannot be tested by a numeric range; compare it with each constant.
     */
    public static final String ORDER_ETICKET_SUCCESS = "4";
    public static final String ORDER_IS_END = "5";
    public static final String ORDER_ETICKET_SUCCESS_FREE = "7";
    public static final String ORDER_CANCEL_PAY = "9";
}
