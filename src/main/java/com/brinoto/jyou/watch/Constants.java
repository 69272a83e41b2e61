/*
 * Collects the app's fixed values in one class of static fields with no methods: broadcast action
 * strings that components exchange, Bluetooth GATT service and characteristic UUIDs, one-byte
 * command codes, string keys, server endpoints, numeric result and state codes, and time and sleep
 * thresholds. Nothing here holds changing state except the four non-final UUID strings, which are
 * public and could be reassigned. The UUID objects built from those strings are fixed once the
 * class initializes. Two parts of the program agree on a value only by reading the same field,
 * since every value is a plain literal or a sum of literals.
 */
package com.brinoto.jyou.watch;

import java.util.UUID;

/**
 * Fields that are static final with a literal or constant expression are compile-time constants.
 * Java copies their values into every class that reads them, so after changing one here those
 * classes must be recompiled. The UUID fields and the non-final strings are instead read at run
 * time.
 */
public class Constants {

    /**
     * These package and brand strings are literals only, and nothing in this class checks them
     * against the running app.
     */
    public static final String APP_PACKAGE_NAME = "com.taidian.jyou";
    public static final String FIRMWARE_PACKAGE_NAME = "com.taidian.jyou.bin";
    public static final String WECHAT_MANUFACTURE = "taidian";
    public static final String BRAND = "jyou";
    /**
     * Android's NotificationManager treats a later notify or cancel with the same id and tag as
     * the same notification. Reusing this fixed value therefore replaces a notification rather
     * than stacking another.
     */
    public static final int serviceNotificationId = 5678;
    //连接动作
    public static final String ACTION_STATE_CONNECTED = "com.brinoto.jyou.ACTION_STATE_CONNECTED";

    /**
     * Each action string matches a broadcast only by its exact text. The prefixes are not the same
     * across this list, so senders and receivers should both use the field rather than rebuilding
     * the string from a prefix.
     */
    public static final String ACTION_STATE_DISCONNECTED = "com.brinoto.jyou.ACTION_STATE_DISCONNECTED";
    //更新睡眠数据
    public static final String ACTION_UPDATE_SLEEP_DATA = "com.brinoto.jyou.ACTION_UPDATE_SLEEP_DATA";
    //更新步数
    public static final String ACTION_UPDATE_STEP_DATA = "com.brinoto.jyou.ACTION_UPDATE_STEP_DATA";
    //更新手表信息
    public static final String ACTION_UPDATE_WATCH_INFO = "com.brinoto.jyou.ACTION_UPDATE_WATCH_INFO";
    //更新最大心跳
    public static final String ACTION_UPDATE_MAX_HEART = "com.brinoto.jyou.ACTION_UPDATE_MAX_HEART";
    //更新当前心跳
    public static final String ACTION_UPDATE_CURRENT_HEART = "com.brinoto.jyou.ACTION_UPDATE_CURRENT_HEART";

    // 开启心跳测量动作
    public static final String ACTION_OPEN_HEART = "com.brinoto.jyou.ACTION_OPEN_HEART";

    // 关闭心跳测量动作
    public static final String ACTION_CLOSE_HEART = "com.brinoto.jyou.ACTION_CLOSE_HEART";

    // 设置闹钟消息
    public static final String ACTION_SEND_ALARM_TO_WATCH = "com.brinoto.jyou.ACTION_SEND_ALARM_TO_WATCH";

    // 设置同步时间
    public static final String ACTION_SEND_TIME_TO_WATCH = "com.brinoto.jyou.ACTION_SEND_TIME_TO_WATCH";

    // 设置心跳阀值
    public static final String ACTION_SEND_HEART_TARG_TO_WATCH = "com.brinoto.jyou.ACTION_SEND_HEART_TARG_TO_WATCH";

    // 设置提醒方式
    public static final String ACTION_SEND_REMIND_WAY_TO_WATCH = "com.brinoto.jyou.ACTION_SEND_REMIND_WAY_TO_WATCH";

    // 发送目标步数
    public static final String ACTION_SEND_TARGET_STEP_TO_WATCH = "com.brinoto.jyou.ACTION_SEND_TARGET_STEP_TO_WATCH";

