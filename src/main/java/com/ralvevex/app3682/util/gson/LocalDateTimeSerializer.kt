/*
 * Converts Joda LocalDateTime to and from a JSON string for Gson, once the serializer is
 * registered as both the serializer and the deserializer of the type.
 */
package com.ralvevex.app3682.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.LocalDateTime
import java.lang.reflect.Type

/**
 * Reads and writes Joda LocalDateTime as an ISO-8601 local date-time, e.g. "2019-03-05T14:30:00".
 */
class LocalDateTimeSerializer : JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {

    /**
     * The pattern has no milliseconds or offset, so 14:30:00.500 is written as "14:30:00".
     */
    override fun serialize(src: LocalDateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.toString(PATTERN))

    /**
     * Joda's ISO parser is lenient here and also takes a date alone, e.g. "2019-03-05" reads as
     * midnight.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDateTime =
        LocalDateTime.parse(json.asString)

    companion object {
        private const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
    }
}
