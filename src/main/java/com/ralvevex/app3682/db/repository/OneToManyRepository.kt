/*
 * Contract for values grouped under one key each; callers close it after use.
 */
package com.ralvevex.app3682.db.repository

import java.io.Closeable

interface OneToManyRepository<in K, V> : Closeable {

    fun add(key: K, item: V)

    fun update(item: V)

    fun remove(item: V)

    fun toValuesList(key: K): List<V>
}
