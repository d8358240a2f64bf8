/*
 * Declares a one-way conversion from an input of type R to a result of type T.
 */
package com.ralvevex.app3682.model.adapter

interface ConvertAdapter <T, R> {

    fun convert(`object`: R): T

}