    // 发送拍照广播
    public static final String ACTION_TAKE_PHOTO = "com.brinoto.jyou.ACTION_TAKE_PHOTO";

    /**
     * The text differs from ACTION_TAKE_PHOTO above, so a receiver filtered on one of the two does
     * not see broadcasts sent with the other.
     */
    public static final String ACTION_TACKPICTURE = "com.brinoto.jyou.ACTION_TACKPICTURE";

    // 关闭蓝牙连接
    public static final String ACTION_CLOSE_CONNECT = "com.brinoto.jyou.ACTION_CLOSE_CONNECT";

    // 查找手机
    public static final String ACTION_FIND_PHONE = "com.brinoto.jyou.ACTION_FIND_PHONE";

    /**
     * This and ACTION_UPDATE_WATCH_START below are two separate actions, so an IntentFilter that
     * wants both has to add each one.
     */
    public static final String ACTION_UPDATE_WATCH_END = "com.brinoto.jyou.ACTION_UPDATE_WATCH_END";

    public static final String ACTION_UPDATE_WATCH_START = "com.brinoto.jyou.ACTION_UPDATE_WATCH_START";

    // 连接失败
    public static final String ACTION_CONNECTE_FAILED = "com.brinoto.jyou.ACTION_CONNECTE_FAILED";

    // 读取历史步数
    public static final String ACTION_READ_HISTORY_STEP = "com.brinoto.jyou.ACTION_READ_HISTORY_STEP";
    // 读取历史睡眠
    public static final String ACTION_READ_HISTORY_SLEEP = "com.brinoto.jyou.ACTION_READ_HISTORY_SLEEP";

    /**
     * From here on the strings use a different package-style prefix from most of those above.
     * Matching depends only on the full string value.
     */
    public static final String ACTION_FIND_WRIST_BAND = "com.sunwaylife.jyou.ACTION_FIND_WRIST_BAND";

    public static final String ACTION_SEND_SEDENTARY_TIME = "com.sunwaylife.jyou.ACTION_SEND_SEDENTARY_TIME";

    public static final String ACTION_SWITCH_TO_PHOTO_MODEL = "com.sunwaylife.jyou.ACTION_SWITCH_TO_PHOTO_MODEL";

    public static final String ACTION_READ_CURRENT_STEP = "com.sunwaylife.jyou.ACTION_READ_CURRENT_STEP";

    public static final String ACTION_READ_HISTORY_SLEEP_COUNT = "com.sunwaylife.jyou.ACTION_READ_HISTORY_SLEEP_COUNT";

    public static final String ACTION_RECEIVE_WATCH_MAC = "com.sunwaylife.jyou.ACTION_RECEIVE_MAC";

    public static final String ACTION_DISCONNECT_REMIND = "com.sunwaylife.jyou.ACTION_DISCONNECT_REMIND";

    public static final String ACTION_AUTO_DETECT_HEART = "com.sunwaylife.jyou.ACTION_AUTO_DETECT_HEART";

    public static final String ACTION_POWER_MANAGE = "com.sunwaylife.jyou.ACTION_POWER_MANAGE";
    //返回特征值
    public static final String ACTION_GATT_CHARACTERISTIC_CHANGED = "com.jianyun.jyou.ACTION_GATT_CHARACTERISTIC_CHANGED";

    //Notification
    public static final String ACTION_LINE_MESSAGE_NOTIFY = "com.sunwaylife.jyou.ACTION_LINE_MESSAGE_NOTIFY";

    /**
     * There is one action per messaging app, seven in all counting ACTION_LINE_MESSAGE_NOTIFY
     * above. The message_ keys near the end of the class have the same seven-way split.
     */
    public static final String ACTION_QQ_MESSAGE_NOTIFY = "com.sunwaylife.jyou.ACTION_QQ_MESSAGE_NOTIFY";

    public static final String ACTION_WECHAT_MESSAGE_NOTIFY = "com.sunwaylife.jyou.ACTION_WECHAT_MESSAGE_NOTIFY";

    public static final String ACTION_FACEBOOK_MESSAGE_NOTIFY = "com.sunwaylife.jyou.ACTION_FACEBOOK_MESSAGE_NOTIFY";

