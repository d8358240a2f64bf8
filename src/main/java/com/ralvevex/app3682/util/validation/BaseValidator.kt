/*
 * Common contract that lets form checks be stored and run through isValid.
 */
package com.ralvevex.app3682.util.validation

interface BaseValidator {
    fun isValid(): Boolean
}
