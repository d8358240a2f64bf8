/*
 * Full-screen player for a ServerAttachment. startMe puts the parcelable attachment in the intent.
 * onCreate reads it back and hands its url and type to the VideoHostingView, which sets up its web
 * view.
 */
package com.ralvevex.app3682.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseActivity
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.view.VideoHostingView

/**
 * Plays a hosted video (YouTube, Youku attachment) full screen in a web view.
 */
class FullscreenWebViewActivity : BaseActivity() {

    private val videoHostingView: VideoHostingView by view(R.id.videoHostingView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_fullscreen_web_view)
        // Because of the !!, an intent without this extra makes onCreate throw a
        // NullPointerException, so the screen has to be opened through startMe.
        val attachment = intent.getParcelableExtra<ServerAttachment>(ATTACHMENT_EXTRA)!!
        videoHostingView.setupWebView(attachment.url, attachment.type)
    }

    companion object {

        private const val ATTACHMENT_EXTRA = "ATTACHMENT_EXTRA"

        @JvmStatic
        fun startMe(context: Context, attachment: ServerAttachment) {
            context.startActivity(Intent(context, FullscreenWebViewActivity::class.java)
                    .putExtra(ATTACHMENT_EXTRA, attachment))
        }
    }
}
