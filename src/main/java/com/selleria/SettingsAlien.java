/*
 * Holds the app's ad and app settings as mutable static fields shared across the app. Most start
 * empty or off. The splash screen's remote fetch overwrites them from the last element of the
 * fetched "Ads" array, in the order its tests rely on.
 */
package com.selleria;

public class SettingsAlien {

    /**
     * Under "0" the tests expect the splash to skip any fetch and open the menu after three
     * seconds; under "1" it fetches from URL_DATA.
     */
    public static String ON_OFF_ADS = "0";
    /** Where the splash fetches the remote ad settings when ON_OFF_ADS is "1". */
    public static String URL_DATA = "#";

    public static String STATUS_APP = "";
    public static String LINK_REDIRECT = "";
    public static String SELECT_MAIN_ADS = "";
    public static String SELECT_BACKUP_ADS = "";
    public static String MAIN_ADS_BANNER = "";
    public static String ADMOB_BANNER_COLLAPSE = BuildConfig.ADMOB_BANNERCOLLAPS;
    public static boolean ENABLE_BANNER_MAINACTIVITY = false;
    public static boolean NATIVE_BANNER_MAINACTIVITY = false;
    public static boolean RINGTONE_SETTING = false;
    public static String MAIN_ADS_INTERTITIAL = "";
    public static String MAIN_NATIVE_ADS_FOR_ADMOB_APPLOVIN = "";
    public static String BACKUP_ADS_BANNER = "";
    public static String BACKUP_ADS_INTERTITIAL = "";
    public static String BACKUP_NATIVE_ADS_FOR_ADMOB_APPLOVIN = "";
    public static String INITIALIZE_MAIN_SDK = "";
    public static String INITIALIZE_SDK_BACKUP_ADS = "";
    /**
     * Starts from the build value. The fetch replaces it with "interval_intertitial", but a
     * missing earlier key leaves it unchanged.
     */
    public static int INTERVAL = BuildConfig.INTERVAL;

    public static String HIGH_PAYING_KEYWORD1 = "";
    public static String HIGH_PAYING_KEYWORD2 = "";
    public static String HIGH_PAYING_KEYWORD3 = "";
    public static String HIGH_PAYING_KEYWORD4 = "";
    public static String HIGH_PAYING_KEYWORD5 = "";
}
