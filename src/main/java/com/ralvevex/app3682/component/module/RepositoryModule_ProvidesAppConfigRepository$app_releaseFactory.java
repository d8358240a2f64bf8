/*
 * Supplies an AppConfigRepository to Dagger by calling RepositoryModule's provider method with an
 * AppConfigApi and a TokenErrorHandler. The factory holds the module plus one provider for each
 * dependency. get() resolves those providers and calls the module, and the static proxy makes the
 * same call with values the caller already has. A null return from the module is never passed on
 * and becomes a NullPointerException instead.
 */
package com.ralvevex.app3682.component.module;

import com.ralvevex.app3682.component.network.TokenErrorHandler;
import com.ralvevex.app3682.component.network.api.AppConfigApi;
import com.ralvevex.app3682.component.network.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory implements Factory<AppConfigRepository> {
  private final RepositoryModule module;

  /**
   * Stored unresolved; the constructor never calls get() on it, so building the factory creates no
   * AppConfigApi.
   */
  private final Provider<AppConfigApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory(RepositoryModule module,
      Provider<AppConfigApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public AppConfigRepository get() {
    return Preconditions.checkNotNull(
        module.providesAppConfigRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory create(RepositoryModule module,
      Provider<AppConfigApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /** Proxies {@link RepositoryModule#providesAppConfigRepository$app_release(AppConfigApi, TokenErrorHandler)}. */
  public static AppConfigRepository proxyProvidesAppConfigRepository$app_release(
      RepositoryModule instance, AppConfigApi api, TokenErrorHandler tokenErrorHandler) {
    // Skips the providers and dereferences the module instance directly, so a null instance fails
    // before the null check on the result.
    return Preconditions.checkNotNull(
        instance.providesAppConfigRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
