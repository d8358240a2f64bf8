/*
 * A Dagger Factory that builds a CurrenciesManager from SharedPreferences obtained through a
 * provider. This is the type the AppConfigStorage factory takes as its third argument. Nothing is
 * cached here, so each get() asks the provider again and calls the module method again. A null
 * from the module throws a NullPointerException.
 */
package com.ralvevex.app3682.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app3682.model.tool.CurrenciesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory implements Factory<CurrenciesManager> {
  private final CurrenciesModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory(CurrenciesModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CurrenciesManager get() {
    // This call expects a provider for the preferences, and the NullPointerException from
    // checkNotNull carries the message shown.
    return Preconditions.checkNotNull(module.provideCurrenciesManager$app_release(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory create(
      CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory(module, sharedPreferencesProvider);
  }

  /**
   * This goes around the provider for callers that already hold the preferences. The null check
   * stays the same.
   */
  public static CurrenciesManager proxyProvideCurrenciesManager$app_release(
      CurrenciesModule instance, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideCurrenciesManager$app_release(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
