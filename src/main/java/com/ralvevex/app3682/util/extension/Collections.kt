package com.ralvevex.app3682.util.extension

fun Collection<*>?.isEmptyOrNullCollection(): Boolean = this == null || this.isEmpty()

@JvmName("isEmptyOrNullCollectionOf")
fun isEmptyOrNullCollection(collection: Collection<*>?): Boolean = collection.isEmptyOrNullCollection()

fun Collection<*>?.notNullNorEmpty(): Boolean = !isEmptyOrNullCollection()

/**
 * The collection itself when it holds anything, otherwise null.
 */
fun <T : Collection<*>> T?.takeIfNotNullNorEmpty(): T? = if (notNullNorEmpty()) this else null

fun String?.takeIfNotNullNorEmpty(): String? = if (isNullOrEmpty()) null else this

@JvmName("takeIfNotNullNorEmptyOf")
fun takeIfNotNullNorEmpty(value: String?): String? = value.takeIfNotNullNorEmpty()

/**
 * Highest value first, e.g. {a=1, b=3} gives {b=3, a=1}; the returned map keeps that order.
 */
fun <K, V : Comparable<V>> sortHashMapByValue(map: HashMap<K, V>): HashMap<K, V> =
    map.entries.sortedByDescending { it.value }
        .associateTo(LinkedHashMap()) { it.key to it.value }
