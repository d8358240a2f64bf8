/*
 * Supplies an AddonApi by taking a Retrofit from the held provider and passing it to the
 * ServerApiModule method, then rejecting a null result. get serves injection through the Factory
 * interface, and create wraps a module and a provider into a factory. The static proxy makes the
 * same null-checked call when a Retrofit is already in hand.
 */
package com.ralvevex.app3682.component.module;

import com.ralvevex.app3682.component.network.api.AddonApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesAddonApi$app_releaseFactory implements Factory<AddonApi> {
  private final ServerApiModule module;

  /**
   * Queried on every get call, because this class keeps neither the Retrofit nor the AddonApi it
   * yields.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesAddonApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddonApi get() {
    // A null AddonApi makes checkNotNull throw a NullPointerException with the message below, so
    // callers never receive null.
    return Preconditions.checkNotNull(
        module.providesAddonApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesAddonApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesAddonApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesAddonApi$app_release(Retrofit)}. */
  public static AddonApi proxyProvidesAddonApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesAddonApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
