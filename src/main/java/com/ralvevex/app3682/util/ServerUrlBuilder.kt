package com.ralvevex.app3682.util

/**
 * Null in, null out; the name is appended without encoding.
 */
fun imageUrl(imageName: String?) =
        if (imageName != null) "https://api.example/uploads/images/" + imageName else null

fun videoUrl(videoName: String?) =
        if (videoName != null) "https://api.example/uploads/videos/" + videoName else null

fun audioUrl(audioName: String?) =
        if (audioName != null) "https://api.example/uploads/sounds/" + audioName else null

fun fileUrl(fileName: String?) =
        if (fileName != null) "https://api.example/uploads/files/" + fileName else null
