package com.ralvevex.app3682.model.shop.productdetails.option

/**
 * How a value shows in the dimension picker; DISABLE means no in-stock dimension has it together
 * with the values already picked.
 */
enum class PickerValueState {
    SELECTED,
    UNSELECTED,
    DISABLE
}
