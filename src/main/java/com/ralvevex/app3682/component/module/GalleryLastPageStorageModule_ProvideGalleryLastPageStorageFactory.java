/*
 * A Dagger Factory that builds a GalleryLastPageStorage from SharedPreferences through the
 * module's provideGalleryLastPageStorage method. Unlike most module methods used in these
 * factories, that name has no $app_release suffix, so a rename has to keep the module and this
 * factory in step. Each get() resolves the preferences again and calls the module again, and a
 * null result throws a NullPointerException.
 */
package com.ralvevex.app3682.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app3682.component.GalleryLastPageStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory implements Factory<GalleryLastPageStorage> {
  private final GalleryLastPageStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory(
      GalleryLastPageStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public GalleryLastPageStorage get() {
    // Here the preferences are fetched fresh on this call. The factory keeps only the provider,
    // not the preferences it returns.
    return Preconditions.checkNotNull(
        module.provideGalleryLastPageStorage(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory create(
      GalleryLastPageStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory(
        module, sharedPreferencesProvider);
  }

  /**
   * This is for callers holding the preferences already. It applies the same null check as get().
   */
  public static GalleryLastPageStorage proxyProvideGalleryLastPageStorage(
      GalleryLastPageStorageModule instance,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(
        instance.provideGalleryLastPageStorage(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
