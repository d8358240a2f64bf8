/*
 * Supplies the Application given at construction, and its application context, as the graph's
 * singleton Application and Context bindings.
 */
package com.ralvevex.app3682.component.module

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    internal fun providesApplication(): Application = application

    @Provides
    @Singleton
    internal fun providesApplicationContext(): Context = application.applicationContext
}
