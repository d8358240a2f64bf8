/*
 * Builds the app's shared networking stack for Dagger: one disk cache, one Gson, one OkHttpClient,
 * a Retrofit built on that client and Gson, and a Picasso that downloads through the same client.
 * Requests whose URL contains Configuration.SERVER_API_URL pass through two interceptors that add
 * the app id, the bearer token when one exists, and the version header. A 401 reply is broadcast
 * on the default EventBus. Because Picasso reuses the client, image loads from the API host get
 * these headers and the HTTP cache too, and the ImageDownloader lets callers pass an image name or
 * file instead of building Picasso requests.
 */
package com.ralvevex.app3682.component.module

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.ralvevex.app3682.AppIdStorage
import com.ralvevex.app3682.Configuration
import com.ralvevex.app3682.component.AccountManager
import com.ralvevex.app3682.component.network.ImageDownloader
import com.ralvevex.app3682.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app3682.util.gson.LocalDateTimeSerializer
import com.ralvevex.app3682.util.gson.LocalTimeSerializer
import com.ralvevex.app3682.util.imageUrl
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.picasso.OkHttp3Downloader
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import dagger.Module
import dagger.Provides
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * Header names and prefix used only by the interceptors in provideOkHttpClient.
 */
private const val AUTH_HEADER_NAME = "Authorization"
private const val AUTH_PREFIX = "bearer "
private const val APP_ID_HEADER_NAME = "appId"
private const val VERSION_HEADER_NAME = "appVersion"

@Module
class RestModule {

    /**
     * HTTP response cache in the app cache directory, capped at 10 * 1024 * 1024 = 10,485,760
     * bytes; it is attached to the OkHttpClient, so API and Picasso responses share it.
     */
    @Provides
    @Singleton
    internal fun provideOkHttpCache(application: Application): Cache = Cache(application.cacheDir, 10L * 1024 * 1024)

