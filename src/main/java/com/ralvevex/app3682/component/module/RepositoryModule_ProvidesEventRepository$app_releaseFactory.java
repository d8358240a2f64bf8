/*
 * Yields an EventRepository for Dagger by calling RepositoryModule's provider method with an
 * EventApi and a TokenErrorHandler taken from providers. get() resolves them on every call and
 * never caches its result. The static proxy runs the same module call with arguments the caller
 * supplies. On both paths a null from the module becomes a NullPointerException with the shown
 * message.
 */
package com.ralvevex.app3682.component.module;

import com.ralvevex.app3682.component.network.TokenErrorHandler;
import com.ralvevex.app3682.component.network.api.EventApi;
import com.ralvevex.app3682.component.network.repository.EventRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesEventRepository$app_releaseFactory implements Factory<EventRepository> {
  private final RepositoryModule module;

  /**
   * Dereferenced only in get(), so constructing this factory does not obtain an EventApi.
   */
  private final Provider<EventApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesEventRepository$app_releaseFactory(RepositoryModule module,
      Provider<EventApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public EventRepository get() {
    return Preconditions.checkNotNull(
        module.providesEventRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesEventRepository$app_releaseFactory create(RepositoryModule module,
      Provider<EventApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesEventRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /** Proxies {@link RepositoryModule#providesEventRepository$app_release(EventApi, TokenErrorHandler)}. */
  public static EventRepository proxyProvidesEventRepository$app_release(RepositoryModule instance,
      EventApi api,
      TokenErrorHandler tokenErrorHandler) {
    // For callers that hold the dependencies directly; no factory instance or provider is
    // involved, so it works without one.
    return Preconditions.checkNotNull(
        instance.providesEventRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
