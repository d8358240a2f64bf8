/*
 * Creates a BookingRepository for the Dagger graph from a BookingApi and a TokenErrorHandler by
 * delegating to RepositoryModule. get() obtains both dependencies from their providers and
 * forwards them, in that order, to the module's provider method. The static proxy forwards
 * caller-supplied values instead. A null result is rejected with a NullPointerException, so the
 * repository handed out is never null.
 */
package com.ralvevex.app3682.component.module;

import com.ralvevex.app3682.component.network.TokenErrorHandler;
import com.ralvevex.app3682.component.network.api.BookingApi;
import com.ralvevex.app3682.component.network.repository.BookingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesBookingRepository$app_releaseFactory implements Factory<BookingRepository> {
  private final RepositoryModule module;

  private final Provider<BookingApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesBookingRepository$app_releaseFactory(RepositoryModule module,
      Provider<BookingApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public BookingRepository get() {
    // No result is cached, so two get() calls invoke the module method twice and receive whatever
    // it returns each time.
    return Preconditions.checkNotNull(
        module.providesBookingRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; it keeps the module and providers as given without resolving
   * them or checking them for null.
   */
  public static RepositoryModule_ProvidesBookingRepository$app_releaseFactory create(RepositoryModule module,
      Provider<BookingApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesBookingRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /** Proxies {@link RepositoryModule#providesBookingRepository$app_release(BookingApi, TokenErrorHandler)}. */
  public static BookingRepository proxyProvidesBookingRepository$app_release(
      RepositoryModule instance, BookingApi api, TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesBookingRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
