/*
 * Hands Dagger a ChatRepository by invoking RepositoryModule's provider method with a ChatApi and
 * a TokenErrorHandler. The module and both providers are fixed at construction, and each get()
 * resolves the two providers and lets the module build the result. The static proxy offers the
 * same call for arguments that are already resolved. Both paths throw a NullPointerException when
 * the module yields null.
 */
package com.ralvevex.app3682.component.module;

import com.ralvevex.app3682.component.network.TokenErrorHandler;
import com.ralvevex.app3682.component.network.api.ChatApi;
import com.ralvevex.app3682.component.network.repository.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesChatRepository$app_releaseFactory implements Factory<ChatRepository> {
  private final RepositoryModule module;

  /**
   * Held as a provider, so no ChatApi is obtained until get() runs.
   */
  private final Provider<ChatApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesChatRepository$app_releaseFactory(RepositoryModule module,
      Provider<ChatApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public ChatRepository get() {
    // The ChatApi is fetched first and the TokenErrorHandler second, following Java's
    // left-to-right argument order; if either provider throws, the module method is not called.
    return Preconditions.checkNotNull(
        module.providesChatRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesChatRepository$app_releaseFactory create(RepositoryModule module,
      Provider<ChatApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesChatRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /** Proxies {@link RepositoryModule#providesChatRepository$app_release(ChatApi, TokenErrorHandler)}. */
  public static ChatRepository proxyProvidesChatRepository$app_release(RepositoryModule instance,
      ChatApi api,
      TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesChatRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
