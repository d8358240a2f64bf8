/*
 * Holds one bitmap URI as a String, with value-based equality and copy.
 */
package com.ralvevex.app3682.model.eventbus

data class ShareQRCodeEvent(val sharedBitmapUri: String)
