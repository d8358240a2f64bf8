/*
 * Offers a FileRepository to Dagger by calling RepositoryModule's provider method with a FileApi
 * and a TokenErrorHandler. get() draws both from providers at call time, left to right, and
 * forwards them, while the static proxy forwards values the caller passes in. In both cases a null
 * return is rejected with a NullPointerException, so consumers only see a built repository.
 */
package com.ralvevex.app3682.component.module;

import com.ralvevex.app3682.component.network.TokenErrorHandler;
import com.ralvevex.app3682.component.network.api.FileApi;
import com.ralvevex.app3682.component.network.repository.FileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFileRepository$app_releaseFactory implements Factory<FileRepository> {
  private final RepositoryModule module;

  private final Provider<FileApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesFileRepository$app_releaseFactory(RepositoryModule module,
      Provider<FileApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public FileRepository get() {
    // Nothing is memoised: each call asks both providers and the module again, so any sharing of
    // one FileRepository instance has to come from outside this factory.
    return Preconditions.checkNotNull(
        module.providesFileRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesFileRepository$app_releaseFactory create(RepositoryModule module,
      Provider<FileApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesFileRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /** Proxies {@link RepositoryModule#providesFileRepository$app_release(FileApi, TokenErrorHandler)}. */
  public static FileRepository proxyProvidesFileRepository$app_release(RepositoryModule instance,
      FileApi api,
      TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesFileRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