    public static final String ACTION_WHATSAPP_MESSAGE_NOTIFY = "com.sunwaylife.jyou.ACTION_WHATSAPP_MESSAGE_NOTIFY";

    public static final String ACTION_SKYPE_MESSAGE_NOTIFY = "com.sunwaylife.jyou.ACTION_SKYPE_MESSAGE_NOTIFY";

    public static final String ACTION_TWITTER_MESSAGE_NOTIFY = "com.sunwaylife.jyou.ACTION_TWITTER_MESSAGE_NOTIFY";

    public static final String ACTION_REBOOT_TO_UPGRADE = "com.sunwaylife.jyou.ACTION_REBOOT_TO_UPGRADE";

    public static final String ACTION_REBOOT_TO_LOW_POWER = "com.sunwaylife.jyou.ACTION_REBOOT_TO_LOW_POWER";

    public static final String ACTION_CHANGE_USER_ID = "com.sunwaylife.jyou.ACTION_CHANGE_USER_ID";

    public static final String ACTION_UPDATE_SLEEP_TIME = "com.brinoto.jyou.ACTION_UPDATE_SLEEP_TIME";

    public static final String ACTION_UPDATE_NOON_TIME = "com.brinoto.jyou.ACTION_UPDATE_NOON_TIME";

    public static final String ACTION_UPDATE_STEP_TYPE = "com.brinoto.jyou.ACTION_UPDATE_STEP_TYPE";

    public static final String ACTION_UPDATE_ALARM = "com.brinoto.jyou.ACTION_UPDATE_ALARM";

    public static final String ACTION_WATCH_POEWR_CHANGE = "com.brinoto.jyou.ACTION_WATCH_POEWR_CHANGE";


    // 系统类型
    public static final String ACTION_TELEPHONY_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    /**
     * This is back under the app's own prefix after the SMS action above. That SMS action is the
     * only one here defined by Android itself, and Android delivers it only to receivers holding
     * the RECEIVE_SMS permission.
     */
    public static final String ACTION_ENABLE_NOTIFICATION = "com.brinoto.jyou.ACTION_ENABLE_NOTIFICATION";
    /**
     * The four strings share the Bluetooth base UUID layout, 0000xxxx-0000-1000-8000-00805f9b34fb,
     * and differ only in the 16-bit xxxx part. Because they are public and not final, callers read
     * them at run time instead of holding copies.
     */
    public static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
    public static String SAMPLE128_SERVICE_CONFIG = "000056ff-0000-1000-8000-00805f9b34fb";
    public static String SAMPLE128_CHARACTERISTIC_RECIVE = "000033f4-0000-1000-8000-00805f9b34fb";
    public static String SAMPLE128_CHARACTERISTIC_WRITE = "000033f3-0000-1000-8000-00805f9b34fb";

    /**
     * These are built once during class initialization from the strings above, and static
     * initializers run in textual order, so those strings must stay declared first.
     * UUID.fromString throws IllegalArgumentException on a malformed string, which would surface
     * as ExceptionInInitializerError on first use of the class. Reassigning a string later leaves
     * these UUID objects unchanged.
     */
    public static final UUID SAMPLE128_UUID_SERVICE = UUID.fromString(SAMPLE128_SERVICE_CONFIG);
    public static final UUID SAMPLE128_UUID_CHARACTERISTIC_RECIVE = UUID.fromString(SAMPLE128_CHARACTERISTIC_RECIVE);
    public static final UUID SAMPLE128_UUID_CHARACTERISTIC_WRITE = UUID.fromString(SAMPLE128_CHARACTERISTIC_WRITE);

    // 开始编号值

    public static final byte SET_HEART_TARG_DATE = 0x01;

    /**
     * Command codes sent as single bytes. Every value in this group is distinct and below 0x80, so
     * each fits a signed byte without a cast. A new code of 0x80 or more needs an explicit (byte)
     * cast and reads back negative; for example, (byte) 0x80 is -128. The list is not in numeric
     * order, so check the whole group before picking a new value.
     */
    public static final byte SET_HEART_WATCH = 0x02;

