/*
 * On creation, plants a Timber debug tree when Configuration.SHOW_LOGS is set, initializes Realm
 * with a default configuration, and builds the Dagger Injector around an AppModule that holds this
 * application. Other components reach that injector through getInjector. The current activity is a
 * plain field that callers set and clear.
 */
package com.ralvevex.app3682;

import android.app.Application;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralvevex.app3682.component.DaggerInjector;
import com.ralvevex.app3682.component.Injector;
import com.ralvevex.app3682.component.module.AppModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import timber.log.Timber;

/**
 * Sets up logging, the Realm database and the Dagger injector, and keeps the activity in front.
 */
public class MainApplication extends Application {

    private Injector mInjector;

    private AppCompatActivity mCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Configuration.SHOW_LOGS) {
            Timber.plant(new Timber.DebugTree());
        }
        // Realm.init has to come before setDefaultConfiguration and before any default Realm is
        // opened, so it runs here ahead of every activity and service.
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());
        mInjector = DaggerInjector.builder()
                .appModule(new AppModule(this))
                .build();
    }

    @Nullable
    public Injector getInjector() {
        return mInjector;
    }

    /**
     * The resumed BaseActivity, or null while none is.
     */
    @Nullable
    public AppCompatActivity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(@Nullable AppCompatActivity currentActivity) {
        mCurrentActivity = currentActivity;
    }
}
