/*
 * Supplies an EventApi by fetching a Retrofit from the held provider and passing it to the
 * ServerApiModule method, then rejecting a null result. get serves injection through the Factory
 * interface, and create builds a factory from a module and a provider. The static proxy runs the
 * same null-checked module call for a caller holding a Retrofit.
 */
package com.ralvevex.app3682.component.module;

import com.ralvevex.app3682.component.network.api.EventApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesEventApi$app_releaseFactory
    implements Factory<EventApi> {
  private final ServerApiModule module;

  /**
   * Queried on every get call, since neither the Retrofit nor the EventApi is stored in this
   * class.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesEventApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EventApi get() {
    // A null EventApi makes checkNotNull throw a NullPointerException with the message below, so
    // the result is never null.
    return Preconditions.checkNotNull(
        module.providesEventApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesEventApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesEventApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesEventApi$app_release(Retrofit)}. */
  public static EventApi proxyProvidesEventApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesEventApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
