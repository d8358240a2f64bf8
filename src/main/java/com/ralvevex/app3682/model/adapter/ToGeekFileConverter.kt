/*
 * Turns server attachments into GeekFile items, one per input and in the same order, choosing by
 * attachment type which server fields fill the image, video and url slots.
 */
package com.ralvevex.app3682.model.adapter

import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.model.serverattachment.ServerAttachment

class ToGeekFileConverter : ConvertAdapter<ArrayList<GeekFile>, List<ServerAttachment>> {

    override fun convert(attachments: List<ServerAttachment>): ArrayList<GeekFile> {
        val geekFiles: ArrayList<GeekFile> = arrayListOf()
        for (serverAttachment in attachments) {
            var imageName: String? = null
            var videoName: String? = null
            var url: String? = null

            val type = serverAttachment.type
            // Images put fileName in the image slot, videos use thumbnail as the image and
            // fileName as the video, and YouTube or Youku keep only the url; any other type leaves
            // all three null.
            when (type) {
                ServerAttachmentType.IMAGE -> {
                    imageName = serverAttachment.fileName
                }

                ServerAttachmentType.VIDEO -> {
                    imageName = serverAttachment.thumbnail
                    videoName = serverAttachment.fileName
                }

                ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> {
                    url = serverAttachment.url
                }

                else -> {}
            }

            // A non-null url selects the url form, with the thumbnail as first argument; otherwise
            // the names are used, so a video yields GeekFile(thumbnail, fileName, mediaSize, type)
            // and a streaming link with a null url gets both names null.
            val geekFile =
                url?.let {
                    GeekFile(
                        serverAttachment.thumbnail,
                        mediaSize = serverAttachment.mediaSize,
                        url = it,
                        type = type
                    )
                } ?: GeekFile(imageName, videoName, serverAttachment.mediaSize, type = type)

            geekFiles.add(geekFile)
        }


        return geekFiles
    }

}
