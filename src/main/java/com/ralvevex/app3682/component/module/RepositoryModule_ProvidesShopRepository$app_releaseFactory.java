/*
 * Provides a ShopRepository to Dagger by invoking RepositoryModule's provider method with a
 * ShopApi and a TokenErrorHandler. Construction only records the module and the two providers.
 * get() resolves the providers left to right and forwards the values, and the static proxy
 * forwards caller-supplied values. On either path a null from the module raises a
 * NullPointerException with the message shown.
 */
package com.ralvevex.app3682.component.module;

import com.ralvevex.app3682.component.network.TokenErrorHandler;
import com.ralvevex.app3682.component.network.api.ShopApi;
import com.ralvevex.app3682.component.network.repository.ShopRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesShopRepository$app_releaseFactory implements Factory<ShopRepository> {
  private final RepositoryModule module;

  private final Provider<ShopApi> apiProvider;

  /**
   * Every repository factory here passes a TokenErrorHandler as the second argument to its module
   * method, and this one does the same.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesShopRepository$app_releaseFactory(RepositoryModule module,
      Provider<ShopApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public ShopRepository get() {
    // Because nothing is stored, two calls invoke the module twice; if either provider throws, the
    // module method is never reached.
    return Preconditions.checkNotNull(
        module.providesShopRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesShopRepository$app_releaseFactory create(RepositoryModule module,
      Provider<ShopApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesShopRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /** Proxies {@link RepositoryModule#providesShopRepository$app_release(ShopApi, TokenErrorHandler)}. */
  public static ShopRepository proxyProvidesShopRepository$app_release(RepositoryModule instance,
      ShopApi api,
      TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesShopRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
