/*
 * Four background variants, SINGLE, TOP, MIDDLE and BOTTOM, holding no further data.
 */
package com.ralvevex.app3682.fragment.chat.room

enum class BackgroundType {
    SINGLE, TOP, MIDDLE, BOTTOM
}
