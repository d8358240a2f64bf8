/*
 * Immutable bundle of the image name, the share text and an optional logo.
 */
package com.ralvevex.app3682.executor

import java.io.File

data class ShareImage(
        val imageName: String,
        val text: String,
        val logoFile: File?
)
