/*
 * Shows a dialog that offers to share either the text passed in its arguments or a QR code made
 * from that text. While the dialog is built, the presenter is asked to render the QR code at the
 * screen width in the host's brand color. It answers through the View callbacks, which show the
 * bitmap or disable the QR button. Sharing the link posts a ShareLinkEvent on the default
 * EventBus. Sharing the QR code first goes through the permission helper, which saves the bitmap
 * to the media store once the permission is granted and posts its location as a ShareQRCodeEvent.
 */
package com.ralvevex.app3682.fragment.about.aboutus.shareappdialog

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.Window
import android.widget.Button
import android.widget.ImageView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.model.eventbus.ShareLinkEvent
import com.ralvevex.app3682.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app3682.util.extension.android.displayWidth
import com.ralvevex.app3682.util.permission.OnPermissionGrantedListener
import com.ralvevex.app3682.util.permission.PermissionHelper
import com.ralvevex.app3682.view.AnimatedDialogFragment

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class ShareAppDialogFragment : AnimatedDialogFragment(), ShareAppContract.View {
    
    companion object {
        val TAG: String = ShareAppDialogFragment::class.java.simpleName
        const val SHARE_STRING_EXTRA = "SHARE_STRING_EXTRA"
        const val QR_FILE_NAME = "qr"

        /**
         * Stores the text in the arguments bundle, so onCreateDialog reads it back, including
         * after the fragment is recreated.
         */
        fun newInstance(sharedTxt: String): ShareAppDialogFragment {
            return ShareAppDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(SHARE_STRING_EXTRA, sharedTxt)
                }
            }
        }
    }

    private lateinit var baseContract: BaseContract
    private val presenter: ShareAppPresenter = ShareAppPresenter(this)

    protected override fun getPresenter(): ShareAppPresenter = presenter

    private lateinit var sharedText: String
    private lateinit var sharedQrImage: ImageView
    private lateinit var shareLinkButton: Button
    private lateinit var shareQrButton: Button

    /**
     * Set only by a successful QR generation; it stays uninitialized when the text is empty or
     * generation fails, which the permission callback checks.
     */
    private lateinit var sharedQrCode: Bitmap

    private val permissionHelper =
        PermissionHelper(Manifest.permission.READ_EXTERNAL_STORAGE,
            object : OnPermissionGrantedListener {
                override fun onPermissionGranted() {
                    // With no QR code there is nothing to save, so the dialog stays open and
                    // nothing is posted.
                    if (!this@ShareAppDialogFragment::sharedQrCode.isInitialized) return
                    // Saves the bitmap under the title QR_FILE_NAME and passes the returned
                    // location string to the event listener.
                    val path = MediaStore.Images.Media.insertImage(context?.contentResolver, sharedQrCode, QR_FILE_NAME, null)
                    EventBus.getDefault().post(ShareQRCodeEvent(path))
                    dismiss()
                }
            },
            null)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement BaseContract, or this cast throws; it supplies the
        // brand color.
        baseContract = context as BaseContract
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = activity?.layoutInflater?.inflate(R.layout.dialog_fragment_share_app, null)
            ?: throw NullPointerException()
        sharedQrImage = view.findViewById(R.id.shared_qr_iv)
        shareLinkButton = view.findViewById(R.id.share_only_text_btn)
        shareQrButton = view.findViewById(R.id.share_qr_code_btn)

        // A missing argument becomes an empty string, which skips QR generation, so the QR button
        // stays enabled but pressing it does nothing.
        sharedText = arguments?.getString(SHARE_STRING_EXTRA) ?: ""
        // The views are looked up before this call because the presenter calls back synchronously,
        // and those callbacks touch sharedQrImage and shareQrButton.
        if (sharedText.isNotEmpty()) {
            val brandColor = baseContract.brandColor
            presenter.generateQRCode(brandColor, sharedText, activity?.displayWidth() ?: throw NullPointerException())
        }

        shareLinkButton.setOnClickListener {
            dismiss()
            EventBus.getDefault().post(ShareLinkEvent())
        }

        shareQrButton.setOnClickListener {
            permissionHelper.attemptRequestPermissions(this)
        }

        val builder = AlertDialog.Builder(context).apply {
            setView(view)
        }
        return builder.create().apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Passes on only the request code and the results; the helper decides whether
        // onPermissionGranted runs.
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onGenerateQRCodeSuccess(qrCode: Bitmap) {
        Timber.d("onGenerateQRCodeSuccess $qrCode")
        sharedQrCode = qrCode
        sharedQrImage.setImageBitmap(qrCode)
    }

    /**
     * The image stays empty, so only the link option remains usable.
     */
    override fun onGenerateQRCodeError() {
        shareQrButton.isEnabled = false
    }
}
