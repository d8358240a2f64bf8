package com.ralvevex.app3682;

/**
 * The id of the application whose config the app shows: Configuration.APP_ID unless another one
 * was stored (an app id passed to SplashActivity).
 */
public interface AppIdStorage {

    int getAppId();

    boolean isStored();

    void store(int appId);
}
