/*
 * Builds and holds the app's object graph with Dagger. A Builder collects module instances, the
 * private constructor wires one provider per dependency, and the Injector methods either return
 * single objects or fill the fields of activities and services. Data flows from the Application
 * through SharedPreferences, Gson and an OkHttp/Retrofit stack into per-feature API and repository
 * objects. Every provider is wrapped in DoubleCheck, so each dependency is created at most once
 * per DaggerInjector and then shared by everything injected from it. The only call order required
 * is builder(), then appModule(...), then build(); after that, injections and accessors may be
 * called in any order.
 */
package com.ralvevex.app3682.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralvevex.app3682.AppIdStorage;
import com.ralvevex.app3682.UserLocationService;
import com.ralvevex.app3682.UserLocationService_MembersInjector;
import com.ralvevex.app3682.activity.base.BaseActivity;
import com.ralvevex.app3682.activity.base.BaseActivity_MembersInjector;
import com.ralvevex.app3682.component.module.AccountManagerModule;
import com.ralvevex.app3682.component.module.AccountManagerModule_ProvideAccountManager$app_releaseFactory;
import com.ralvevex.app3682.component.module.AppConfigStorageModule;
import com.ralvevex.app3682.component.module.AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory;
import com.ralvevex.app3682.component.module.AppIdStorageModule;
import com.ralvevex.app3682.component.module.AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory;
import com.ralvevex.app3682.component.module.AppModule;
import com.ralvevex.app3682.component.module.AppModule_ProvidesApplication$app_releaseFactory;
import com.ralvevex.app3682.component.module.AppModule_ProvidesApplicationContext$app_releaseFactory;
import com.ralvevex.app3682.component.module.CurrenciesModule;
import com.ralvevex.app3682.component.module.CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory;
import com.ralvevex.app3682.component.module.GalleryLastPageStorageModule;
import com.ralvevex.app3682.component.module.LikesConterSharePrefStorage;
import com.ralvevex.app3682.component.module.LikesConterSharePrefStorage_Factory;
import com.ralvevex.app3682.component.module.LoginPopupConfigModule;
import com.ralvevex.app3682.component.module.LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory;
import com.ralvevex.app3682.component.module.MarketingPopupConfigModule;
import com.ralvevex.app3682.component.module.MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory;
import com.ralvevex.app3682.component.module.MenuConfigStorageModule;
import com.ralvevex.app3682.component.module.MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory;
import com.ralvevex.app3682.component.module.NotificationHandlerModule;
import com.ralvevex.app3682.component.module.NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory;
import com.ralvevex.app3682.component.module.ProductCartManagerModule;
import com.ralvevex.app3682.component.module.ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory;
import com.ralvevex.app3682.component.module.RepositoryModule;
import com.ralvevex.app3682.component.module.RepositoryModule_ProvidesAddonRepository$app_releaseFactory;
import com.ralvevex.app3682.component.module.RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory;
import com.ralvevex.app3682.component.module.RepositoryModule_ProvidesBookingRepository$app_releaseFactory;
import com.ralvevex.app3682.component.module.RepositoryModule_ProvidesChatRepository$app_releaseFactory;
import com.ralvevex.app3682.component.module.RepositoryModule_ProvidesEventRepository$app_releaseFactory;
import com.ralvevex.app3682.component.module.RepositoryModule_ProvidesFeedRepository$app_releaseFactory;
import com.ralvevex.app3682.component.module.RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory;
import com.ralvevex.app3682.component.module.RepositoryModule_ProvidesFileRepository$app_releaseFactory;
import com.ralvevex.app3682.component.module.RepositoryModule_ProvidesGalleryRepository$app_releaseFactory;
import com.ralvevex.app3682.component.module.RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory;
import com.ralvevex.app3682.component.module.RepositoryModule_ProvidesShopRepository$app_releaseFactory;
import com.ralvevex.app3682.component.module.RestModule;
import com.ralvevex.app3682.component.module.RestModule_ProvideGson$app_releaseFactory;
import com.ralvevex.app3682.component.module.RestModule_ProvideImageDownloader$app_releaseFactory;
import com.ralvevex.app3682.component.module.RestModule_ProvideOkHttpCache$app_releaseFactory;
import com.ralvevex.app3682.component.module.RestModule_ProvideOkHttpClient$app_releaseFactory;
import com.ralvevex.app3682.component.module.RestModule_ProvidePicasso$app_releaseFactory;
import com.ralvevex.app3682.component.module.RestModule_ProvideRetrofit$app_releaseFactory;
import com.ralvevex.app3682.component.module.ServerApiModule;
import com.ralvevex.app3682.component.module.ServerApiModule_ProvidesAddonApi$app_releaseFactory;
import com.ralvevex.app3682.component.module.ServerApiModule_ProvidesAppConfigApi$app_releaseFactory;
import com.ralvevex.app3682.component.module.ServerApiModule_ProvidesBookingApi$app_releaseFactory;
import com.ralvevex.app3682.component.module.ServerApiModule_ProvidesChatApi$app_releaseFactory;
import com.ralvevex.app3682.component.module.ServerApiModule_ProvidesEventApi$app_releaseFactory;
import com.ralvevex.app3682.component.module.ServerApiModule_ProvidesFeedApi$app_releaseFactory;
import com.ralvevex.app3682.component.module.ServerApiModule_ProvidesFeedbackApi$app_releaseFactory;
import com.ralvevex.app3682.component.module.ServerApiModule_ProvidesFileApi$app_releaseFactory;
import com.ralvevex.app3682.component.module.ServerApiModule_ProvidesGalleryApi$app_releaseFactory;
import com.ralvevex.app3682.component.module.ServerApiModule_ProvidesMyAccountApi$app_releaseFactory;
import com.ralvevex.app3682.component.module.ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory;
import com.ralvevex.app3682.component.module.ServerApiModule_ProvidesShopApi$app_releaseFactory;
import com.ralvevex.app3682.component.module.SharedPreferencesModule;
import com.ralvevex.app3682.component.module.SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory;
import com.ralvevex.app3682.component.module.TokenErrorHandlerModule;
import com.ralvevex.app3682.component.module.TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory;
import com.ralvevex.app3682.component.module.UnreadChatNotificationModule;
import com.ralvevex.app3682.component.module.UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory;
import com.ralvevex.app3682.component.network.ImageDownloader;
import com.ralvevex.app3682.component.network.RetrofitException;
import com.ralvevex.app3682.component.network.TokenErrorHandler;
import com.ralvevex.app3682.component.network.api.AddonApi;
import com.ralvevex.app3682.component.network.api.AppConfigApi;
import com.ralvevex.app3682.component.network.api.BookingApi;
import com.ralvevex.app3682.component.network.api.ChatApi;
import com.ralvevex.app3682.component.network.api.EventApi;
import com.ralvevex.app3682.component.network.api.FeedApi;
import com.ralvevex.app3682.component.network.api.FeedbackApi;
import com.ralvevex.app3682.component.network.api.FileApi;
import com.ralvevex.app3682.component.network.api.GalleryApi;
import com.ralvevex.app3682.component.network.api.MyAccountApi;
import com.ralvevex.app3682.component.network.api.RefreshTokenApi;
import com.ralvevex.app3682.component.network.api.ShopApi;
import com.ralvevex.app3682.component.network.repository.AddonRepository;
import com.ralvevex.app3682.component.network.repository.AppConfigRepository;
import com.ralvevex.app3682.component.network.repository.BookingRepository;
import com.ralvevex.app3682.component.network.repository.ChatRepository;
import com.ralvevex.app3682.component.network.repository.EventRepository;
import com.ralvevex.app3682.component.network.repository.FeedRepository;
import com.ralvevex.app3682.component.network.repository.FeedbackRepository;
import com.ralvevex.app3682.component.network.repository.FileRepository;
import com.ralvevex.app3682.component.network.repository.GalleryRepository;
import com.ralvevex.app3682.component.network.repository.MyAccountRepository;
import com.ralvevex.app3682.component.network.repository.ShopRepository;
import com.ralvevex.app3682.component.notification.NotificationHandler;
import com.ralvevex.app3682.component.stat.LoginPopupConfig;
import com.ralvevex.app3682.component.stat.MarketingPopupConfig;
import com.ralvevex.app3682.component.stat.UnreadMessagesConfig;
import com.ralvevex.app3682.model.tool.CurrenciesManager;
import com.ralvevex.app3682.model.tool.ProductCartManager;
import com.ralvevex.app3682.push.fcm.FirebaseNotificationService;
import com.ralvevex.app3682.push.fcm.FirebaseNotificationService_MembersInjector;
import com.ralvevex.app3682.service.ChatService;
import com.ralvevex.app3682.service.ChatService_MembersInjector;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The only instance state is the provider fields below. Two DaggerInjector objects therefore keep
 * separate caches, and an object obtained from one is never handed out by the other.
 */
