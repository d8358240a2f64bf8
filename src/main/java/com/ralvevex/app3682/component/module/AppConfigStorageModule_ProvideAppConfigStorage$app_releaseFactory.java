/*
 * A Dagger Factory that builds an AppConfigStorage from SharedPreferences, Gson and a
 * CurrenciesManager, each fetched from its own provider on every get() call. The factory caches
 * nothing, so each get() returns whatever the module method produces for that call, and any
 * sharing of one instance has to happen outside this class. A null result from the module throws a
 * NullPointerException with the given message, both in get() and in the static proxy.
 */
package com.ralvevex.app3682.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app3682.component.AppConfigStorage;
import com.ralvevex.app3682.model.tool.CurrenciesManager;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory implements Factory<AppConfigStorage> {
  private final AppConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CurrenciesManager> currenciesManagerProvider;

  public AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.currenciesManagerProvider = currenciesManagerProvider;
  }

  @Override
  public AppConfigStorage get() {
    // The arguments are passed as preferences, Gson, then CurrenciesManager, matching the module
    // method's parameter order. This order differs from the account-manager factory, where Gson
    // comes last.
    return Preconditions.checkNotNull(
        module.provideAppConfigStorage$app_release(
            sharedPreferencesProvider.get(), gsonProvider.get(), currenciesManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory create(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    return new AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory(
        module, sharedPreferencesProvider, gsonProvider, currenciesManagerProvider);
  }

  /**
   * This gives the same result as get() but takes dependencies that are already resolved, so no
   * provider is consulted.
   */
  public static AppConfigStorage proxyProvideAppConfigStorage$app_release(
      AppConfigStorageModule instance,
      SharedPreferences sharedPreferences,
      Gson gson,
      CurrenciesManager currenciesManager) {
    return Preconditions.checkNotNull(
        instance.provideAppConfigStorage$app_release(sharedPreferences, gson, currenciesManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
