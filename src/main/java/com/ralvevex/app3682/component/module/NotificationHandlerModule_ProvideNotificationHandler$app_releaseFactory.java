/*
 * A Dagger Factory that builds a NotificationHandler from six dependencies: a Context, an
 * AccountManager, a MenuConfigStorage, an AppConfigStorage, a Gson and an UnreadMessagesConfig.
 * Three of these are types that other factories in this package produce, so building a handler can
 * trigger those factories in turn. The factory keeps only the module and the six providers, and
 * every get() asks each provider again, so caching depends on the providers supplied. Both get()
 * and the static proxy turn a null module result into a NullPointerException.
 */
package com.ralvevex.app3682.component.module;

import android.content.Context;

import com.ralvevex.app3682.component.AccountManager;
import com.ralvevex.app3682.component.AppConfigStorage;
import com.ralvevex.app3682.component.MenuConfigStorage;
import com.ralvevex.app3682.component.notification.NotificationHandler;
import com.ralvevex.app3682.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory implements Factory<NotificationHandler> {
  private final NotificationHandlerModule module;

  /**
   * Each of these provider fields is final and set once in the constructor. A null provider only
   * fails when get() dereferences it.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<MenuConfigStorage> menuConfigStorageProvider;

  private final Provider<AppConfigStorage> appConfigStorageProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  public NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory(
      NotificationHandlerModule module,
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppConfigStorage> appConfigStorageProvider,
      Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.menuConfigStorageProvider = menuConfigStorageProvider;
    this.appConfigStorageProvider = appConfigStorageProvider;
    this.gsonProvider = gsonProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
  }

  @Override
  public NotificationHandler get() {
    // The six providers are called left to right in the module's parameter order, so an exception
    // in one means the ones after it are never asked. Swapping two arguments of the same type
    // would still compile but pass the wrong value; with these six distinct types, the compiler
    // catches any misordering.
    return Preconditions.checkNotNull(
        module.provideNotificationHandler$app_release(
            contextProvider.get(), accountManagerProvider.get(), menuConfigStorageProvider.get(),
            appConfigStorageProvider.get(), gsonProvider.get(), unreadMessagesConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static creator only forwards to the constructor, keeping the same argument order.
   */
  public static NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory create(
      NotificationHandlerModule module,
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppConfigStorage> appConfigStorageProvider,
      Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    return new NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory(
        module, contextProvider, accountManagerProvider, menuConfigStorageProvider,
        appConfigStorageProvider, gsonProvider, unreadMessagesConfigProvider);
  }

  /**
   * This is for callers that already hold all six dependencies. It calls the module directly and
   * checks the result for null, just as get() does.
   */
  public static NotificationHandler proxyProvideNotificationHandler$app_release(
      NotificationHandlerModule instance,
      Context context,
      AccountManager accountManager,
      MenuConfigStorage menuConfigStorage,
      AppConfigStorage appConfigStorage,
      Gson gson,
      UnreadMessagesConfig unreadMessagesConfig) {
    return Preconditions.checkNotNull(
        instance.provideNotificationHandler$app_release(
            context, accountManager, menuConfigStorage, appConfigStorage, gson, unreadMessagesConfig),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
