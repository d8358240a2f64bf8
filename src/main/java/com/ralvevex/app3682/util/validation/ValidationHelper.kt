package com.ralvevex.app3682.util.validation

/**
 * Runs its validators in the order added and stops at the first failing one, which shows its
 * error and takes the focus.
 */
class ValidationHelper : BaseValidator {

    private val validators = mutableListOf<BaseValidator>()

    fun add(validator: BaseValidator): ValidationHelper = apply { validators.add(validator) }

    override fun isValid(): Boolean = validators.all { it.isValid() }
}
