/*
 * Keeps one app-wide MenuConfigStorage that saves the menu configuration and its navigation items
 * as JSON strings in SharedPreferences, using Gson in both directions. store writes both entries
 * and then resets the manager shared by the two cached properties, menuConfig and navigationItems.
 * All three lookups read through the cached navigationItems list. Read menuConfig only after a
 * config has been stored, because a missing entry makes its initializer throw; isValid checks for
 * this without touching that cache.
 */
package com.ralvevex.app3682.component.module

import android.content.SharedPreferences
import com.ralvevex.app3682.component.MenuConfigStorage
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.model.settings.menu.MenuConfig
import com.ralvevex.app3682.util.ListParameterizedType
import com.ralvevex.app3682.util.ResettableLazyManager
import com.ralvevex.app3682.util.resettableLazy
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class MenuConfigStorageModule {
    
    @Singleton
    @Provides
    internal fun provideMenuConfigStorage(sharedPreferences: SharedPreferences,
                                          gson: Gson) : MenuConfigStorage {
        return object : MenuConfigStorage {
            private val resettableLazyManager: ResettableLazyManager = ResettableLazyManager()
            
            /**
             * Force-unwrapped: with no stored entry, restoreJsonObject yields null and the first
             * read throws a NullPointerException.
             */
            override val menuConfig by resettableLazyManager.resettableLazy { 
                restoreJsonObject(MENU_CONFIG_PREF, MenuConfig::class.java)!!
            }
            
            override val navigationItems by resettableLazyManager.resettableLazy {
                // Copies the parsed items into a new mutable list, so a missing entry gives an
                // empty list rather than an error.
                mutableListOf<NavigationItem>().apply {
                    addAll(restoreJsonList(NAVIGATION_ITEMS_PREF, NavigationItem::class.java))
                }
            }

            /**
             * Reads the preference directly instead of menuConfig, so an empty store returns false
             * instead of throwing; the item check still goes through the cached list.
             */
            override fun isValid() =
                restoreJsonObject(MENU_CONFIG_PREF, MenuConfig::class.java) != null &&
                navigationItems.isNotEmpty()

            override fun store(menuConfig: MenuConfig) {
                storeJsonObject(menuConfig, MENU_CONFIG_PREF)
                storeJsonObject(menuConfig.navigationItems, NAVIGATION_ITEMS_PREF)
                // SharedPreferences.apply updates the in-memory values at once and writes to disk
                // in the background, so reads that follow this reset find the JSON just stored.
                resettableLazyManager.reset()
            }

            override fun disposeCache() {
                resettableLazyManager.reset()
            }

            /**
             * first throws NoSuchElementException when no item matches, as does the id lookup
             * below; findNavigationItemId returns null instead.
             */
            override fun findNavigationItemTitleByType(type: NavigationItem.MenuType) =
                    navigationItems.first { it.type == type }.name

            override fun findNavigationItemTitleById(itemId: Int) =
                    navigationItems.first { it.itemId == itemId }.name

            override fun findNavigationItemId(type: NavigationItem.MenuType) =
                    navigationItems.firstOrNull { it.type == type }?.itemId

            private fun storeJsonObject(src: Any, key: String) {
                val stringValue = gson.toJson(src)
                sharedPreferences.edit().putString(key, stringValue).apply()
            }

            private fun <T> restoreJsonObject(key: String, classOfT: Class<T>) : T? {
                val stringValue = sharedPreferences.getString(key, null)
                return gson.fromJson(stringValue, classOfT)
            }

            private fun <T> restoreJsonList(key: String, classOfT: Class<T>) : List<T> {
                val stringValue = sharedPreferences.getString(key, "")
                // Before the first store the empty default parses to null, read as no items.
                return gson.fromJson<List<T>>(stringValue, ListParameterizedType(classOfT)) ?: emptyList()
            }
        }
    }
    
    companion object {
        private const val NAVIGATION_ITEMS_PREF = "NAVIGATION_ITEMS_PREF"
        private const val MENU_CONFIG_PREF = "MENU_CONFIG_PREF"
    }
}
