/*
 * Contract for keeping one integer page value: save it, read it back, or clear it.
 */
package com.ralvevex.app3682.component

interface GalleryLastPageStorage {

    fun savePage(page: Int)

    fun getPage(): Int

    fun clearPage()
}
