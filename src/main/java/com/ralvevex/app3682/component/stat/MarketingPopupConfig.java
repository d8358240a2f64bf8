package com.ralvevex.app3682.component.stat;

import android.content.SharedPreferences;

import com.ralvevex.app3682.Configuration;

/**
 * State of the rate and share prompts. The rate prompt is due once the rate counter reaches
 * Configuration.DEFAULT_RATE_COUNTER_THRESHOLD; the share prompt once the time spent in the app
 * reaches the share time threshold (Configuration.DEFAULT_SHARE_TIME_THRESHOLD, doubled on each
 * refusal).
 */
public class MarketingPopupConfig {

    private static final String IS_RATED_PREF = "com.ralvevex.app3682::IS_RATED_PREF";
    private static final String TILL_RATE_COUNTER_PREF = "com.ralvevex.app3682::TILL_RATE_COUNTER_PREF";
    private static final String IS_SHARED_PREF = "com.ralvevex.app3682::IS_SHARED_PREF";
    private static final String TILL_SHARE_DURATION_PREF = "com.ralvevex.app3682::TILL_SHARE_DURATION_PREF";
    private static final String SHARE_TIME_THRESHOLD_PREF = "com.ralvevex.app3682::SHARE_TIME_THRESHOLD_PREF";

    private final SharedPreferences mSharedPreferences;

    public MarketingPopupConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public boolean isRated() {
        return mSharedPreferences.getBoolean(IS_RATED_PREF, false);
    }

    public void setIsRatedTrue() {
        mSharedPreferences.edit().putBoolean(IS_RATED_PREF, true).apply();
    }

    public void incrementTillRateCounter() {
        mSharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, getTillRateCounter() + 1).apply();
    }

    public void clearTillRateCounter() {
        mSharedPreferences.edit().remove(TILL_RATE_COUNTER_PREF).apply();
    }

    public boolean isCounterForRateReached() {
        return getTillRateCounter() >= Configuration.DEFAULT_RATE_COUNTER_THRESHOLD;
    }

    public boolean isShared() {
        return mSharedPreferences.getBoolean(IS_SHARED_PREF, false);
    }

    public void setIsSharedTrue() {
        mSharedPreferences.edit().putBoolean(IS_SHARED_PREF, true).apply();
    }

    public void increaseTillShareDuration(long duration) {
        mSharedPreferences.edit().putLong(TILL_SHARE_DURATION_PREF, tillShareSessionDuration() + duration).apply();
    }

    public long tillShareSessionDuration() {
        return mSharedPreferences.getLong(TILL_SHARE_DURATION_PREF, 0L);
    }

    public boolean isSessionForShareExpired() {
        return tillShareSessionDuration() >= getShareTimeThreshold();
    }

    /**
     * The prompt was refused: it comes back once the time in the app reaches twice the threshold.
     */
    public void doubleShareTimeThreshold() {
        mSharedPreferences.edit().putLong(SHARE_TIME_THRESHOLD_PREF, getShareTimeThreshold() * 2).apply();
    }

    private int getTillRateCounter() {
        return mSharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0);
    }

    private long getShareTimeThreshold() {
        return mSharedPreferences.getLong(SHARE_TIME_THRESHOLD_PREF, Configuration.DEFAULT_SHARE_TIME_THRESHOLD);
    }
}
