/*
 * Gathers fixed values shared across the app into one class of public static final fields: screen
 * and menu labels, status and type codes, response codes, date and timer patterns, request codes,
 * and a group of operation names ending in _RESPONSE. Only TIMER involves any arithmetic, and it
 * is still a compile-time constant. Java inlines constant primitives and Strings into each class
 * that reads them, so those classes must be recompiled after a value here changes. Many codes are
 * Strings rather than ints, and several groups reuse the same small numbers.
 */
package com.velvitor.prepins.constant;

public class Constants {
    public static final String ABOUT_US = "About Us";
    public static final int APP_VERSION_ZERO = 0;
    /**
     * ACTIVE and INACTIVE are the strings "1" and "0", not ints or booleans, so comparisons
     * against them must use String equality.
     */
    public static final String ACTIVE = "1";
    public static final String ADMIN_PANEL = "Admin Panel";
    public static final String ALL_QUIZ = "All Quiz";
    public static final String ANDROID_APP_DEVELOPER = "Android App Developer";
    public static final String ANDROID_APP_DEVELOPMENT = "Android App Development";
    /**
     * The authentication states are 0 for logout, 1 for login and 2 for exit. Other groups here,
     * such as EMAIL_SCREEN and END_DATE, reuse the same numbers, so a value alone does not show
     * which group it belongs to.
     */
    public static final int AUTHENTICATION_STATUS_EXIT = 2;
    public static final int AUTHENTICATION_STATUS_LOGIN = 1;
    public static final int AUTHENTICATION_STATUS_LOGOUT = 0;
    public static final String Aptitude = "Aptitude";
    /**
     * The medal codes are RED 0, BLUE 1 and GREEN 2; the hex notation does not change these
     * values.
     */
    public static final int BLUE_MEDAL = 0x00000001;
    public static final String CONTENT_WRITER = "Content Writer";
    public static final String CONTENT_WRITING = "Content Writing";
    public static final String COUNTRY_CODE_INDIA = "+91";
    public static final String Current_Affairs = "Current Affairs";
    public static final String CS_EXAMS = "CS Exams";
    public static final int COUNT_DOWN_INTERVAL = 1000;
    public static final String CREATE_POST = "Create Post";
    public static final String Daily_GK = "Daily GK";
    public static final int EMAIL_SCREEN = 1;
    public static final int END_DATE = 2;
    public static final boolean EXIT_FULL_SCREEN = false;
    public static final boolean FULL_SCREEN = true;
    public static final int GREEN_MEDAL = 0x00000002;
    public static final String HYBRID_APP_DEVELOPER = "Hybrid App Developer";
    public static final String HYBRID_APP_DEVELOPMENT = "Hybrid App Development";
    public static final int ID1 = 1;
    public static final int ID2 = 2;
    public static final int ID3 = 3;
    public static final String INACTIVE = "0";
    public static final String IOS_APP_DEVELOPER = "IOS App Developer";
    public static final String IOS_APP_DEVELOPMENT = "IOS App Development";
    public static final String LIST_CAR_DETAILS = "Marriage/Parties/Trips/Others";
    public static final String LIST_MOVERS_PACKERS_DETAILS = "Household storage/Office carriers/Bike/Car/Others Shifting";
    public static final String LIST_PROPERTY_DETAILS = "PG/Hostel/Flat/Room";
    public static final int LIST_SIZE = 100;
    public static final String LIST_TIFFEN_SERVICE_DETAILS = "Breakfast/Lunch/Dinner";
    public static final String LOGIN = "Login";
    public static final String LOGOUT = "Logout";
    public static final String MINUS_POSITION = "-1";
    public static final String NCERT_TEST = "Ncert Test";
    public static final int NON_SELECTED = 0;
    public static final int NO_RESULT_FOUND_RESPONSE = 242;
    // LANGUAGE CODE
    public static final String LANGUAGE_English = "1";
    public static final String LANGUAGE_Hindi = "2";
    public static final String LANGUAGE_Englisg_Hindi = "3";
    /**
     * PAGE_NUM_ONE holds 0, so any page count that starts from it is zero-based.
     */
    public static final int PAGE_NUM_ONE = 0;
    /**
     * Negative marking fractions are kept as text such as "1/4", and nothing here turns them into
     * numbers; "0" is the zero case.
     */
    public static final String NEGATIVE_MARKING_ONE_BY_FIVE = "1/5";
    public static final String NEGATIVE_MARKING_ONE_BY_FOUR = "1/4";
    public static final String NEGATIVE_MARKING_ONE_BY_ONE = "1/1";
    public static final String NEGATIVE_MARKING_ONE_BY_THREE = "1/3";
    public static final String NEGATIVE_MARKING_ONE_BY_TWO = "1/2";
    public static final String NEGATIVE_MARKING_ZERO = "0";
    public static final String Discuss = "Discuss";
    public static final String English = "English";
    public static final String PG_HOSTEL = "PG/Hostel";
    public static final int POSITION_ONE = 1;
    public static final int POSITION_ZERO = 0;
    public static final String PERMISSION_ALLOWED = "Allowed";
    public static final String PERMISSION_NOT_ALLOWED = "Not Allowed";
    public static final String PlayQuiz = "Practice Quiz";
    /**
     * Quiz types are string codes. Reasoning is "3" and English is "4", so the order of these
     * declarations does not follow the numeric order.
     */
    public static final String QUIZ_TYPE_ALL = "0";
    public static final String QUIZ_TYPE_Aptitude = "1";
    public static final String QUIZ_TYPE_Current_Affairs = "2";
    public static final String QUIZ_TYPE_English = "4";
    public static final String QUIZ_TYPE_Reasoning = "3";
    public static final int RED_MEDAL = 0x00000000;
    // RESULT STATUS
    public static final int RIGHT_SELECTED = 2;
    public static final String Rate_App = "Rate App";
    public static final String Reasoning = "Reasoning";
    public static final String SCREEN_FORGOT_PASSWORD = "3";
    public static final String SCREEN_LOGIN = "1";
    public static final String SCREEN_REGISTRATION = "2";
    public static final String Share_App = "Share App";
    public static final int START_DATE = 1;
    public static final int SUCCESS_RESPONSE = 2000;
    public static final int SUCCESS_STATUS = 200;
    public static final boolean TEST_STATUS_Active = true;
    public static final boolean TEST_STATUS_Deactive = false;
    public static final String TIFFEN_SERVICE = "Tiffin Service";
    public static final String TodayQuiz = "Daily Online Quiz";
    public static final String Test_Series = "Test Series";
    public static final String Tests = "Tests";
    public static final String USER_STATUS_ACTIVE = "Active";
    public static final String USER_STATUS_DEACTIVE = "Deactive";
    /**
     * User types are strings: "0" all, "1" customer, "2" admin and "3" super admin. The _TEXT
     * values are separate labels, not codes.
     */
    public static final String USER_TYPE_ADMIN = "2";
    public static final String USER_TYPE_ADMIN_TEXT = "Admin";
    public static final String USER_TYPE_ALL = "0";
    public static final String USER_TYPE_CUSTOMER = "1";
    public static final String USER_TYPE_GUEST_TEXT = "Guest";
    public static final String USER_TYPE_SUPER_ADMIN = "3";
    public static final String WEBSITE_DESIGN = "Website Design";
    public static final String WEBSITE_DESIGNER = "Website Designer";
    public static final String WEBSITE_DEVELOPER = "Website Developer";
    public static final String WEBSITE_DEVELOPMENT = "Website Development";
    public static final int WRONG_SELECTED = 1;
    /**
     * These patterns use SimpleDateFormat letters. MMMM gives the full month name, MMM the short
     * one and EEEE the full weekday. hh is a 12-hour hour that relies on the a marker to tell
     * morning from afternoon.
     */
    public static final String dateFormat10 = "MMMM dd, yyyy";
    public static final String dateFormat18 = "dd MMM yyyy";
    public static final String dateFormat1 = "dd MMM yyyy, EEEE, hh:mm a";
    public static final String dateFormat2 = "dd MMMM, yyyy - hh:mm:ss";
    // DATE FORMAT
    public static final String dateFormat3 = "yyyy-MM-dd";
    public static final String dateFormat4 = "dd MMM, yyyy";
    public static final String dateFormat5 = "EEEE";
    public static final String dateFormat6 = "dd/MM/yyyy";
    public static final String dateFormat7 = "dd MMMM, yyyy";
    public static final String dateFormat8 = "yyyy-MM-dd hh:mm:ss";
    public static final String dateFormat9 = "dd MMMM yyyy";
    /**
     * dateFormat17 uses HH, a 24-hour hour from 00 to 23, so an afternoon hour of 2 prints as 14
     * with no AM or PM marker.
     */
    public static final String dateFormat17 = "yyyy-MM-dd HH:mm:ss";
    public static final String PHONE_CALL_ERROR = "Error in your phone call";
    public static final String WHATSAPP_ERROR = "Whatsapp app not installed in your phone";
    public static final String WHATSAPP_PACKAGE = "com.whatsapp";
    /**
     * The WhatsApp prefix ends with an open phone query parameter, so a number has to be appended
     * before the result is usable.
     */
    public static final String WHATSAPP_URL = "https://api.whatsapp.com/send?phone=";
    /**
     * LOGIN_STATUS and LOGOUT_STATUS are the strings "1" and "2", unlike the int
     * AUTHENTICATION_STATUS values where logout is 0.
     */
    public static final String LOGIN_STATUS = "1";
    public static final String LOGOUT_STATUS = "2";
    public static final int OBTAINED_QUIZ_ZERO = 0;
    public static final String SUBJECTIVE_TEST = "Subjective Test";
    public static final int SELECTED = 3;
    public static final int FROM_DATE = 1;
    public static final int TO_DATE = 2;
    /**
     * String.format with TIMER_FORMAT pads to two digits, so 7 becomes "07" while 12 stays "12".
     * TIMER_DEFAULT is plain text and is never formatted.
     */
    public static final String TIMER_FORMAT = "%02d";
    public static final String TIMER_DEFAULT = "0:00";
    public static final int EXPRIRE_OTP_TIME = 5;
    public static final int ONE_DAY = 1;
    /**
     * RANDOM_NUM_BETWEEN of 10000 pairs with RANDOM_NUM_FORMAT "%04d" and RANDOM_NUM_LENGTH 4. A
     * value of 42 formats as "0042", and any value from 0 to 9999 fits in four digits, while 10000
     * or more would print five.
     */
    public static final int RANDOM_NUM_BETWEEN = 10000;
    public static final int LENGTH_10 = 10;
    public static final int OTP_NOT_VERIFIED_RESPONSE = 210;
    public static final String RANDOM_NUM_FORMAT = "%04d";
    public static final int RANDOM_NUM_LENGTH = 4;
    public static final int VERIFY_YOUR_OTP_RESPONSE = 214;
    public static final int MOBILE_NUM_NOT_EXIST_RESPONSE = 207;
    /**
     * TIMER folds to 8000 at compile time, which is eight times the 1000 of COUNT_DOWN_INTERVAL.
     */
    public static final int TIMER = 1000 * 8;
    public static final int OTP_SCREEN = 2;

