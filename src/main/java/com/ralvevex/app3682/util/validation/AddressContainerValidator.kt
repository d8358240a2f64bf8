/*
 * Adapts a BaseAddressContainer to BaseValidator by returning its areInputsValid result from
 * isValid.
 */
package com.ralvevex.app3682.util.validation

import com.ralvevex.app3682.view.deliveryaddress.BaseAddressContainer

class AddressContainerValidator(private val addressContainer: BaseAddressContainer) : BaseValidator {

    override fun isValid(): Boolean {
        return addressContainer.areInputsValid()
    }
}
