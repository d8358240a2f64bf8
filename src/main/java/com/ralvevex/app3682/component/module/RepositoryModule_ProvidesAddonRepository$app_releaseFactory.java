/*
 * Produces an AddonRepository for Dagger's graph by handing an AddonApi and a TokenErrorHandler to
 * RepositoryModule's provider method. The get() path pulls both from providers on each call, while
 * the static proxy takes them already resolved. Either path throws a NullPointerException with the
 * shown message if the module returns null.
 */
package com.ralvevex.app3682.component.module;

import com.ralvevex.app3682.component.network.TokenErrorHandler;
import com.ralvevex.app3682.component.network.api.AddonApi;
import com.ralvevex.app3682.component.network.repository.AddonRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesAddonRepository$app_releaseFactory implements Factory<AddonRepository> {
  private final RepositoryModule module;

  private final Provider<AddonApi> apiProvider;

  /**
   * Like apiProvider, it is read on every get() rather than once at construction, so how long one
   * handler instance lives is decided by whoever supplies this provider.
   */
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesAddonRepository$app_releaseFactory(RepositoryModule module,
      Provider<AddonApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public AddonRepository get() {
    // Java evaluates arguments left to right, so the API is resolved before the token error
    // handler; nothing is stored, so each call runs the module method again.
    return Preconditions.checkNotNull(
        module.providesAddonRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesAddonRepository$app_releaseFactory create(RepositoryModule module,
      Provider<AddonApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesAddonRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /** Proxies {@link RepositoryModule#providesAddonRepository$app_release(AddonApi, TokenErrorHandler)}. */
  public static AddonRepository proxyProvidesAddonRepository$app_release(RepositoryModule instance,
      AddonApi api,
      TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesAddonRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