    public static final byte SET_MESSAGE_WATCH = 0x04;

    public static final byte SET_PHONE_WATCH = 0x05;

    public static final byte SET_REMIND_WATCH = 0x06;

    public static final byte SET_ALARM_WATCH_1 = 0x09;

    public static final byte SET_TIME_WATCH = 0x08;

    public static final byte SET_STEP_WATCH = 0x03;

    public static final byte SET_WORK_WATCH = 0x07;

    /**
     * The alarm slot codes do not follow from slot 1. SET_ALARM_WATCH_1 is 0x09 while slots 2 and
     * 3 are 0x22 and 0x23, so 0x09 plus one gives 0x0A, not the slot 2 code.
     */
    public static final byte SET_ALARM_WATCH_2 = 0X22;

    public static final byte SET_ALARM_WATCH_3 = 0X23;

    public static final byte COMMAND_SWITCH_TO_PHOTO = 0x25;

    public static final byte COMMAND_SEDENTARY_REMIND = 0x24;

    public static final byte COMMAND_SEND_NOON_TIME = 0x26;

    public static final byte COMMAND_SEND_SLEEP_TIME = 0x27;

    /**
     * The step history read and count codes are adjacent, 0x1C and 0x1D, as are the sleep pair
     * 0x31 and 0x32. The current-step read sits just below at 0x1b.
     */
    public static final byte COMMAND_READ_STEP_HISTORY = 0x1C;

    public static final byte COMMAND_READ_HISTORY_STEP_COUNT = 0x1D;

    public static final byte COMMAND_READ_CURRENT_STEP = 0x1b;

    public static final byte COMMAND_READ_SLEEP_HISTORY = 0x31;

    public static final byte COMMAND_READ_HISTORY_SLEEP_COUNT = 0x32;

    public static final byte COMMAND_SEND_USER_ID = 0x35;

    public static final byte COMMAND_FIND_WRITBAND = 0x36;

    public static final byte COMMAND_DISCONNECT_REMIND = 0x37;

    public static final byte COMMAND_AUTO_DETECT_HEART = 0x38;

    public static final byte COMMAND_POWER_MANAGE = 0x39;

    /**
     * This is a separate code from COMMAND_AUTO_DETECT_HEART (0x38), and the two byte values are
     * not interchangeable.
     */
    public static final byte SET_AUTO_HEART = 0x0d;

    //结束编号值

    public static final String CHECK_UPDATE_VERSION = "check_update_version";

    public static final String PRESS_TO_UPDATE_VERSION = "press_to_update_version";

    /**
     * Android keeps one SharedPreferences file per name, so readers and writers see the same data
     * only when they open it with this exact string.
     */
    public final static String SHARED_PREFERENCES_FILE = "JYou_data";

    /**
     * The string keys from here on are matched by their values, not by their field names. Changing
     * a value means anything saved or sent under the old text is no longer found.
     */
    public static final String HEART_RESULT = "heart_result";

    public static final String WATCH_MAC = "watch_mac";

    public static final String SPORT_RESULT = "sport_result";

    public static final String SLEEP_STATE = "sleep_state";

    /**
     * The start and end keys name two separate entries, so a reader expecting a range has to look
     * up both. EXTRA_COUNT below is a third, independent key.
     */
    public static final String EXTRA_START_TIME = "start_time";

    public static final String EXTRA_END_TIME = "end_time";

    public static final String EXTRA_COUNT = "count";

    public static final String SEDENTARY_TIME = "sedentary_time";

    public static final String WATCH_NAME = "watch_name";
    /**
     * the reminder
     **/
    public static final String PHONE_REMIND = "phone_remind";

    public static final String WORK_REMIND = "work_remind";

    public static final String DRIVE_REMIND = "drive_remind";

    public static final String MESSAGE_REMIND = "message_remind";

    public static final String HEART_REMIND = "heart_remind";

    public static final String RING_REMIND = "ring_remind";

