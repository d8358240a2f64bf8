/*
 * Supplies a ProductCartManager to Dagger's dependency graph by calling a ProductCartManagerModule
 * held since construction. The get() path and the static proxy path both call the module's
 * provider method and turn a null result into a NullPointerException, so consumers never receive
 * null.
 */
package com.ralvevex.app3682.component.module;

import com.ralvevex.app3682.model.tool.ProductCartManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory implements Factory<ProductCartManager> {
  /**
   * Its provider method is called on every get(); this factory keeps no copy of the result, so
   * each call yields whatever the module returns that time.
   */
  private final ProductCartManagerModule module;

  public ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory(
      ProductCartManagerModule module) {
    this.module = module;
  }

  @Override
  public ProductCartManager get() {
    return Preconditions.checkNotNull(
        module.provideProductCartManager$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory create(
      ProductCartManagerModule module) {
    return new ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory(module);
  }

  /** Proxies {@link ProductCartManagerModule#provideProductCartManager$app_release()}. */
  public static ProductCartManager proxyProvideProductCartManager$app_release(
      ProductCartManagerModule instance) {
    return Preconditions.checkNotNull(
        instance.provideProductCartManager$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
