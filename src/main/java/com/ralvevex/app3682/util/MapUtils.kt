package com.ralvevex.app3682.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.ralvevex.app3682.model.Location
import java.util.Locale

private const val STATIC_MAP_URL = "https://maps.googleapis.com/maps/api/staticmap?center=%1\$s,%2\$s" +
        "&zoom=15&size=600x300&markers=%1\$s,%2\$s"

/**
 * A Google static map image of the location with a marker on it.
 */
fun getGoogleMapLink(location: Location): String {
    val coordinates = location.coordinates
    return String.format(Locale.US, STATIC_MAP_URL, coordinates?.latitude, coordinates?.longitude)
}

/**
 * Draws a (vector) drawable into a bitmap usable as a map marker icon.
 */
fun Context.bitmapDescriptorFromVector(@DrawableRes drawableId: Int): BitmapDescriptor {
    val drawable = ContextCompat.getDrawable(this, drawableId)!!
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    drawable.draw(Canvas(bitmap))
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

@JvmName("bitmapDescriptorFromVectorOf")
fun bitmapDescriptorFromVector(context: Context, @DrawableRes drawableId: Int) =
    context.bitmapDescriptorFromVector(drawableId)

/**
 * Shows the point in the installed maps application at the given zoom level.
 */
fun openMapApplication(fragment: Fragment, zoomLevel: Float, latitude: Double, longitude: Double) {
    val geo = String.format(Locale.US, "geo:%1\$f,%2\$f?z=%3\$d&q=%1\$f,%2\$f", latitude, longitude, zoomLevel.toInt())
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(geo))
    if (intent.resolveActivity(fragment.requireContext().packageManager) != null) {
        fragment.startActivity(intent)
    }
}
