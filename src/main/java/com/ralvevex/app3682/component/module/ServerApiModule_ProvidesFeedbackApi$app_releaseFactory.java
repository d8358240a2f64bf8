/*
 * Supplies a FeedbackApi by pulling a Retrofit from the held provider and passing it to the
 * ServerApiModule method, then rejecting a null result. get serves injection through the Factory
 * interface, and create pairs a module with a provider in a new factory. The static proxy repeats
 * the null-checked call for a caller that already holds a Retrofit.
 */
package com.ralvevex.app3682.component.module;

import com.ralvevex.app3682.component.network.api.FeedbackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesFeedbackApi$app_releaseFactory
    implements Factory<FeedbackApi> {
  private final ServerApiModule module;

  /**
   * Asked on every get call, as this class stores neither the Retrofit nor the FeedbackApi it
   * produces.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFeedbackApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedbackApi get() {
    // A null FeedbackApi from the module makes checkNotNull throw a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.providesFeedbackApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesFeedbackApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesFeedbackApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesFeedbackApi$app_release(Retrofit)}. */
  public static FeedbackApi proxyProvidesFeedbackApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesFeedbackApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
