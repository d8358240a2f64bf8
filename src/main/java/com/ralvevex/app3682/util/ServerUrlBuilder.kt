/*
 * Builds server URLs by prefixing a name with a base from Configuration for each media type; a
 * null name gives null instead of a URL.
 */
package com.ralvevex.app3682.util

import com.ralvevex.app3682.Configuration

fun imageUrl(imageName: String?) =
        if (imageName != null) Configuration.SERVER_IMAGE_CATEGORY + imageName else null

fun videoUrl(videoName: String?) =
        if (videoName != null) Configuration.SERVER_VIDEO_CATEGORY + videoName else null

fun audioUrl(audioName: String?) =
        if (audioName != null) Configuration.SERVER_SOUND_CATEGORY + audioName else null

fun fileUrl(fileName: String?) =
        if (fileName != null) Configuration.SERVER_FILES_CATEGORY + fileName else null

/**
 * The receiver is non-null, so the nullable variant always returns a string and the !! cannot
 * throw.
 */
@JvmName("audioUrlOf")
fun String.audioUrl(): String = audioUrl(this)!!

@JvmName("fileUrlOf")
fun String.fileUrl(): String = fileUrl(this)!!
