/*
 * Supplies a GalleryApi by taking a Retrofit from the held provider and handing it to the
 * ServerApiModule method, then rejecting a null result. get serves injection through the Factory
 * interface, and create wraps a module and a provider into a factory. The static proxy runs the
 * same null-checked module call with a Retrofit given directly.
 */
package com.ralvevex.app3682.component.module;

import com.ralvevex.app3682.component.network.api.GalleryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesGalleryApi$app_releaseFactory
    implements Factory<GalleryApi> {
  private final ServerApiModule module;

  /**
   * Read again on every get call, because this class caches neither the Retrofit nor the
   * GalleryApi made from it.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesGalleryApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GalleryApi get() {
    // A null GalleryApi makes checkNotNull throw a NullPointerException carrying the message
    // below, so callers never see null.
    return Preconditions.checkNotNull(
        module.providesGalleryApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesGalleryApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesGalleryApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesGalleryApi$app_release(Retrofit)}. */
  public static GalleryApi proxyProvidesGalleryApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesGalleryApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
