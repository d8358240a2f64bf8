/*
 * Turns a FeedbackApi and a TokenErrorHandler into a FeedbackRepository for Dagger through
 * RepositoryModule's provider method. The module and the two providers are captured at
 * construction. get() resolves the providers and calls the module on demand, and the static proxy
 * makes the same call with values already in hand. Neither path returns null: a null result throws
 * a NullPointerException with the shown message.
 */
package com.ralvevex.app3682.component.module;

import com.ralvevex.app3682.component.network.TokenErrorHandler;
import com.ralvevex.app3682.component.network.api.FeedbackApi;
import com.ralvevex.app3682.component.network.repository.FeedbackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory implements Factory<FeedbackRepository> {
  private final RepositoryModule module;

  private final Provider<FeedbackApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory(RepositoryModule module,
      Provider<FeedbackApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public FeedbackRepository get() {
    return Preconditions.checkNotNull(
        module.providesFeedbackRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory from the same arguments as the constructor; no provider is called and no
   * argument is checked for null at this point.
   */
  public static RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory create(RepositoryModule module,
      Provider<FeedbackApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /** Proxies {@link RepositoryModule#providesFeedbackRepository$app_release(FeedbackApi, TokenErrorHandler)}. */
  public static FeedbackRepository proxyProvidesFeedbackRepository$app_release(
      RepositoryModule instance, FeedbackApi api, TokenErrorHandler tokenErrorHandler) {
    // The module instance is used as is, so it must not be null.
    return Preconditions.checkNotNull(
        instance.providesFeedbackRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