    //蓝牙连接成功发送广播标实
    public static final String CONNECT_DEVICE_ACTION = "connect_device_action";
    public static final String LP_SWITCH = "LP_SWITCH";
    public static final String EXTRA_DEVICE_MAC = "extra_device_mac";
    public static final String SELECT_STATE = "select_state";
    public static final String ZD_SWITCH = "ZD_SWITCH";
    public static final String WARNING_DISTANCE = "warning_distance";
    public static final String CURRENT_STEP = "current_step";
    public static final String CURRENT_CALORIES = "current_calories";
    public static final String SLEEP_DEEP = "sleep_deep";
    public static final String SLEEP_LIGHT = "sleep_light";
    public static final String MESSAGE_SELECT_STATE = "message_select_state";
    public static final String PHONE_SELECT_STATE = "phone_select_state";
    public static final String HEART_SELECT_STATE = "heardt_select_state";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_PASSWORD = "user_password";
    public static final String USER_NET_ID = "user_net_id";
    public static final String USER_NICKNAME = "user_nick_name";
    public static final String USER_HEIGHT = "user_height";
    public static final String USER_AGE = "user_age";
    public static final String USER_SEX = "user_sex";
    public static final String USER_WEIGHT = "user_weight";
    /**
     * This full endpoint literal is kept apart from HTTP_HOST. Changing HTTP_HOST below moves
     * USER_URL, WATCH_URL and WECHAT_URL but leaves this one as written.
     */
    public static final String HTTPURL = "https://www.api-service.example/qt/api.action";
    public static final String STEP_TARG = "fa";
    public static final String STEP_RANDOM = "f9";
    public static final String DETAIL = "detail";
    public static final String HEART_DOWN_TIME = "heart_down_time";
    public static final String STEP_DOWN_TIME = "step_down_time";
    public static final String SLEEP_DOWN_TIME = "sleep_down_time";
    public static final String DETAIL_TEXT_FIRST = "detail_text_first";
    public static final String DETAIL_ONE = "detail_one";
    public static final String DETAIL_TWO = "detail_two";
    public static final String IMAGE_LOGO = "image";
    public static final String SLEEP_NIGHT = "sleep_night";
    public static final String SLEEP_NIGHT_OVER = "sleep_night_over";
    public static final String SLEEP_NOON = "sleep_noon";
    public static final String SLEEP_NOON_OVER = "sleep_noon_over";
    public static final String TAKE_PHOTO = "take_photo";
    /**
     * These are pattern strings for java.text.SimpleDateFormat: MM is the month, mm the minute and
     * HH the 0 to 23 hour. With a four-digit year, DATA_FORMAT yields 19 characters with
     * separators and DATA_FORMAT_TWO yields 14 digits without them. The two patterns therefore
     * cannot parse each other's output.
     */
    public static final String DATA_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATA_FORMAT_TWO = "yyyyMMddHHmmss";
    public static final String LENGTH_TIME = "length_time";
    public static final String BUND_DEVICE_NAME = "bund_device_name";
    public static final String HEART_TARG_DATE = "heart_targ_date";
    public static final String USER_CHANGE_PASSWORD = "user_change_password";
    public static final String CREATE_TIME = "create_time";
    public static final String USER = "user";
    public static final String DATA = "data";
    public static final String OPEN = "open";
    public static final String TIME = "time";
    public static final String HTTP_HOST = "https://203.0.113.10";
    /**
     * All parts are constants, so each URL is joined at compile time; USER_URL, for example, is
     * HTTP_HOST followed by /qt/api.action. Callers hold the joined string and need recompiling
     * after HTTP_HOST changes.
     */
    public static final String USER_URL = HTTP_HOST + "/qt/api.action";
    public static final String WATCH_URL = HTTP_HOST + "/qt/watchApi.action";
    public static final String WECHAT_URL = HTTP_HOST + "/wechat/authorizeApi.action";
    public static final String USER_NAME = "user_name";
    /**
     * Some result code numbers repeat. 1 is SUCCESS, LOAD_DATA and ADD_USER_FAIL; 21 is
     * REGIST_SUCCESS and RESET_PWD_IS_OK; 22 is REGISTER_NOT and ERROR_MSG_RESET_PWD_FAIL; 23 is
     * UPLOADER_DATA_SUCCESS and ERROR_MSG_SEND_EMAIL_FAIL. A switch may list each number only
     * once, so two equal fields used as case labels in one switch will not compile.
     */
    public final static int SUCCESS = 1;
    public final static int VERIFY_USERNAME_FAIL = 2;
    public final static int VERIFY_EMAIL_FAIL = 3;
    public final static int LOGIN_STATUS = 11;
    public final static int LOGIN_STATUS_OK = 12;
    public final static int LOGIN_STATUS_RE = 13;
    public final static int LOGIN_STATUS_NOT = 14;
    public final static int DONOT_FIND_USERNAME = 16;
    public final static int DONOT_FIND_EMAIN = 15;
    public final static int DONOT_FIND_EMAIL = 19;
    public final static int PASSWORD_IS_WRONG = 17;
    public final static int DONOT_FIND_USER = 20;
    public final static int PLEASE_LOGIN = 18;
    public final static int REGIST_SUCCESS = 21;
    public final static int RESET_PWD_IS_OK = 21;
    public final static int REGISTER_NOT = 22;
    public final static int LOAD_DATA = 1;
    public final static int ADD_USER_FAIL = 1;
    public final static int UPLOADER_DATA_SUCCESS = 23;
    public final static int UPLOADER_DATA_FAIL = 24;
    //蓝牙手表状态
    public static final int STATE_DISCONNECTED = 0;
    /**
     * Together with STATE_DISCONNECTED, the connection states 0, 1 and 2 use the same numbers as
     * Android's BluetoothProfile disconnected, connecting and connected states.
     */
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    public static final int ERROR_MSG_RESET_PWD_FAIL = 22;
    public static final int ERROR_MSG_SEND_EMAIL_FAIL = 23;
    /**
     * ISSTEP and ISGOALSTEP are both 1, and ISCOMMONSTEP and ISSLEEP are both 2. An int holding
     * one of these does not by itself show which field it came from.
     */
    public static final int ISSTEP = 1;
    public static final int ISGOALSTEP = 1;
    public static final int ISCOMMONSTEP = 2;
    public static final int ISSLEEP = 2;

