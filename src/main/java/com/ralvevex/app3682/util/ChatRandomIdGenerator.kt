/*
 * Makes a 20-character id. Each character is picked from the 36 lowercase letters and digits, so
 * there are 36^20 possible ids, and the result is not checked for repeats.
 */
package com.ralvevex.app3682.util

import java.util.Random

private const val ID_LENGTH = 20

private const val ID_ALPHABET = "abcdefghijklmnopqrstuvwxyz" + "1234567890"

fun generateChatRandomId(): String {
    val alphabetLength = ID_ALPHABET.length
    val random = Random()
    val sb = StringBuilder()
    for (i in 0 until ID_LENGTH) {
        sb.append(ID_ALPHABET[random.nextInt(alphabetLength)])
    }
    return sb.toString()
}