public final class DaggerInjector implements Injector {
  /**
   * Root of the Application side of the graph: the SharedPreferences and OkHttp Cache providers
   * are built on top of this one.
   */
  private Provider<Application> providesApplication$app_releaseProvider;

  /**
   * The most widely shared dependency. The unread-messages, account, currencies, both
   * popup-config, menu-config, app-config, app-id, gallery-repository and likes providers all take
   * this same cached SharedPreferences instance, so they read and write one preferences store.
   */
  private Provider<SharedPreferences> provideSharedPreferences$app_releaseProvider;

  private Provider<UnreadMessagesConfig> provideUnreadMessagesConfig$app_releaseProvider;

  private Provider<Gson> provideGson$app_releaseProvider;

  /**
   * The AccountManager instance is reused by the notification handler, the OkHttp client, the
   * token error handler, BaseActivity and ChatService, so account state changed through one of
   * them is seen by all.
   */
  private Provider<AccountManager> provideAccountManager$app_releaseProvider;

  private Provider<CurrenciesManager> provideCurrenciesManager$app_releaseProvider;

  /**
   * Holds MarketingPopupConfig despite its generic name. The LoginPopupConfig provider has the
   * same name with a trailing 2, so check the declared type before editing or reusing either
   * field.
   */
  private Provider<MarketingPopupConfig> provideSharePopupConfig$app_releaseProvider;

