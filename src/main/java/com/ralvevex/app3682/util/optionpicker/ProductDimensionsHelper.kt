/*
 * Builds the option picker's data from a product's dimensions. Dimensions that are in stock are
 * grouped into option names, each with its distinct values, and every value gets a picker state
 * based on the current selection. Option objects go into the groups by reference, so the states
 * written here also change the Option instances inside productModel.
 */
package com.ralvevex.app3682.util.optionpicker

import com.ralvevex.app3682.model.shop.DimensionsModel
import com.ralvevex.app3682.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app3682.model.shop.productdetails.option.Option
import com.ralvevex.app3682.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel

fun getDimensionsModels(productModel: ProductModel, selectedOption: List<Option>?): List<DimensionsModel> {
    val result = ArrayList<DimensionsModel>()
    val groupedHashMap = groupDataIntoHashMap(productModel, selectedOption)
    var index = 0

    // mutableMapOf keeps insertion order, so indexes 0, 1, … follow the order in which option
    // names first appear. The !! cannot fail because each key comes from the map itself.
    for (key in groupedHashMap.keys) {
        val options = groupedHashMap[key]
        val dimensionsModel = DimensionsModel(index, key, options!!)
        result.add(dimensionsModel)
        index++
    }

    return result
}

fun getDimensionByOption(productModel: ProductModel, selectedOptions: List<Option>): Dimension? {
    // Returns the first dimension that contains every selected option, or null. An empty selection
    // matches the first dimension.
    return productModel.dimensions?.find { it.options.containsAll(selectedOptions) }
}

private fun groupDataIntoHashMap(productModel: ProductModel, selectedOptions: List<Option>?): MutableMap<String, MutableList<Option>> {
    val dimensions = productModel.dimensions
    val groupedHashMap = mutableMapOf<String, MutableList<Option>>()

    dimensions?.forEach {
        if (it.quantityValue > 0) {
            groupByOptionName(it, groupedHashMap)
        }
    }

    if (dimensions == null) return groupedHashMap
    // Clears state left by earlier calls on all dimensions, including those out of stock, so with
    // no selection every grouped option ends up UNSELECTED.
    unselectAllOptions(dimensions)

    if (selectedOptions.isNullOrEmpty()) {
        return groupedHashMap
    }

    val selectedDimensions = dimensions.filter { it.options.containsAll(selectedOptions) }
    val selectedGroupedHashMap = mutableMapOf<String, MutableList<Option>>()

    selectedDimensions.forEach {
        if (it.quantityValue > 0) {
            groupByOptionName(it, selectedGroupedHashMap)
        }
    }

    groupedHashMap.forEach { (key, options) ->
        options.forEach { option ->
            option.pickerValueState = when {
                selectedOptions.contains(option) -> PickerValueState.SELECTED
                // Example: with dimensions Red/S and Blue/M and the selection [Red], Red is
                // SELECTED and S stays UNSELECTED. Blue and M become DISABLE because the matching
                // dimensions give two option names. When there is only one option name, every
                // unselected value stays enabled.
                selectedGroupedHashMap[key]?.contains(option) == true || selectedGroupedHashMap.size == 1 -> PickerValueState.UNSELECTED
                else -> PickerValueState.DISABLE
            }
        }
    }

    return groupedHashMap
}

private fun groupByOptionName(dimension: Dimension, groupedHashMap: MutableMap<String, MutableList<Option>>) {
    dimension.options.forEach { option ->
        val optionName = option.name
        if (groupedHashMap.containsKey(optionName)) {
            val options = groupedHashMap[optionName]
            // Values are deduplicated per name by value, and the first instance of each value is
            // kept.
            if (options!!.none { it.value == option.value }) {
                options.add(option)
            }
        } else {
            groupedHashMap[optionName] = mutableListOf(option)
        }
    }
}

private fun unselectAllOptions(dimensions: List<Dimension>) {
    dimensions.forEach { dimension ->
        dimension.options.forEach { option -> option.pickerValueState = PickerValueState.UNSELECTED }
    }
}
