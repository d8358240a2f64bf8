/*
 * Renders a string as a square QR code bitmap of the requested size, with high error correction
 * and dark modules in brandColor on white. Any encoding or bitmap failure is logged and yields
 * null.
 */
package com.ralvevex.app3682.util

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.nio.charset.Charset

fun createQRCode(brandColor: Int, qrCodeData: String, size: Int): Bitmap? {
    val hintMap = HashMap<EncodeHintType, Any>()
    hintMap[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
    var bitmap: Bitmap? = null
    try {
        val matrix = MultiFormatWriter().encode(qrCodeData.toByteArray(Charset.forName("UTF-8")).toString(Charset.forName("UTF-8")),
                BarcodeFormat.QR_CODE, size, size, hintMap)
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            // Pixels are stored row by row: with width 200, module (3, 2) lands at index 2*200+3 =
            // 403.
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (matrix.get(x, y)) brandColor else Color.WHITE
            }
        }
        // The bitmap is sized from the matrix, not from size, so the pixel array and the bitmap
        // dimensions always agree.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    } catch (ex: Exception) {
        Log.e("QrGenerate", ex.message)
    }

    return bitmap
}