  /**
   * Context comes from AppModule through its own factory rather than from the Application provider
   * above, although both come from the same module instance.
   */
  private Provider<Context> providesApplicationContext$app_releaseProvider;

  private Provider<MenuConfigStorage> provideMenuConfigStorage$app_releaseProvider;

  private Provider<AppConfigStorage> provideAppConfigStorage$app_releaseProvider;

  private Provider<NotificationHandler> provideNotificationHandler$app_releaseProvider;

  private Provider<AppIdStorage> provideAppIdStorage$app_releaseProvider;

  private Provider<Cache> provideOkHttpCache$app_releaseProvider;

  /**
   * One client feeds both Retrofit and Picasso, so API calls and image loads share its
   * configuration and its Cache.
   */
  private Provider<OkHttpClient> provideOkHttpClient$app_releaseProvider;

  private Provider<Retrofit> provideRetrofit$app_releaseProvider;

  private Provider<FeedApi> providesFeedApi$app_releaseProvider;

  /**
   * Used only to build the token error handler; no repository or injection target receives it
   * directly.
   */
  private Provider<RefreshTokenApi> providesRefreshTokenApi$app_releaseProvider;

  /**
   * One handler instance is passed to every repository below, so token failures from any feature
   * go through the same object.
   */
  private Provider<TokenErrorHandler> providesTokenErrorHandler$app_releaseProvider;

  /**
   * Each repository field pairs with the API field just above it. The repository is built from
   * that API plus the shared token error handler; the gallery repository also takes
   * SharedPreferences.
   */
  private Provider<FeedRepository> providesFeedRepository$app_releaseProvider;

  private Provider<GalleryApi> providesGalleryApi$app_releaseProvider;

  private Provider<GalleryRepository> providesGalleryRepository$app_releaseProvider;

  private Provider<ShopApi> providesShopApi$app_releaseProvider;

  private Provider<ShopRepository> providesShopRepository$app_releaseProvider;

  private Provider<FileApi> providesFileApi$app_releaseProvider;

  private Provider<FileRepository> providesFileRepository$app_releaseProvider;

  private Provider<BookingApi> providesBookingApi$app_releaseProvider;

  private Provider<BookingRepository> providesBookingRepository$app_releaseProvider;

  private Provider<AppConfigApi> providesAppConfigApi$app_releaseProvider;

  private Provider<AppConfigRepository> providesAppConfigRepository$app_releaseProvider;

  private Provider<MyAccountApi> providesMyAccountApi$app_releaseProvider;

  private Provider<MyAccountRepository> providesMyAccountRepository$app_releaseProvider;

  private Provider<EventApi> providesEventApi$app_releaseProvider;

