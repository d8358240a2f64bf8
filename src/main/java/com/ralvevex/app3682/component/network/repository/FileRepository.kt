/*
 * Turns local file URIs into multipart parts and uploads them through FileApi, and downloads named
 * images, videos and files by building their URLs with the util helpers. Each upload runs
 * createMultipartBody, then the matching FileApi upload call, then runAsync with the caller's
 * callbacks and the shared TokenErrorHandler. The four uploads differ only in form field name and
 * endpoint. All downloads use FileApi.downloadFile and, unlike the uploads, return the Job from
 * runAsync.
 */
package com.ralvevex.app3682.component.network.repository

import android.net.Uri

import com.ralvevex.app3682.component.network.TokenErrorHandler
import com.ralvevex.app3682.component.network.api.FileApi
import com.ralvevex.app3682.model.file.UploadedFileModel
import com.ralvevex.app3682.util.extension.runAsync
import com.ralvevex.app3682.util.fileUrl
import com.ralvevex.app3682.util.imageUrl
import com.ralvevex.app3682.util.videoUrl

import java.io.File

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Job

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

class FileRepository(private val fileApi: FileApi,
                     private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * Builds one form part from the URI's path component only. For a path of /storage/x/photo.jpg,
     * the part is named by formDataName, carries the filename photo.jpg, and has the file's bytes
     * as its body typed multipart/form-data.
     */
    private fun createMultipartBody(fileUri: Uri, formDataName: String): MultipartBody.Part {

        val file: File = File(fileUri.path)

        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)

        return MultipartBody.Part.createFormData(formDataName, file.name, requestFile)
    }

    fun uploadImage(imageFile: Uri, coroutineContext: CoroutineContext, onSuccess: (List<UploadedFileModel>) -> Unit,
                    onFailed: (code: Int, errorMsg: String) -> Unit) {
            // Each upload sends exactly one part, yet onSuccess receives a list of
            // UploadedFileModel.
            createMultipartBody(imageFile, "picture").let {
                fileApi.uploadImage(it).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
            }
    }

    fun uploadVideo(videoFile: Uri, coroutineContext: CoroutineContext, onSuccess: (List<UploadedFileModel>) -> Unit,
                    onFailed: (code: Int, errorMsg: String) -> Unit) {
            createMultipartBody(videoFile, "video").let {
                fileApi.uploadVideo(it).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
            }
    }

    fun uploadAudio(audioFile: Uri, coroutineContext: CoroutineContext, onSuccess: (List<UploadedFileModel>) -> Unit,
                    onFailed: (code: Int, errorMsg: String) -> Unit) {
            createMultipartBody(audioFile, "audio").let {
                fileApi.uploadAudio(it).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
            }
    }

    fun uploadFile(file: Uri, coroutineContext: CoroutineContext, onSuccess: (List<UploadedFileModel>) -> Unit,
                   onFailed: (code: Int, errorMsg: String) -> Unit) {
            createMultipartBody(file, "file").let {
                fileApi.uploadFile(it).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
            }
    }

    /**
     * The !! throws before any request if imageUrl returns null, so that exception reaches the
     * caller directly instead of onFailed. The returned Job lets the caller cancel the download,
     * and the video and file variants below behave the same way.
     */
    fun downloadImage(imageName: String, coroutineContext: CoroutineContext, onSuccess: (ResponseBody) -> Unit, onFailed: (code: Int, errorMsg: String) -> Unit): Job =
            fileApi.downloadFile(imageUrl(imageName)!!).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun downloadVideo(videoName: String, coroutineContext: CoroutineContext, onSuccess: (ResponseBody) -> Unit, onFailed: (code: Int, errorMsg: String) -> Unit): Job =
            fileApi.downloadFile(videoUrl(videoName)!!).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun downloadFile(fileName: String, coroutineContext: CoroutineContext, onSuccess: (ResponseBody) -> Unit, onFailed: (code: Int, errorMsg: String) -> Unit): Job =
            fileApi.downloadFile(fileUrl(fileName)!!).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

}
