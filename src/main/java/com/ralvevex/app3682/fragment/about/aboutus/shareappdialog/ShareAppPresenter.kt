/*
 * Renders the shared string as a QR code bitmap and hands it to the view, or reports an error when
 * createQRCode yields null.
 */
package com.ralvevex.app3682.fragment.about.aboutus.shareappdialog

import com.ralvevex.app3682.util.createQRCode

class ShareAppPresenter(val view: ShareAppContract.View) : ShareAppContract.Presenter() {
    override fun generateQRCode(brandColor: Int, sharedStr: String, size: Int) {
        createQRCode(brandColor, sharedStr, size)?.let {
            view.onGenerateQRCodeSuccess(it)
        } ?:run {
            view.onGenerateQRCodeError()
        }
    }
}
