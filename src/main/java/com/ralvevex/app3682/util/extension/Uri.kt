package com.ralvevex.app3682.util.extension

import android.net.Uri
import java.io.File

/**
 * Reads this string as a local file path, e.g. "/sdcard/a.png" gives "file:///sdcard/a.png".
 */
fun String.toUri(): Uri = Uri.fromFile(File(this))
