package com.ralvevex.app3682.model.event

import com.google.gson.annotations.SerializedName

/**
 * One page of events; the id of its last event is the cursor of the next page.
 */
data class EventsResponseModel(
        @SerializedName("data") val data: List<Event>,
        @SerializedName("isLast") val isLast: Boolean
)
