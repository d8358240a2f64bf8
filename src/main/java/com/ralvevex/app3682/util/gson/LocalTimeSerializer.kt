/*
 * Converts Joda LocalTime to and from a JSON string for Gson, writing whole seconds and reading
 * with Joda's ISO time parser.
 */
package com.ralvevex.app3682.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.LocalTime
import java.lang.reflect.Type

/**
 * Reads and writes Joda LocalTime as an ISO-8601 time of day, e.g. "14:30:00".
 */
class LocalTimeSerializer : JsonSerializer<LocalTime>, JsonDeserializer<LocalTime> {

    /**
     * Fractional seconds are dropped, e.g. 14:30:00.750 is written as "14:30:00".
     */
    override fun serialize(src: LocalTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.toString(PATTERN))

    /**
     * The parser also accepts shorter forms such as "14:30".
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalTime =
        LocalTime.parse(json.asString)

    companion object {
        private const val PATTERN = "HH:mm:ss"
    }
}
