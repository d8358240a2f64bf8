/*
 * Supplies a BookingApi by taking a Retrofit from the held provider and passing it to the
 * ServerApiModule method, then rejecting a null result. get serves injection through the Factory
 * interface, and create pairs a module with a provider in a new factory. The static proxy performs
 * the same null-checked call with a Retrofit supplied directly.
 */
package com.ralvevex.app3682.component.module;

import com.ralvevex.app3682.component.network.api.BookingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesBookingApi$app_releaseFactory
    implements Factory<BookingApi> {
  private final ServerApiModule module;

  /**
   * Read on every get call, as this class stores neither the Retrofit nor the BookingApi built
   * from it.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesBookingApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BookingApi get() {
    // A null BookingApi from the module makes checkNotNull throw a NullPointerException carrying
    // the message below.
    return Preconditions.checkNotNull(
        module.providesBookingApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesBookingApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesBookingApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesBookingApi$app_release(Retrofit)}. */
  public static BookingApi proxyProvidesBookingApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesBookingApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
