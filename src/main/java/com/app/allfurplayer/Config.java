/*
 * Holds the app's settings as constants that the other classes read. Three service addresses (the
 * convention list, the show schedule and the convention image base) can be overridden by JVM
 * system properties of the same name, and fall back to built-in defaults otherwise. Every other
 * value is fixed in code.
 */
package com.app.allfurplayer;

// All app settings are here
public class Config {

    /**
     * System.getProperty is read once, when the class is initialised, so setting the property
     * later has no effect on this constant.
     */
    public static final String CONVENTION_URL = System.getProperty("CONVENTION_URL", "https://app.station.example/api/cons/json");
    public static final String SHOWS_URL = System.getProperty("SHOWS_URL", "http://listen.samcloud.com/webapi/station/YOUR_STATION_ID/RetrieveScheduledShows?token=YOUR_API_TOKEN&hours=168&format=json");
    public static final String NEWS_URL = "https://app.station.example/news.php";
    /**
     * ConsAdapter uses this as a prefix and appends each convention's image field to it, so the
     * value must end with a slash.
     */
    public static final String CONVENTION_IMAGE_URL = System.getProperty("CONVENTION_IMAGE_URL", "https://app.station.example/images/");
    public static final String ADMIN_PANEL_URL = "https://app.station.example/api";
    public static final boolean ENABLE_ADMIN_PANEL = true;
    public static final String RADIO_STREAM_URL = "http://stream.example:8000/";
    public static final boolean ENABLE_AUTO_PLAY = true;
    public static final boolean ENABLE_CIRCULAR_IMAGE_ALBUM_ART = true;
    public static final boolean ENABLE_ALBUM_ART = true;
    public static final int ALBUM_ART_CORNER_RADIUS = 30;
    public static final int ALBUM_ART_BORDER_WIDTH = 8;
    public static final boolean ENABLE_ADMOB_BANNER_ADS = false;
    public static final boolean ENABLE_ADMOB_INTERSTITIAL_ADS_ON_DRAWER_SELECTION = true;
    public static final boolean ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD = false;
    public static final boolean ENABLE_ADMOB_INTERSTITIAL_ON_PLAY = false;
    public static final int ADMOB_INTERSTITIAL_ON_PLAY_INTERVAL = 3;
    public static final int SPLASH_SCREEN_DURATION = 7500;

}
