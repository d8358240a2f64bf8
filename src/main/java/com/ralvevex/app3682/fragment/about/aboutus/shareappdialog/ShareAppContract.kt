/*
 * Pairs the share dialog with its presenter: the presenter builds a QR code from text and reports
 * back with a bitmap or a failure.
 */
package com.ralvevex.app3682.fragment.about.aboutus.shareappdialog

import android.graphics.Bitmap

import com.ralvevex.app3682.base.fragment.BasePresenter

interface ShareAppContract {
    
    interface View {
        fun onGenerateQRCodeSuccess(qrCode: Bitmap)

        fun onGenerateQRCodeError()
    }

    abstract class Presenter : BasePresenter() {
        abstract fun generateQRCode(brandColor: Int, sharedStr: String, size: Int)
    }

}