    public static final float MAXCAL = 79.99f;

    public static final float CALOFKM = 20.0f;

    /**
     * This is a float, so dividing a seconds count by it keeps the fraction: 5400 / ONEHOURS is
     * 1.5, where dividing by the int 3600 would give 1.
     */
    public static final float ONEHOURS = 3600.0f;		//一个小时的秒

    /**
     * Its comment gives this in minutes, while SLEEP_LIGHTSLEEP_MIN further down holds the same
     * ten minutes in seconds (10 * 60 = 600). Compare only values that are in the same unit.
     */
    public static final int SIESTASLEEPTIME = 10;			// 零星睡眠阈值是10分钟

    public static final int SIESTA_EVALUATION_LAZY = 3600;		//警惕盹睡眠，定义阈值

    public static final int SIESTA_EVALUATION_VELL = 1200;		//浅睡眠的阈值

    public static final int MAXSTEPCOUNT = 50000;			//最大的步数

    /**
     * 24 * 3600 is computed in int arithmetic as 86400 and then widened to long. That is far below
     * the int limit, so no overflow occurs.
     */
    public static final long MAXSLEEPCOUNT = 24 * 3600;		//最大的睡眠时间累积值

    /**
     * These are day counts for a week span and a month span. The value 31 covers the longest
     * calendar month.
     */
    public static final int BYWEEK = 7;

    public static final int BYMONTH = 31;

    public static final String FIND_PHONE = "find_phone";
    public static final String DRIVE_MAX_HEART = "drive_max_heart";
    public static final String DRIVE_MIN_HEART = "drive_min_heart";
    public static final String WORK_ALARM = "work_alarm";
    public static final String WATCH_ALARM = "watch_alarm";

