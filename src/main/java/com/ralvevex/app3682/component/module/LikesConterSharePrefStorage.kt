/*
 * Singleton store that keeps one FeedModelMock as Gson JSON under a single SharedPreferences key.
 * It is created through constructor injection rather than by a module.
 */
package com.ralvevex.app3682.component.module

import android.content.SharedPreferences
import com.ralvevex.app3682.model.feed.FeedModelMock
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LikesConterSharePrefStorage  @Inject constructor(private val sharedPreferences: SharedPreferences,
                                                       private val gson: Gson) {
    private val key = "FEED_MODEL_KEY_LIKES"

    fun store(model: FeedModelMock) {
        sharedPreferences.edit().putString(key, gson.toJson(model)).apply()
    }

    fun getCount():  FeedModelMock?{
        return gson.fromJson(sharedPreferences.getString(key, ""),  FeedModelMock::class.java)
    }

    /**
     * Passing null to putString removes the key, so a later getCount reads its default.
     */
    fun clearStorage(){
        sharedPreferences.edit().putString(key, null).apply()
    }

}
