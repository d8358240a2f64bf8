/*
 * Downloads a video through FileRepository, writes it to a fixed file name and opens a share
 * intent, with a progress dialog shown meanwhile. The Rx stream only starts the request. The
 * download callbacks close the progress and then either share the video or show an error.
 * downloadJob is handed to the request so that cancel() can stop it.
 */
package com.ralvevex.app3682.executor

import android.content.Context
import android.content.res.Resources
import com.ralvevex.app3682.R
import com.ralvevex.app3682.component.network.ResponseSubscriber
import com.ralvevex.app3682.component.network.RetrofitException
import com.ralvevex.app3682.component.network.repository.FileRepository
import com.ralvevex.app3682.util.startShareVideoIntent
import com.ralvevex.app3682.util.writeResponseBodyToDisk
import com.ralvevex.app3682.util.toast.showErrorToast
import kotlinx.coroutines.Job
import rx.Observable
import timber.log.Timber

class ShareVideoExecutor(
    context: Context,
        videoName: String,
        shareText: String,
        private val requestManager: FileRepository
) : BaseShareExecutor(context) {
    private val shareVideo = ShareVideo(videoName, shareText)
    /**
     * A single Job per executor is passed to every download, and once a Job is cancelled it stays
     * cancelled.
     */
    private val downloadJob = Job()

    override fun share() {
        Timber.d("share")
        // There is no scheduler switch, so the progress and the download request start on the
        // calling thread. The result arrives through the callbacks, not through this stream's
        // subscriber, so cancel() cancels the download itself.
        subscription = Observable.just(shareVideo)
                .doOnNext { showProgress() }
                .doOnNext { video ->
                    requestManager.downloadVideo(video.videoName, downloadJob,
                            onSuccess = { responseBody ->
                                tryCloseProgress()
                                val outputVideoFile: String = context.writeResponseBodyToDisk(SHARED_VIDEO_NAME, responseBody)
                                context.startShareVideoIntent(outputVideoFile, video.shareText)
                            },
                            onFailed = { errorId, errorMessage ->
                                tryCloseProgress()
                                context.showErrorToast(errorId)
                            })
                }
                .unsafeSubscribe(object: ResponseSubscriber<ShareVideo>() {
                    // This only logs the emitted ShareVideo and says nothing about the outcome of
                    // the download.
                    override fun onSuccess(response: ShareVideo) {
                        Timber.d(response.toString())
                    }

                    override fun onError(exception: RetrofitException, errorId: Int?, errorMessage: String?) {
                        Timber.d(errorMessage)
                    }
                })
    }

    /**
     * Unsubscribing alone would not stop a download that has already started, so the Job is
     * cancelled too; isCancelled() still reads only the subscription.
     */
    override fun cancel() {
        super.cancel()
        downloadJob.cancel()
    }

    private fun showProgress() {
        Timber.d("showProgress")

        val resources: Resources = progressDialog.context.resources
        progressDialog.setMessage(resources.getString(R.string.PREPARING_VIDEO))
        progressDialog.show()
    }

    companion object {
        /**
         * Every shared video is written under this same name, which is passed to
         * writeResponseBodyToDisk.
         */
        private const val SHARED_VIDEO_NAME = "shared_video.mp4"
    }
}