    /**
     * Field names map to snake_case JSON keys, e.g. a property accessToken reads and writes the
     * key access_token; Joda LocalDateTime and LocalTime go through the registered serializers
     * instead of reflection.
     */
    @Provides
    @Singleton
    internal fun provideGson(): Gson {
        return GsonBuilder()
                .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeSerializer())
                .registerTypeAdapter(LocalTime::class.java, LocalTimeSerializer())
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
    }

    @Provides
    @Singleton
    internal fun provideOkHttpClient(accountManager: AccountManager, appIdStorage: AppIdStorage, cache: Cache): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // Runs first of the two application interceptors: for API URLs it adds the token header
        // when AccountManager holds one and always adds appId, then inspects the final response;
        // other requests pass through unchanged.
        builder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                var request: Request = chain.request()

                if (!isGeekApsApiCall(chain)) {
                    return chain.proceed(request)
                }

                val requestBuilder = request.newBuilder()
                // Without a stored token the request still goes out, just without an Authorization
                // header, rather than failing locally.
                if (accountManager.isTokenExist()) {
                    Timber.d("from account: adding access token")
                    requestBuilder.addHeader(AUTH_HEADER_NAME, AUTH_PREFIX + " " + accountManager.restoreAccessToken())
                }
                requestBuilder.addHeader(APP_ID_HEADER_NAME, appIdStorage.appId.toString())
                request = requestBuilder.build()
                // proceed hands the request to the next interceptor (the version one below), so
                // the response seen here is the final one from network or cache.
                val response: Response = chain.proceed(request)
                // A 401 is neither thrown nor retried here; the response is returned to the caller
                // as is and subscribers of UnauthorizedReceivedEvent decide what follows.
                if (response.code() == 401) {
                    Timber.d("Unauthorized request: " + request.url())
                    EventBus.getDefault().post(UnauthorizedReceivedEvent())
                }
                return response
            }
        })

        // Reached through proceed from the first interceptor; adds the appVersion header to API
        // calls only, using the same URL test.
        builder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val request: Request = chain.request()

                if (!isGeekApsApiCall(chain)) {
                    return chain.proceed(request)
                }

                val requestBuilder = request.newBuilder()
                requestBuilder.addHeader(VERSION_HEADER_NAME, "5.1.2")
                return chain.proceed(requestBuilder.build())
            }
        })

        // Connect, read and write each get Configuration.TIMEOUT_SECONDS; exceeding one makes the
        // call fail with an IOException from OkHttp.
        builder.connectTimeout(Configuration.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(Configuration.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(Configuration.TIMEOUT_SECONDS, TimeUnit.SECONDS)

        return builder.cache(cache).build()
    }

    /**
     * True when the full URL string contains SERVER_API_URL anywhere, so base URL plus any path
     * matches while a URL on another host does not; both interceptors call it, so each request
     * logs the result twice.
     */
    private fun isGeekApsApiCall(chain: Interceptor.Chain): Boolean {
        val url: String = chain.request().url().toString()
        val isGeekApsApiCall: Boolean = url.contains(Configuration.SERVER_API_URL)
        Timber.d("isGeekApsApiCall = $isGeekApsApiCall")
        return isGeekApsApiCall
    }

    /**
     * Uses as base URL the same constant the interceptors match on, plus the snake_case Gson above
     * and a call adapter that lets API interfaces return Deferred results for coroutines.
     */
    @Provides
    @Singleton
    internal fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .baseUrl(Configuration.SERVER_API_URL)
                .client(okHttpClient)
                .build()
    }

    /**
     * Picasso downloads through the shared OkHttpClient, so image requests use the same cache,
     * timeouts and interceptors.
     */
    @Provides
    @Singleton
    internal fun providePicasso(context: Context, okHttpClient: OkHttpClient): Picasso {
        return Picasso.Builder(context)
                .downloader(OkHttp3Downloader(okHttpClient))
                .build()
    }

    /**
     * Each method starts an asynchronous Picasso request and returns at once; the image lands in
     * the view or callback later.
     */
    @Provides
    @Singleton
    internal fun provideImageDownloader(picasso: Picasso): ImageDownloader = object : ImageDownloader {
        override fun downloadArtyGeekImage(localImage: File, placeholderId: Int, target: ImageView) {
            picasso.load(localImage)
                    .placeholder(placeholderId)
                    .into(target)
        }

        // A null imageName becomes a single space before imageUrl builds the URL; a null
        // placeholderId selects noPlaceholder, and errorResId is shown on failure when given. With
        // a listener it gets true on success and false on error; without one the image is just
        // loaded into target.
        override fun downloadArtyGeekImage(target: ImageView, imageName: String?, @DrawableRes placeholderId: Int?, @DrawableRes errorResId: Int?, onLoadFinishedListener: ((Boolean) -> Unit)?) {
            val name: String = imageName ?: " "
            val creator: RequestCreator = picasso.load(imageUrl(name))
            if (placeholderId == null || creator.placeholder(placeholderId) == null) {
                creator.noPlaceholder()
            }
            errorResId?.let { creator.error(errorResId) }
            onLoadFinishedListener?.let {
                creator.into(target, object : Callback {
                    override fun onSuccess() {
                        onLoadFinishedListener.invoke(true)
                    }

                    override fun onError() {
                        onLoadFinishedListener.invoke(false)
                    }
                })
            } ?: creator.into(target)
        }

        // fit() sizes the request to the ImageView's measured size, so loading waits until target
        // is laid out; the result is center-cropped and shown without fade-in.
        override fun downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(imageName: String?, placeholderId: Int, target: ImageView) {
            picasso.load(imageUrl(imageName))
                    .placeholder(placeholderId)
                    .fit()
                    .centerCrop()
                    .noFade()
                    .into(target)
        }

        // Loads the given full URL as is, not through imageUrl.
        override fun downloadSimpleImage(simpleImageUrl: String?, placeholderId: Int, target: ImageView) {
            picasso.load(simpleImageUrl)
                    .placeholder(placeholderId)
                    .into(target)
        }

        // Scales the image to fit inside targetWidth x targetHeight keeping its aspect ratio, e.g.
        // 800x400 into 200x200 gives 200x100.
        override fun downloadResizedArtyGeekImage(imageName: String?, placeholderId: Int, targetWidth: Int, targetHeight: Int, target: ImageView) {
            picasso.load(imageUrl(imageName))
                    .placeholder(placeholderId)
                    .resize(targetWidth, targetHeight)
                    .centerInside()
                    .into(target)
        }

        // The callback gets a BitmapDrawable only on success; on failure nothing is called and
        // onPrepareLoad does nothing.
        override fun downloadArtyGeekDrawable(imageName: String?, callback: (Drawable) -> Unit) {
            picasso.load(imageUrl(imageName))
                    .into(object : Target {
                        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                            callback.invoke(BitmapDrawable(bitmap))
                        }

                        override fun onBitmapFailed(errorDrawable: Drawable?) {
                        }

                        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                        }
                    })
        }

        // fetch downloads into Picasso's caches without a target, so a later load of the same name
        // can be served from cache.
        override fun prefetchArtyGeekImage(imageName: String?) {
            picasso.load(imageUrl(imageName))
                    .fetch()
        }
    }
}
