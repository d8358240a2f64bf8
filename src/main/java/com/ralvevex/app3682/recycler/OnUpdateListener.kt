package com.ralvevex.app3682.recycler

/**
 * Asks a list's owner to refresh the rows it shows.
 */
interface OnUpdateListener {

    fun update()
}