    public static final String REMIND_DAY_ONE = "remind_day_one";
    public static final String REMIND_DAY_TWO = "remind_day_two";
    public static final String REMIND_SWITCH_ONE = "remind_switch_one";
    public static final String REMIND_SWITCH_TWO = "remind_switch_two";
    public static final String REMIND_SWITCH_STATUS = "remind_switch_status";
    public static final String REMIND_NOTIFY_MODE = "remind_notify_mode";
    public static final String REMIND_TIME_ONE = "remind_time_one";
    public static final String REMIND_TIME_TWO = "remind_time_two";
    public static final String REMIND_TIME_HOUR = "remind_time_hour";
    public static final String REMIND_TIME_MINTUES = "remind_time_mintues";
    public static final String REMIND_TIME_SELECT_ONE = "remind_time_select_one";
    public static final String REMIND_TIME_SELECT_TWO = "remind_time_select_two";
    public static final String REMIND_DAY = "remind_day";
    public static final String WORK_REMIND_SEND = "work_remind_send";
    public static final String USER_CREATE_TIME = "user_create_time";
    public static final String USER_PHOTE = "user_photo";
    public static final String FEEDBACK_CONTENT = "feedback_content";
    /**
     * The three alarm slots follow one key pattern, such as watch_alarm_hour_ followed by 1, 2 or
     * 3. Each slot has an hour, a minute and a switch entry, nine keys in all.
     */
    public static final String WATCH_ALARM_HOUR_1 = "watch_alarm_hour_1";
    public static final String WATCH_ALARM_MINUTE_1 = "watch_alarm_minute_1";
    public static final String WATCH_ALARM_SWITCH_1 = "watch_alarm_switch_1";
    public static final String WATCH_ALARM_HOUR_2 = "watch_alarm_hour_2";
    public static final String WATCH_ALARM_MINUTE_2 = "watch_alarm_minute_2";
    public static final String WATCH_ALARM_SWITCH_2 = "watch_alarm_switch_2";
    public static final String WATCH_ALARM_HOUR_3 = "watch_alarm_hour_3";
    public static final String WATCH_ALARM_MINUTE_3 = "watch_alarm_minute_3";
    public static final String WATCH_ALARM_SWITCH_3 = "watch_alarm_switch_3";
    /**
     * These key values equal their field names in upper case, as LP_SWITCH and ZD_SWITCH above do.
     */
    public static final String WR_SWITCH = "WR_SWITCH";
    public static final String WR_START_HOUR = "WR_START_HOUR";
    public static final String WR_START_MINTUES = "WR_START_MINTUES";
    public static final String WR_END_HOUR = "WR_END_HOUR";
    public static final String WR_END_MINTUES = "WR_END_MINTUES";

    public static final String WATCH_POWER = "watch_power";

    // 手表提醒方式
    public static final int WATCH_RING = 1;
    /**
     * The combined mode equals the bitwise OR of the other two, 1 | 2 = 3. A test such as (mode &
     * WATCH_SHOCK) != 0 therefore holds for both 2 and 3.
     */
    public static final int WATCH_SHOCK = 2;
    public static final int WATCH_RING_AND_SHOCK = 3;

    public static final int TAGR_STEP = 2;
    public static final int RANDOM_STEP = 1;

    public static final int DEFAULT_SEDENTARY_TIME = 0;

    public static final String CHANGE_SLEEP_ACTION = "change_sleep_action";

    public static final String LOG_EMAIL = "dev.logs@mail.example";
    public static final String GOAL_STEP = "goal_step";
    public static final String TARGET_SWITCH = "target_switch";
    public static final String CHANGE_STEP_SET = "change_step_set";
    /**
     * FAR, MIDDLE and CLOSE step down by 10 (100, 90, 80), while FIRST to FOURTH rise (0, 8, 20,
     * 26). The two groups run in opposite directions.
     */
    public static final int DISTANCE_FAR = 100;
    public static final int DISTANCE_MIDDLE = 90;
    public static final int DISTANCE_CLOSE = 80;
    public static final int DISTANCE_FIRST = 0;
    public static final int DISTANCE_SECOND = 8;
    public static final int DISTANCE_THIRD = 20;
    public static final int DISTANCE_FOURTH = 26;

    public static final String EXTRA_MESSAGE = "message";
    public static final String DISCONNECT_REMIND = "disconnect_remind";

    public static final String EXTRA_IS_CHECKED = "isChecked";

    public static final int SLEEP_LIGHTSLEEP_MAX = 60 * 60;		//浅睡眠最大的时长阈值是60分钟

