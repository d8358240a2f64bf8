/*
 * A Dagger Factory that builds a MenuConfigStorage from SharedPreferences and Gson, each pulled
 * from its provider on every get(). NotificationHandler takes a value of this type as one of its
 * dependencies. The factory holds no instance of its own, so sharing depends on the providers or
 * the component around it. A null from the module method throws a NullPointerException carrying
 * the fixed message.
 */
package com.ralvevex.app3682.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app3682.component.MenuConfigStorage;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory implements Factory<MenuConfigStorage> {
  private final MenuConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory(
      MenuConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MenuConfigStorage get() {
    // The preferences are resolved before Gson because Java evaluates arguments left to right, and
    // that matches the module method's parameter order.
    return Preconditions.checkNotNull(
        module.provideMenuConfigStorage$app_release(sharedPreferencesProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory create(
      MenuConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    return new MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory(
        module, sharedPreferencesProvider, gsonProvider);
  }

  /**
   * This variant lets a caller that already holds preferences and Gson reach the module method
   * without providers. The non-null guarantee is the same.
   */
  public static MenuConfigStorage proxyProvideMenuConfigStorage$app_release(
      MenuConfigStorageModule instance,
      SharedPreferences sharedPreferences,
      Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideMenuConfigStorage$app_release(sharedPreferences, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
