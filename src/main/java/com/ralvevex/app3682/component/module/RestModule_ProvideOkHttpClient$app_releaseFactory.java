/*
 * Builds an OkHttpClient from an AccountManager, an AppIdStorage and an okhttp3 Cache. Each of the
 * three is drawn from its own provider and passed to the RestModule method, and a null result is
 * rejected. get serves injection through the Factory interface, and create assembles a factory
 * from the module and the three providers. The static proxy makes the same null-checked call with
 * the collaborators already resolved. No client is kept here, so every get call reaches the module
 * method again.
 */
package com.ralvevex.app3682.component.module;

import com.ralvevex.app3682.AppIdStorage;
import com.ralvevex.app3682.component.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClient$app_releaseFactory implements Factory<OkHttpClient> {
  private final RestModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AppIdStorage> appIdStorageProvider;

  private final Provider<Cache> cacheProvider;

  public RestModule_ProvideOkHttpClient$app_releaseFactory(
      RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppIdStorage> appIdStorageProvider,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.appIdStorageProvider = appIdStorageProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates the three provider calls left to right, so the account manager is resolved
    // first and the cache last. An exception from any of them stops the call before the module
    // method runs. A null client makes checkNotNull throw a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient$app_release(
            accountManagerProvider.get(), appIdStorageProvider.get(), cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Arguments follow the constructor's order, and because each provider has a distinct type, a
   * swap fails to compile.
   */
  public static RestModule_ProvideOkHttpClient$app_releaseFactory create(
      RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppIdStorage> appIdStorageProvider,
      Provider<Cache> cacheProvider) {
    return new RestModule_ProvideOkHttpClient$app_releaseFactory(
        module, accountManagerProvider, appIdStorageProvider, cacheProvider);
  }

  /**
   * Proxies {@link
   * RestModule#provideOkHttpClient$app_release(AccountManager,AppIdStorage,Cache)}.
   */
  public static OkHttpClient proxyProvideOkHttpClient$app_release(
      RestModule instance,
      AccountManager accountManager,
      AppIdStorage appIdStorage,
      Cache cache) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient$app_release(accountManager, appIdStorage, cache),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
