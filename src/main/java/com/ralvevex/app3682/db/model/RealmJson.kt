package com.ralvevex.app3682.db.model

import com.ralvevex.app3682.util.gson.LocalDateTimeSerializer
import com.ralvevex.app3682.util.gson.LocalTimeSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

/**
 * Turns the app models that the R* classes keep whole into their JSON column and back. Joda times
 * are written as RestModule's Gson writes them; fields marked @Transient are not kept.
 */
val realmJson: Gson = GsonBuilder()
        .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeSerializer())
        .registerTypeAdapter(LocalTime::class.java, LocalTimeSerializer())
        .create()
