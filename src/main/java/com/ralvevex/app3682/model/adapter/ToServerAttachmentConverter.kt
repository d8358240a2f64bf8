/*
 * Maps GeekFile items back to server attachments, one per input in order, carrying image, video or
 * link data according to each item's type.
 */
package com.ralvevex.app3682.model.adapter

import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.model.serverattachment.ServerAttachment

class ToServerAttachmentConverter : ConvertAdapter<List<ServerAttachment>, List<GeekFile>> {

    override fun convert(geekFiles: List<GeekFile>): List<ServerAttachment> =
        mutableListOf<ServerAttachment>().apply {
            for (geekFile in geekFiles) {
                var imageName: String? = null
                var videoName: String? = null
                // Starts as IMAGE, so any type outside the four handled cases is sent as an image
                // with both names null.
                var type = ServerAttachmentType.IMAGE
                when (geekFile.type) {
                    ServerAttachmentType.IMAGE -> {
                        imageName = geekFile.imageName
                    }

                    ServerAttachmentType.VIDEO -> {
                        imageName = geekFile.imageName
                        videoName = geekFile.videoName
                        type = ServerAttachmentType.VIDEO
                    }

                    ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> {
                        imageName = geekFile.imageName
                        // For streaming links the url travels in the video-name slot and the
                        // original type is kept.
                        videoName = geekFile.url
                        type = geekFile.type
                    }

                    else -> {}
                }


                // imageName fills the fourth and sixth arguments, becoming an empty string when
                // null; every argument except these, videoName and type stays null.
                val geek =
                    ServerAttachment(null, null, videoName, imageName.orEmpty(), null, imageName.orEmpty(), type, null, null, null , null)

                add(geek)
            }
        }
}
