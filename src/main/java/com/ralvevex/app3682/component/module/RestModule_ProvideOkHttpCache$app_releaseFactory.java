/*
 * Supplies an OkHttp Cache by handing the Application from the held provider to the RestModule
 * method, then rejecting a null result. get serves injection through the Factory interface, and
 * create wraps a module and a provider into a factory. The static proxy makes the same
 * null-checked call when an Application is already in hand.
 */
package com.ralvevex.app3682.component.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class RestModule_ProvideOkHttpCache$app_releaseFactory implements Factory<Cache> {
  private final RestModule module;

  /**
   * Read again on each get call; no Application or Cache is stored in this class.
   */
  private final Provider<Application> applicationProvider;

  public RestModule_ProvideOkHttpCache$app_releaseFactory(
      RestModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // The Application is resolved first, and a null Cache ends in a NullPointerException carrying
    // the message below instead of a null return.
    return Preconditions.checkNotNull(
        module.provideOkHttpCache$app_release(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideOkHttpCache$app_releaseFactory create(
      RestModule module, Provider<Application> applicationProvider) {
    return new RestModule_ProvideOkHttpCache$app_releaseFactory(module, applicationProvider);
  }

  /** Proxies {@link RestModule#provideOkHttpCache$app_release(Application)}. */
  public static Cache proxyProvideOkHttpCache$app_release(
      RestModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpCache$app_release(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
