package com.ralvevex.app3682.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app3682.R
import timber.log.Timber

/**
 * Shown instead of the app when the server reports the application as stopped
 * (ShowBlockScreenEvent); it only tells the user so.
 */
class BlockScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        setContentView(R.layout.activity_block_screen)
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BlockScreenActivity::class.java))
        }
    }
}
