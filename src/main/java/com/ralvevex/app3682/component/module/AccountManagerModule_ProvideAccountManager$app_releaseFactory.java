/*
 * A Dagger Factory that builds an AccountManager by taking SharedPreferences, UnreadMessagesConfig
 * and Gson from their providers and passing them to the module's provide method. get() asks every
 * provider again on each call and keeps nothing itself, so any reuse of one AccountManager must
 * come from the providers or from whatever wraps this factory. Both get() and the static proxy
 * reject a null result with Preconditions.checkNotNull, which throws a NullPointerException
 * carrying the given message.
 */
package com.ralvevex.app3682.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app3682.component.AccountManager;
import com.ralvevex.app3682.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountManagerModule_ProvideAccountManager$app_releaseFactory implements Factory<AccountManager> {
  private final AccountManagerModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  private final Provider<Gson> gsonProvider;

  public AccountManagerModule_ProvideAccountManager$app_releaseFactory(
      AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AccountManager get() {
    // Java evaluates the provider calls left to right, so if one throws, the later ones are never
    // asked. Their order must match the module method: preferences, unread-messages config, then
    // Gson.
    return Preconditions.checkNotNull(
        module.provideAccountManager$app_release(
            sharedPreferencesProvider.get(), unreadMessagesConfigProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccountManagerModule_ProvideAccountManager$app_releaseFactory create(
      AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider,
      Provider<Gson> gsonProvider) {
    return new AccountManagerModule_ProvideAccountManager$app_releaseFactory(
        module, sharedPreferencesProvider, unreadMessagesConfigProvider, gsonProvider);
  }

  /**
   * This takes dependencies the caller already holds and calls the module method directly,
   * bypassing the providers but keeping the same null check.
   */
  public static AccountManager proxyProvideAccountManager$app_release(
      AccountManagerModule instance,
      SharedPreferences sharedPreferences,
      UnreadMessagesConfig messagesConfig,
      Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideAccountManager$app_release(sharedPreferences, messagesConfig, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