    //LIST ITEM
    public static final int ONE_ITEM = 1;
    public static final int TWO_ITEM = 2;
    public static final int THREE_ITEM = 3;
    public static final int FOUR_ITEM = 4;
    public static final int FIVE_ITEM = 5;
    // Permissions
    public static final int READ_STORAGE_PERMISSION = 200;
    public static final String FLAT_ROOM = "Flat/Room";
    public static final String SUB_TEST = "Sub Test";
    public static final String RESPONSE_GET_CHECK_APP_VERSION = "Check_App_Version";
    public static final int OWNER_GRID_ITEM_COUNT = 1;
    public static final int GRID_ITEM_COUNT = 3;
    /**
     * RATE_APP_URL uses the store app's market scheme, and RATE_APP_URL_ERROR is the web form of
     * the same page. Both end with an open id parameter, so the package id has to be appended.
     */
    public static final String RATE_APP_URL = "market://details?id=";
    public static final String RATE_APP_URL_ERROR = "https://play.google.com/store/apps/details?id=";
    /**
     * The request codes run from 1001 to 1004, and each must stay unique among them so that
     * returned results can be told apart.
     */
    public static final int REQUEST_CODE_ADMIN_REGISTRATION = 1001;
    public static final int REQUEST_GENERAL_INSTRUCTIONS = 1002;
    public static final int REQUEST_TEST_FORMAT = 1003;
    public static final int REQUEST_CODE_UPDATE_PROFILE = 1004;

