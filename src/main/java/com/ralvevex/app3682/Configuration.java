/*
 * Holds the app's fixed settings as static constants: flags, numeric limits, on-device storage
 * paths, time zones and server endpoints. Values are computed once, in declaration order, when the
 * class is first initialized, so each path or URL can build on one declared above it. Storage
 * paths hang off the external storage root, and endpoints hang off a base URL that a system
 * property can replace.
 */
package com.ralvevex.app3682;

import android.os.Environment;

import java.io.File;
import java.util.TimeZone;

public class Configuration {
    public static final int APP_ID = 3682;

    public static final boolean SHOW_LOGS = false;
    public static final boolean USE_MOCKED_CREDS = false;

    /**
     * 60 * 60 * 1000 milliseconds is 3,600,000, one hour; the product fits easily in int before it
     * widens to long.
     */
    public static final long DEFAULT_SHARE_TIME_THRESHOLD = 60 * 60 * 1000;
    public static final int DEFAULT_RATE_COUNTER_THRESHOLD = 5;
    public static final int UPLOAD_VIDEO_MAX_DURATION_SEC = 15;
    public static final long TIMEOUT_SECONDS = 60;

    /**
     * Built once when the class loads, from the external storage root plus the package-style
     * folder, e.g. <root>/com.ralvevex.app3682/. The trailing separator lets the paths below
     * append names directly.
     */
    public static final String PROJECT_DIR = Environment.getExternalStorageDirectory() + File.separator + "com.ralvevex.app" + APP_ID + File.separator;
    public static final String PROJECT_VIDEO_DIR = PROJECT_DIR + "videos" + File.separator;
    public static final String PROJECT_CAMERA_DIR = PROJECT_DIR + "camera" + File.separator;
    public static final String PROJECT_VOICE_DIR = PROJECT_DIR + "voice" + File.separator;
    public static final String LOGGER_PATH = PROJECT_DIR + "logs.txt";
    public static final String PICKED_USER_PIC_PATH = PROJECT_DIR + "pickedUserPic.png";
    public static final String PICKED_USER_COVER_PATH = PROJECT_DIR + "pickedUserCoverPic.png";

    // default GMT
    public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");
    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();
    /**
     * Matches the literal used in PROJECT_DIR: this prefix followed by APP_ID gives
     * com.ralvevex.app3682.
     */
    public static final String PACKAGE_NAME_PREFIX = "com.ralvevex.app";

    /* API URLs */
    private static final String GEEK_APPS_URL = "https://api.appmaker.example/";
    /**
     * Read once at class initialization, and the default base is used when no server.url property
     * is set. An override needs a trailing slash, because the URLs below append their path parts
     * directly.
     */
    private static final String ACTUAL_SERVER_API_URL = System.getProperty("server.url", GEEK_APPS_URL);
    public static final String SERVER_API_URL = ACTUAL_SERVER_API_URL;
    public static final String SERVER_CHAT_URL = SERVER_API_URL + "signalr";
    public static final String SERVER_IMAGE_CATEGORY = SERVER_API_URL + "uploads/images/";
    public static final String SERVER_VIDEO_CATEGORY = SERVER_API_URL + "uploads/videos/";
    public static final String SERVER_SOUND_CATEGORY = SERVER_API_URL + "uploads/sounds/";
    public static final String SERVER_FILES_CATEGORY = SERVER_API_URL + "uploads/files/";
}
