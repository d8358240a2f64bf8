/*
 * Supplies a RefreshTokenApi by fetching a Retrofit from the held provider and handing it to the
 * ServerApiModule method, then rejecting a null result. get serves injection through the Factory
 * interface, and create pairs a module with a provider in a new factory. The static proxy repeats
 * the same null-checked call when a Retrofit is already at hand.
 */
package com.ralvevex.app3682.component.module;

import com.ralvevex.app3682.component.network.api.RefreshTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory
    implements Factory<RefreshTokenApi> {
  private final ServerApiModule module;

  /**
   * Asked on every get call, since no Retrofit or RefreshTokenApi is kept in this class, so each
   * call reaches the module method again.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RefreshTokenApi get() {
    // The Retrofit is obtained first, and a null RefreshTokenApi makes checkNotNull throw a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesRefreshTokenApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory(
        module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesRefreshTokenApi$app_release(Retrofit)}. */
  public static RefreshTokenApi proxyProvidesRefreshTokenApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesRefreshTokenApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