    /**
     * Each TYPE_..._RESPONSE value is a case-sensitive name such as "verifyOtp", which String
     * equality will not match to "verifyotp". Any change to the spelling therefore affects every
     * comparison against these values.
     */
    public static final String TYPE_registration_RESPONSE = "registration";
    public static final String TYPE_verifyOtp_RESPONSE = "verifyOtp";
    public static final String TYPE_resendOtp_RESPONSE = "resendOtp";
    public static final String TYPE_login_RESPONSE = "login";
    public static final String TYPE_forgotPassword_RESPONSE = "forgotPassword";
    public static final String TYPE_resetPassword_RESPONSE = "resetPassword";
    public static final String TYPE_getProfile_RESPONSE = "getProfile";
    public static final String TYPE_getCategoryList_RESPONSE = "getCategoryList";
    public static final String TYPE_getAllUsers_RESPONSE = "getAllUsers";
    public static final String TYPE_ADD_CATEGORY_RESPONSE = "addCategory";
    public static final String TYPE_ADD_PRODUCT_RESPONSE = "addProduct";
    public static final String TYPE_ADD_LESSON_RESPONSE = "addLesson";
    public static final String TYPE_ADD_SUB_LESSON_RESPONSE = "addSubLesson";
    public static final String TYPE_changePassword_RESPONSE = "changePassword";
    public static final String TYPE_updateProfile_RESPONSE = "updateProfile";
    public static final String TYPE_login_Details_RESPONSE = "loginDetails";
    public static final String TYPE_addExamResult_RESPONSE = "addExamResult";
    public static final String TYPE_getExamLeaderBoard_RESPONSE = "getExamLeaderBoard";
    public static final String TYPE_getExamResultTop100_RESPONSE = "getExamResultTop100";

