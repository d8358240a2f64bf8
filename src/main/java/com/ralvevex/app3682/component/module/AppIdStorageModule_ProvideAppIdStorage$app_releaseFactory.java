/*
 * A Dagger Factory that turns SharedPreferences from a single provider into an AppIdStorage
 * through the module's provide method. Every get() fetches the preferences again and calls the
 * module again. A null from the module becomes a NullPointerException with the fixed message.
 */
package com.ralvevex.app3682.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app3682.AppIdStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory implements Factory<AppIdStorage> {
  private final AppIdStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory(AppIdStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppIdStorage get() {
    // Here the preferences provider is resolved before the module method runs, so a failure in
    // that provider surfaces before any AppIdStorage is built.
    return Preconditions.checkNotNull(module.provideAppIdStorage$app_release(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory create(AppIdStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /**
   * This skips the provider and passes preferences the caller already holds, with the same null
   * check.
   */
  public static AppIdStorage proxyProvideAppIdStorage$app_release(AppIdStorageModule instance,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideAppIdStorage$app_release(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
