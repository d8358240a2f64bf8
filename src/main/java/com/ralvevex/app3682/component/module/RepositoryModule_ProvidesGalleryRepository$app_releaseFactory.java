/*
 * Creates a GalleryRepository for Dagger by calling RepositoryModule's provider method with three
 * dependencies: a GalleryApi, a TokenErrorHandler and Android SharedPreferences. Each dependency
 * is kept behind its own provider and resolved only when get() runs, in the order the module
 * method lists them. The static proxy takes all three already resolved. Both paths throw a
 * NullPointerException if the module returns null.
 */
package com.ralvevex.app3682.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app3682.component.network.TokenErrorHandler;
import com.ralvevex.app3682.component.network.api.GalleryApi;
import com.ralvevex.app3682.component.network.repository.GalleryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesGalleryRepository$app_releaseFactory implements Factory<GalleryRepository> {
  private final RepositoryModule module;

  private final Provider<GalleryApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  /**
   * The other repository factories here take only an API and a TokenErrorHandler; this extra
   * dependency is passed third, after those two.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepositoryModule_ProvidesGalleryRepository$app_releaseFactory(RepositoryModule module,
      Provider<GalleryApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public GalleryRepository get() {
    // The three providers are queried in order (API, handler, preferences) on every call, and the
    // result is not kept, so repeated calls run the module method each time.
    return Preconditions.checkNotNull(
        module.providesGalleryRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get(), sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesGalleryRepository$app_releaseFactory create(RepositoryModule module,
      Provider<GalleryApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RepositoryModule_ProvidesGalleryRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider, sharedPreferencesProvider);
  }

  /** Proxies {@link RepositoryModule#providesGalleryRepository$app_release(GalleryApi, TokenErrorHandler, SharedPreferences)}. */
  public static GalleryRepository proxyProvidesGalleryRepository$app_release(
      RepositoryModule instance, GalleryApi api, TokenErrorHandler tokenErrorHandler,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(
        instance.providesGalleryRepository$app_release(api, tokenErrorHandler, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
