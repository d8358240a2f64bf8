/*
 * Supplies an ImageDownloader by taking a Picasso from the held provider and passing it to the
 * RestModule method, then rejecting a null result. The instance method get serves injection
 * through the Factory interface. create builds a factory from a module and a provider. The static
 * proxy makes the same null-checked module call for a caller that already holds a Picasso.
 */
package com.ralvevex.app3682.component.module;

import com.ralvevex.app3682.component.network.ImageDownloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestModule_ProvideImageDownloader$app_releaseFactory implements Factory<ImageDownloader> {
  private final RestModule module;

  /**
   * Asked for a value on every get call, since this class keeps neither the Picasso nor the
   * downloader it yields.
   */
  private final Provider<Picasso> picassoProvider;

  public RestModule_ProvideImageDownloader$app_releaseFactory(
      RestModule module, Provider<Picasso> picassoProvider) {
    this.module = module;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public ImageDownloader get() {
    // The Picasso is fetched before the module method runs, and a null downloader makes
    // checkNotNull throw a NullPointerException with the message below rather than return null.
    return Preconditions.checkNotNull(
        module.provideImageDownloader$app_release(picassoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideImageDownloader$app_releaseFactory create(
      RestModule module, Provider<Picasso> picassoProvider) {
    return new RestModule_ProvideImageDownloader$app_releaseFactory(module, picassoProvider);
  }

  /** Proxies {@link RestModule#provideImageDownloader$app_release(Picasso)}. */
  public static ImageDownloader proxyProvideImageDownloader$app_release(
      RestModule instance, Picasso picasso) {
    return Preconditions.checkNotNull(
        instance.provideImageDownloader$app_release(picasso),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
