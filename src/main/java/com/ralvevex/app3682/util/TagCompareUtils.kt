/*
 * Returns true when tagToCompare equals any given tag; false with no tags.
 */
package com.ralvevex.app3682.util

fun compareTag(tagToCompare: String, vararg tags: String): Boolean {
    var tagsAreEqual = false
    for (tag in tags) {
        if (tagToCompare == tag) {
            tagsAreEqual = true
            break
        }
    }
    return tagsAreEqual
}