  private Provider<EventRepository> providesEventRepository$app_releaseProvider;

  private Provider<FeedbackApi> providesFeedbackApi$app_releaseProvider;

  private Provider<FeedbackRepository> providesFeedbackRepository$app_releaseProvider;

  private Provider<ChatApi> providesChatApi$app_releaseProvider;

  private Provider<ChatRepository> providesChatRepository$app_releaseProvider;

  private Provider<AddonApi> providesAddonApi$app_releaseProvider;

  private Provider<AddonRepository> providesAddonRepository$app_releaseProvider;

  /**
   * LoginPopupConfig, distinguished from the MarketingPopupConfig field only by the trailing 2 in
   * its name.
   */
  private Provider<LoginPopupConfig> provideSharePopupConfig$app_releaseProvider2;

  private Provider<Picasso> providePicasso$app_releaseProvider;

  private Provider<ImageDownloader> provideImageDownloader$app_releaseProvider;

  /**
   * Built from its module alone with no other providers, so it is the only cached object here that
   * has no links to the rest of the graph.
   */
  private Provider<ProductCartManager> provideProductCartManager$app_releaseProvider;

  /**
   * Created through the type's own factory instead of a module, so the Builder has no setter for
   * it and only SharedPreferences and Gson can change how it is built.
   */
  private Provider<LikesConterSharePrefStorage> likesConterSharePrefStorageProvider;

