/*
 * Implements the gallery page storage as a singleton that writes one integer under a fixed
 * SharedPreferences key.
 */
package com.ralvevex.app3682.component.module

import android.content.SharedPreferences
import com.ralvevex.app3682.component.GalleryLastPageStorage
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class GalleryLastPageStorageModule {

    @Provides
    @Singleton
    fun provideGalleryLastPageStorage(sharedPreferences: SharedPreferences): GalleryLastPageStorage{
        return object : GalleryLastPageStorage{

            private  val key = "GalleryPage_key"

            override fun savePage(page: Int) {
                sharedPreferences.edit().putInt(key, page).apply()
            }

            /**
             * -1 is the default when the key is absent, for example before any savePage call or
             * right after clearPage.
             */
            override fun getPage(): Int {
              return sharedPreferences.getInt(key, -1)
            }

            override fun clearPage() {
                sharedPreferences.edit().remove(key).apply()
            }
        }
    }
}
