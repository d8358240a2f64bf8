package com.ralvevex.app3682.model.gallery.albumfile

/**
 * Image shown for the file in lists and pager: the thumbnail of a video or link, else the file itself.
 */
fun AlbumFile.previewImage(): String? = thumbnail ?: fileName