    public static final int SLEEP_LIGHTSLEEP_MIN = 10 * 60;			//浅睡眠的最短时长阈值为，10 * 60 = 10分钟

    /**
     * Together with NOT_SLEEP and IS_NOON_TIME, this forms the period codes 1 to 3. IS_BREAK_TIME
     * below also holds 1, the same as NOT_SLEEP, which matters for any switch over these values.
     */
    public static final int IS_SLEEP_TIME = 2;			//代表着隐含睡眠时间

    public static final int NOT_SLEEP = 1;				//代表睡眠时间外的时间


    public static final String HEART_AUTO_SWITCH = "heart_auto";
    public static final String NAP_VIEW_TIME = "nap_view_time";

    public static final int IS_NOON_TIME = 3;	// 添加午休时间的宏定义编号

    public static final String STEP_VIEW_FROM_WATCH = "step_view_from_watch";

    public static final int IS_BREAK_TIME = 1;

    /**
     * These caps are in seconds and rise from noon to break to sleep. MAX_NOON is 2 * 3600 = 7200,
     * MAX_BREAK is 3 * 3600 = 10800 and MAX_SLEEP is 11 * 3600 = 39600.
     */
    public static final int MAX_NOON = 7200;		//两小时

    public static final int MAX_BREAK = 3 * 3600;		//三个小时

    public static final int MAX_SLEEP = 39600;		//十一个小时

    public static final int MAXTIME = 14;

    public static final int SALLOW_SLEEP = 2;			//浅睡眠

    public static final int FULL_SLEEP = 3;				//深睡眠

    public static final String HEART_LIST = "heart_list";

    public static final String HEART_KEY = "heart_key";

    public static final String HEART_WAY = "heart_way";

    public static final String USER_EMAIL = "user_email";

    /**
     * This is a broadcast action string under the app's prefix, although its field name lacks the
     * ACTION_ start that the other actions use.
     */
    public static final String USER_NAME_CHANGE = "com.brinoto.jyou.USER_NAME_CHANGE";

    public static final String HELP = "http://www.help-pages.example/faq/faq1_b.htm?from=singlemessage&isappinstalled=0";

    public static final String VALUE_DATA = "data_value";

    public static final String VALUE_TIME = "data_time";

    public static final String VALUE_DEVICE_NAME = "value_device_name";

    /**
     * This holds "time", the same text as TIME above, so both fields name one and the same entry
     * wherever they are used as keys.
     */
    public static final String EXTRA_TIME = "time";

    public static final String EXTRA_CURRENT_HEART = "extra_current_heart";

    public static final String CANCLE_NOTIFICATION = "cancle_notification";

    /**
     * Unlike the rest of the class, these field names are lower case. There is one key per
     * messaging app, matching the seven notification actions above.
     */
    public static final String message_line = "message_line";

    public static final String message_qq = "message_qq";

    public static final String message_wechat = "message_wechat";

    public static final String message_facebook = "message_facebook";

    public static final String message_whatsapp = "message_whatsapp";

    public static final String message_skype = "message_skype";

    public static final String message_twitter = "message_twitter";

    public static final String IS_SYNC_DATA = "is_sync_data";

    /**
     * The MAC and its hex form have separate keys, so the two entries are read and written
     * independently.
     */
    public static final String WECHAT_WATCH_MAC = "wechat_watch_mac";

    public static final String WECHAT_WATCH_MAC_HEX = "wechat_watch_mac_hex";

    public static final String WECHAT_WATCH_AUTHORIZE = "wechat_watch_authorize";

    public static final String CONTROLICON = "controlIcon";
    public static final String CONTROLNAME = "controlName";
    public static final String CONTROLTEXTCOLOR = "controlTextColor";

    public static final String SAVE_DE_INFO = "save_de_info";

    public static final String SAVE_DE_MODEL = "save_de_model";

    public static final String SAVE_DE_VERSION = "save_de_version";

    public static final String SAVE_DE_HAVE_HEART = "save_de_have_heart";

    /**
     * String.startsWith and equals are case-sensitive, so any comparison against this prefix
     * matches only the same letter case.
     */
    public static final String DEVICE_NAME_PREFIX = "TECLAST";
}