  /**
   * Private, so a component can only be made through Builder.build, which has already filled every
   * module field except a missing AppModule, and that case throws before this constructor is
   * reached.
   */
  private DaggerInjector(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point. A typical setup is DaggerInjector.builder().appModule(m).build(), with every
   * other module left to its default.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only wires providers: no dependency object is created here. Each factory keeps the provider
   * references it is given at creation time, so every provider must be assigned before any later
   * line passes it on. Moving a line above the ones it depends on would hand a null provider to a
   * factory and fail on first use.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck makes the first get() run the factory and every later get() return that same
    // object, guarded so that concurrent first calls still produce one instance.
    this.providesApplication$app_releaseProvider =
        DoubleCheck.provider(AppModule_ProvidesApplication$app_releaseFactory.create(builder.appModule));

    // Depends only on the Application provider and must stay after it; nearly every storage and
    // config provider below is wired to this one.
    this.provideSharedPreferences$app_releaseProvider =
        DoubleCheck.provider(
            SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory.create(
                builder.sharedPreferencesModule, providesApplication$app_releaseProvider));

    this.provideUnreadMessagesConfig$app_releaseProvider =
        DoubleCheck.provider(
            UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory.create(
                builder.unreadChatNotificationModule, provideSharedPreferences$app_releaseProvider));

    // Gson has no dependencies here; the account, menu-config, app-config, notification, Retrofit
    // and likes providers all reuse this one Gson instance.
    this.provideGson$app_releaseProvider =
        DoubleCheck.provider(RestModule_ProvideGson$app_releaseFactory.create(builder.restModule));

    // Needs SharedPreferences, UnreadMessagesConfig and Gson, so all three must be wired first.
    // The OkHttp client and token error handler further down depend on this provider in turn.
    this.provideAccountManager$app_releaseProvider =
        DoubleCheck.provider(
            AccountManagerModule_ProvideAccountManager$app_releaseFactory.create(
                builder.accountManagerModule,
                provideSharedPreferences$app_releaseProvider,
                provideUnreadMessagesConfig$app_releaseProvider,
                provideGson$app_releaseProvider));

    this.provideCurrenciesManager$app_releaseProvider =
        DoubleCheck.provider(
            CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory.create(
                builder.currenciesModule, provideSharedPreferences$app_releaseProvider));

    this.provideSharePopupConfig$app_releaseProvider =
        DoubleCheck.provider(
            MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory.create(
                builder.marketingPopupConfigModule, provideSharedPreferences$app_releaseProvider));

    this.providesApplicationContext$app_releaseProvider =
        DoubleCheck.provider(
            AppModule_ProvidesApplicationContext$app_releaseFactory.create(builder.appModule));

    this.provideMenuConfigStorage$app_releaseProvider =
        DoubleCheck.provider(
            MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory.create(
                builder.menuConfigStorageModule,
                provideSharedPreferences$app_releaseProvider,
                provideGson$app_releaseProvider));

    // App-config storage also depends on CurrenciesManager, which is why the currencies provider
    // is wired earlier even though nothing before this line uses it.
    this.provideAppConfigStorage$app_releaseProvider =
        DoubleCheck.provider(
            AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory.create(
                builder.appConfigStorageModule,
                provideSharedPreferences$app_releaseProvider,
                provideGson$app_releaseProvider,
                provideCurrenciesManager$app_releaseProvider));

    // Takes six providers, the most of any entry. It draws Context, AccountManager, menu config,
    // app config, Gson and unread-messages config, so it must follow all of them. The first get()
    // on it creates any of those that do not exist yet.
    this.provideNotificationHandler$app_releaseProvider =
        DoubleCheck.provider(
            NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory.create(
                builder.notificationHandlerModule,
                providesApplicationContext$app_releaseProvider,
                provideAccountManager$app_releaseProvider,
                provideMenuConfigStorage$app_releaseProvider,
                provideAppConfigStorage$app_releaseProvider,
                provideGson$app_releaseProvider,
                provideUnreadMessagesConfig$app_releaseProvider));

    this.provideAppIdStorage$app_releaseProvider =
        DoubleCheck.provider(
            AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory.create(
                builder.appIdStorageModule, provideSharedPreferences$app_releaseProvider));

    // The HTTP cache is built from the Application, separately from the Context provider.
    this.provideOkHttpCache$app_releaseProvider =
        DoubleCheck.provider(
            RestModule_ProvideOkHttpCache$app_releaseFactory.create(
                builder.restModule, providesApplication$app_releaseProvider));

    // Client construction pulls AccountManager, AppIdStorage and the Cache. Building any API,
    // repository or Picasso therefore also creates these three.
    this.provideOkHttpClient$app_releaseProvider =
        DoubleCheck.provider(
            RestModule_ProvideOkHttpClient$app_releaseFactory.create(
                builder.restModule,
                provideAccountManager$app_releaseProvider,
                provideAppIdStorage$app_releaseProvider,
                provideOkHttpCache$app_releaseProvider));

    // Retrofit combines Gson with the shared client. Every API provider below is created from this
    // single Retrofit instance.
    this.provideRetrofit$app_releaseProvider =
        DoubleCheck.provider(
            RestModule_ProvideRetrofit$app_releaseFactory.create(
                builder.restModule, provideGson$app_releaseProvider, provideOkHttpClient$app_releaseProvider));

    // The pattern repeats for each feature: an API from Retrofit, then a repository from that API
    // plus the token error handler. To add a feature, wire its API first, then its repository,
    // both after the token error handler.
    this.providesFeedApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesFeedApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    this.providesRefreshTokenApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    // Must follow both the refresh-token API and AccountManager, and precede every repository,
    // since each repository factory captures this provider.
    this.providesTokenErrorHandler$app_releaseProvider =
        DoubleCheck.provider(
            TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory.create(
                builder.tokenErrorHandlerModule,
                providesRefreshTokenApi$app_releaseProvider,
                provideAccountManager$app_releaseProvider));

    this.providesFeedRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesFeedRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesFeedApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.providesGalleryApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesGalleryApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    // Unlike the other repositories, the gallery one also receives SharedPreferences, so it is the
    // one repository whose construction touches stored preferences.
    this.providesGalleryRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesGalleryRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesGalleryApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider,
                provideSharedPreferences$app_releaseProvider));

    this.providesShopApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesShopApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    this.providesShopRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesShopRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesShopApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.providesFileApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesFileApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    this.providesFileRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesFileRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesFileApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.providesBookingApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesBookingApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    this.providesBookingRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesBookingRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesBookingApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.providesAppConfigApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesAppConfigApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    this.providesAppConfigRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesAppConfigApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.providesMyAccountApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesMyAccountApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    this.providesMyAccountRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesMyAccountApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.providesEventApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesEventApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    this.providesEventRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesEventRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesEventApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.providesFeedbackApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesFeedbackApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    this.providesFeedbackRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesFeedbackApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.providesChatApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesChatApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    this.providesChatRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesChatRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesChatApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.providesAddonApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesAddonApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    this.providesAddonRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesAddonRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesAddonApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.provideSharePopupConfig$app_releaseProvider2 =
        DoubleCheck.provider(
            LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory.create(
                builder.loginPopupConfigModule, provideSharedPreferences$app_releaseProvider));

    // Picasso is built from Context and the shared OkHttp client, so its first creation also
    // creates the client chain if no API was used yet.
    this.providePicasso$app_releaseProvider =
        DoubleCheck.provider(
            RestModule_ProvidePicasso$app_releaseFactory.create(
                builder.restModule, providesApplicationContext$app_releaseProvider, provideOkHttpClient$app_releaseProvider));

    // ImageDownloader wraps the Picasso instance, so it must be wired after Picasso.
    this.provideImageDownloader$app_releaseProvider =
        DoubleCheck.provider(
            RestModule_ProvideImageDownloader$app_releaseFactory.create(
                builder.restModule, providePicasso$app_releaseProvider));

    // No provider arguments. The cart manager is created only from its module and is then one
    // shared cart for every injected activity.
    this.provideProductCartManager$app_releaseProvider =
        DoubleCheck.provider(
            ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory.create(builder.productCartManagerModule));

    // Placed last because it only needs SharedPreferences and Gson, which already exist. Any
    // position after those two would also work.
    this.likesConterSharePrefStorageProvider =
        DoubleCheck.provider(
            LikesConterSharePrefStorage_Factory.create(
                provideSharedPreferences$app_releaseProvider, provideGson$app_releaseProvider));
  }

  /**
   * Fills the 24 BaseActivity fields from the cached providers. Each activity injected receives
   * the same instances as the previous one.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  /**
   * The first call builds the handler together with whatever part of its six-provider chain does
   * not exist yet. Later calls, and any BaseActivity, FirebaseNotificationService or ChatService
   * injection, return the same object.
   */
  @Override
  public NotificationHandler notificationHandler() {
    return provideNotificationHandler$app_releaseProvider.get();
  }

  /**
   * Worked trace of a first call: the file repository factory asks for FileApi, which needs
   * Retrofit, which needs Gson and OkHttpClient. The client needs AccountManager
   * (SharedPreferences, then Application, plus UnreadMessagesConfig), AppIdStorage and the Cache.
   * A second call skips all of this and returns the cached repository.
   */
  @Override
  public FileRepository fileRepository() {
    return providesFileRepository$app_releaseProvider.get();
  }

  /**
   * Same cached instance that BaseActivity, FirebaseNotificationService and UserLocationService
   * receive.
   */
  @Override
  public AppConfigRepository appConfigRepository() {
    return providesAppConfigRepository$app_releaseProvider.get();
  }

  @Override
  public MyAccountRepository myAccountRepository() {
    return providesMyAccountRepository$app_releaseProvider.get();
  }

  /**
   * Gives the push service the shared notification handler, SharedPreferences and app-config
   * repository.
   */
  @Override
  public void inject(FirebaseNotificationService notificationHandlerService) {
    injectFirebaseNotificationService(notificationHandlerService);
  }

  /**
   * Only the app-config repository is set on the location service.
   */
  @Override
  public void inject(UserLocationService userLocationService) {
    injectUserLocationService(userLocationService);
  }

  /**
   * The chat service receives the shared AccountManager and notification handler.
   */
  @Override
  public void inject(ChatService chatService) {
    injectChatService(chatService);
  }

  /**
   * Accepts the exception but assigns no fields, so the call has no effect on it.
   */
  @Override
  public void inject(RetrofitException retrofitException) {}

  /**
   * Sets fields one after another through the members-injector helpers. The first get() in this
   * order, AccountManager, is what starts building the graph on the first activity, so creation
   * order follows these lines. The returned instance is the same object passed in, and inject
   * ignores it.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectAccountManager(
        instance, provideAccountManager$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectCurrenciesManager(
        instance, provideCurrenciesManager$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectMarketingPopupConfig(
        instance, provideSharePopupConfig$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectNotificationHandler(
        instance, provideNotificationHandler$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectFeedRepository(
        instance, providesFeedRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectGalleryRepository(
        instance, providesGalleryRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectShopRepository(
        instance, providesShopRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectFileRepository(
        instance, providesFileRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectBookingRepository(
        instance, providesBookingRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectAppConfigRepository(
        instance, providesAppConfigRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectMyAccountRepository(
        instance, providesMyAccountRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectEventRepository(
        instance, providesEventRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectFeedbackRepository(
        instance, providesFeedbackRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectChatRepository(
        instance, providesChatRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectAddonRepository(
        instance, providesAddonRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectLoginPopupConfig(
        instance, provideSharePopupConfig$app_releaseProvider2.get());
    BaseActivity_MembersInjector.injectUnreadMessagesConfig(
        instance, provideUnreadMessagesConfig$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectImageDownloader(
        instance, provideImageDownloader$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectProductCartManager(
        instance, provideProductCartManager$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectAppConfigStorage(
        instance, provideAppConfigStorage$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectMenuConfigStorage(
        instance, provideMenuConfigStorage$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectAppIdStorage(
        instance, provideAppIdStorage$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectLikeStorage(
        instance, likesConterSharePrefStorageProvider.get());
    // SharedPreferences is set last but already exists by now, since almost every earlier get()
    // needed it.
    BaseActivity_MembersInjector.injectSharedPreferences(
        instance, provideSharedPreferences$app_releaseProvider.get());
    return instance;
  }

  /**
   * Three fields are set on the push service; the returned value is the argument itself.
   */
  private FirebaseNotificationService injectFirebaseNotificationService(
      FirebaseNotificationService instance) {
    FirebaseNotificationService_MembersInjector.injectNotificationHandler(
        instance, provideNotificationHandler$app_releaseProvider.get());
    FirebaseNotificationService_MembersInjector.injectSharedPreferences(
        instance, provideSharedPreferences$app_releaseProvider.get());
    FirebaseNotificationService_MembersInjector.injectAppConfigRepository(
        instance, providesAppConfigRepository$app_releaseProvider.get());
    return instance;
  }

  /**
   * Getting the app-config repository here may build the whole Retrofit chain if no activity or
   * accessor has done so yet.
   */
  private UserLocationService injectUserLocationService(UserLocationService instance) {
    UserLocationService_MembersInjector.injectAppConfigRepository(
        instance, providesAppConfigRepository$app_releaseProvider.get());
    return instance;
  }

  /**
   * Both values are shared with BaseActivity, so account and notification state seen by the chat
   * service is the same state the activities use.
   */
  private ChatService injectChatService(ChatService instance) {
    ChatService_MembersInjector.injectMAccountManager(
        instance, provideAccountManager$app_releaseProvider.get());
    ChatService_MembersInjector.injectMNotificationHandler(
        instance, provideNotificationHandler$app_releaseProvider.get());
    return instance;
  }

  /**
   * Collects module instances before the component is built. Setters may be called in any order,
   * and calling one twice keeps the later module.
   */
  public static final class Builder {
    private AppModule appModule;

    private SharedPreferencesModule sharedPreferencesModule;

    private UnreadChatNotificationModule unreadChatNotificationModule;

    private RestModule restModule;

    private AccountManagerModule accountManagerModule;

    private CurrenciesModule currenciesModule;

    private MarketingPopupConfigModule marketingPopupConfigModule;

    private MenuConfigStorageModule menuConfigStorageModule;

    private AppConfigStorageModule appConfigStorageModule;

    private NotificationHandlerModule notificationHandlerModule;

    private AppIdStorageModule appIdStorageModule;

    private ServerApiModule serverApiModule;

    private TokenErrorHandlerModule tokenErrorHandlerModule;

    private RepositoryModule repositoryModule;

    private LoginPopupConfigModule loginPopupConfigModule;

    private ProductCartManagerModule productCartManagerModule;

    private Builder() {}

    /**
     * Only AppModule must be supplied; each other missing module is replaced by a new default
     * instance before the component is created.
     */
    public Injector build() {
      // Application and Context come only from AppModule, so there is no default. Calling build()
      // without appModule(...) throws IllegalStateException naming that module.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // The defaults are stored back into the Builder's fields, so calling build() again on the
      // same Builder reuses these module objects but still returns a new component with its own
      // empty caches.
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (unreadChatNotificationModule == null) {
        this.unreadChatNotificationModule = new UnreadChatNotificationModule();
      }
      if (restModule == null) {
        this.restModule = new RestModule();
      }
      if (accountManagerModule == null) {
        this.accountManagerModule = new AccountManagerModule();
      }
      if (currenciesModule == null) {
        this.currenciesModule = new CurrenciesModule();
      }
      if (marketingPopupConfigModule == null) {
        this.marketingPopupConfigModule = new MarketingPopupConfigModule();
      }
      if (menuConfigStorageModule == null) {
        this.menuConfigStorageModule = new MenuConfigStorageModule();
      }
      if (appConfigStorageModule == null) {
        this.appConfigStorageModule = new AppConfigStorageModule();
      }
      if (notificationHandlerModule == null) {
        this.notificationHandlerModule = new NotificationHandlerModule();
      }
      if (appIdStorageModule == null) {
        this.appIdStorageModule = new AppIdStorageModule();
      }
      if (serverApiModule == null) {
        this.serverApiModule = new ServerApiModule();
      }
      if (tokenErrorHandlerModule == null) {
        this.tokenErrorHandlerModule = new TokenErrorHandlerModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (loginPopupConfigModule == null) {
        this.loginPopupConfigModule = new LoginPopupConfigModule();
      }
      if (productCartManagerModule == null) {
        this.productCartManagerModule = new ProductCartManagerModule();
      }
      // Example: builder().appModule(m).build() produces a component using m plus fifteen default
      // modules.
      return new DaggerInjector(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for a null argument, so a module can
     * be replaced but never cleared back to its default. The same rule holds for every setter
     * below.
     */
    public Builder accountManagerModule(AccountManagerModule accountManagerModule) {
      this.accountManagerModule = Preconditions.checkNotNull(accountManagerModule);
      return this;
    }

    public Builder marketingPopupConfigModule(
        MarketingPopupConfigModule marketingPopupConfigModule) {
      this.marketingPopupConfigModule = Preconditions.checkNotNull(marketingPopupConfigModule);
      return this;
    }

    /**
     * The one setter that must be called before build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder loginPopupConfigModule(LoginPopupConfigModule loginPopupConfigModule) {
      this.loginPopupConfigModule = Preconditions.checkNotNull(loginPopupConfigModule);
      return this;
    }

    public Builder unreadChatNotificationModule(
        UnreadChatNotificationModule unreadChatNotificationModule) {
      this.unreadChatNotificationModule = Preconditions.checkNotNull(unreadChatNotificationModule);
      return this;
    }

    public Builder appConfigStorageModule(AppConfigStorageModule appConfigStorageModule) {
      this.appConfigStorageModule = Preconditions.checkNotNull(appConfigStorageModule);
      return this;
    }

    public Builder menuConfigStorageModule(MenuConfigStorageModule menuConfigStorageModule) {
      this.menuConfigStorageModule = Preconditions.checkNotNull(menuConfigStorageModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder tokenErrorHandlerModule(TokenErrorHandlerModule tokenErrorHandlerModule) {
      this.tokenErrorHandlerModule = Preconditions.checkNotNull(tokenErrorHandlerModule);
      return this;
    }

    public Builder restModule(RestModule restModule) {
      this.restModule = Preconditions.checkNotNull(restModule);
      return this;
    }

    public Builder serverApiModule(ServerApiModule serverApiModule) {
      this.serverApiModule = Preconditions.checkNotNull(serverApiModule);
      return this;
    }

    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
      return this;
    }

    public Builder productCartManagerModule(
        ProductCartManagerModule productCartManagerModule) {
      this.productCartManagerModule = Preconditions.checkNotNull(productCartManagerModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder galleryLastPageStorageModule(
        GalleryLastPageStorageModule galleryLastPageStorageModule) {
      // A null argument still throws here, although nothing is kept for build() to use.
      Preconditions.checkNotNull(galleryLastPageStorageModule);
      return this;
    }

    /**
     * A module passed here changes how CurrenciesManager is built, which also reaches
     * AppConfigStorage because that storage depends on the currencies provider.
     */
    public Builder currenciesModule(CurrenciesModule currenciesModule) {
      this.currenciesModule = Preconditions.checkNotNull(currenciesModule);
      return this;
    }

    public Builder notificationHandlerModule(
        NotificationHandlerModule notificationHandlerModule) {
      this.notificationHandlerModule = Preconditions.checkNotNull(notificationHandlerModule);
      return this;
    }

    /**
     * This module shapes AppIdStorage, which the OkHttp client depends on, so replacing it affects
     * every network call made through the shared client.
     */
    public Builder appIdStorageModule(AppIdStorageModule appIdStorageModule) {
      this.appIdStorageModule = Preconditions.checkNotNull(appIdStorageModule);
      return this;
    }
  }
}
