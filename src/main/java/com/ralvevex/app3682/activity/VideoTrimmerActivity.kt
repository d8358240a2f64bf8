/*
 * Hosts a K4LVideoTrimmer that trims a picked video and hands the trimmed file back to the calling
 * fragment. startForResult resolves the video Uri to a path with FileUtils.getPath and passes that
 * path as an extra. onCreate caps the length at Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC,
 * writes output to Configuration.PROJECT_VIDEO_DIR and registers this activity as the listener.
 * The trimmer then ends the screen through its callbacks: getResult returns RESULT_OK, and
 * cancelAction returns RESULT_CANCELED.
 */
package com.ralvevex.app3682.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralvevex.app3682.Configuration
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseActivity
import life.knowledge4.videotrimmer.K4LVideoTrimmer
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener
import life.knowledge4.videotrimmer.utils.FileUtils
import timber.log.Timber

class VideoTrimmerActivity : BaseActivity(), OnTrimVideoListener {

    companion object {
        private const val VIDEO_PATH_EXTRA = "VIDEO_PATH_EXTRA"

        fun startForResult(fragment: Fragment, requestCode: Int, videoUri: Uri) {
            val context = fragment.context
            val intent = Intent(context, VideoTrimmerActivity::class.java)
            intent.putExtra(VIDEO_PATH_EXTRA, FileUtils.getPath(context, videoUri))
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_trimmer)

        val path = intent.getStringExtra(VIDEO_PATH_EXTRA) ?: ""
        Timber.d("onCreate, path $path")
        
        val videoTrimmer = findViewById<K4LVideoTrimmer>(R.id.videoTrimmer)
        videoTrimmer.setMaxDuration(Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC)
        // The listener must be set so the trimmer's outcome reaches getResult or cancelAction,
        // which are the only callbacks here that close the screen.
        videoTrimmer.setOnTrimVideoListener(this)
        videoTrimmer.setDestinationPath(Configuration.PROJECT_VIDEO_DIR)
        videoTrimmer.setVideoURI(Uri.parse(path))
    }

    override fun onTrimStarted() {
        
    }

    override fun getResult(uri: Uri) {
        Timber.d("getResult(uri = [$uri])")
        val returnIntent = Intent()
        // The trimmed Uri goes in the intent's data rather than in an extra, so the caller reads
        // it from data on the returned intent.
        returnIntent.data = uri
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    override fun cancelAction() {
        Timber.d("cancelAction()")
        val videoTrimmer = findViewById<K4LVideoTrimmer>(R.id.videoTrimmer)
        // Only the cancel path destroys the trimmer before finishing; getResult finishes without
        // calling destroy.
        videoTrimmer.destroy()
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onError(message: String) {

    }
}
