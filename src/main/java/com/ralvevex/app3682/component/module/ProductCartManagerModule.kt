/*
 * Binds one shared ProductCartManager, built with no dependencies, so every injection point gets
 * the same instance.
 */
package com.ralvevex.app3682.component.module

import com.ralvevex.app3682.model.tool.ProductCartManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ProductCartManagerModule {
    
    @Singleton
    @Provides
    internal fun provideProductCartManager() = ProductCartManager()
    
}
