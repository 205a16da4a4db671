package com.brisatro.osorio;

/**
 * App Configuration Constants
 */
public class Config {
    
    // Portal URL
    public static final String PORTAL_URL = "https://portal.example/";
    
    // Admin keyword and path
    public static final String ADMIN_KEYWORD = "admin";
    /**
     * Kept separate from ADMIN_KEYWORD: this is a slash-wrapped path segment, so a plain substring
     * match on it would not hit words merely containing "admin".
     */
    public static final String ADMIN_PATH = "/admin/";
    
    // Resident portal path
    public static final String RESIDENT_PATH = "/pages/";
    
    // Network Settings
    public static final int CONNECTION_TIMEOUT = 15000; // 15 seconds
    /**
     * Milliseconds; reads get twice the connect limit, 30000 vs 15000.
     */
    public static final int READ_TIMEOUT = 30000; // 30 seconds
    
    // WebView Settings
    public static final boolean ENABLE_JAVASCRIPT = true;
    public static final boolean ENABLE_DOM_STORAGE = true;
    public static final boolean ENABLE_ZOOM_CONTROLS = false;
    /**
     * Percent, so 100 means unscaled text.
     */
    public static final int DEFAULT_ZOOM_LEVEL = 100;
    
    // UI Settings
    public static final boolean SHOW_PROGRESS_BAR = true;
    public static final boolean ENABLE_PULL_TO_REFRESH = true;
}