    public static final String TYPE_GET_PRODUCT_RESPONSE = "getProduct";

    public static final String TYPE_GET_LESSON_RESPONSE = "getLesson";

    public static final String TYPE_GET_SUB_LESSON_RESPONSE = "getSubLesson";
    /**
     * getSubLessonActive is a separate name from getSubLesson, not a flag on it, so the two are
     * matched independently.
     */
    public static final String TYPE_GET_SUB_LESSON_ACTIVE_RESPONSE = "getSubLessonActive";
    public static final String TYPE_UPDATE_SUB_LESSON_RESPONSE = "updateSubLesson";
    public static final String TYPE_getBannerList_RESPONSE = "getBannerList";
    public static final String TYPE_ADD_QUIZ_RESPONSE = "addQuiz";
    public static final String TYPE_GET_QUIZ_RESPONSE = "getQuiz";
    public static final String TYPE_UPDATE_QUIZ_RESPONSE = "updateQuiz";
    public static final String TYPE_DELETE_QUIZ_RESPONSE = "deleteQuiz";
    public static final String TYPE_GET_QUIZ_SIZE_RESPONSE = "getQuizSize";
    public static final String TYPE_ADD_DAILY_ONLINE_TEST_SINGLE_QUIZ_RESPONSE = "addDailyOnlineTestSingleQuiz";
    public static final String TYPE_ADD_DAILY_ONLINE_TEST_MULTIPLE_QUIZ_RESPONSE = "addDailyOnlineTestMultipleQuiz";
    public static final String TYPE_GET_DAILY_ONLINE_TEST_RESPONSE = "getDailyOnlineTestQuiz";
    public static final String TYPE_GET_QUIZ_BY_STRING_RESPONSE = "getQuizByString";

}
