package com.ralvevex.app3682.model.shop.productdetails

import com.ralvevex.app3682.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app3682.model.shop.productdetails.option.Option

/**
 * The dimensions of a product seen as a table: one row per dimension, one column per option
 * name. The user picks at most one value per column; a value can be picked only if some dimension
 * in stock has it together with the values picked in the other columns.
 */
class OptionsTable(private val rows: List<Dimension>) {

    enum class OptionState { SELECTED, AVAILABLE, UNAVAILABLE }

    /**
     * Each option name with its distinct values, in the order they first appear.
     */
    val nameToCardinal: Map<String, List<Option>> = LinkedHashMap<String, MutableList<Option>>().apply {
        rows.flatMap { it.options }.forEach { option ->
            val values = getOrPut(option.name) { mutableListOf() }
            if (values.none { it.value == option.value }) values.add(option)
        }
    }

    private val selected = HashMap<String, Option>()

    val hasUnselectedOption: Boolean
        get() = nameToCardinal.keys.any { !selected.containsKey(it) }

    /**
     * The dimension matching every picked value; null while a column is unpicked.
     */
    val selectedRow: Dimension?
        get() = if (hasUnselectedOption) null else rows.firstOrNull { row -> selected.values.all { row.has(it) } }

    fun getOptionState(option: Option): OptionState = when {
        selected[option.name]?.value == option.value -> OptionState.SELECTED
        rows.any { row -> row.quantityValue > 0 && row.has(option) &&
                selected.values.all { it.name == option.name || row.has(it) } } -> OptionState.AVAILABLE
        else -> OptionState.UNAVAILABLE
    }

    /**
     * Picks the value, or unpicks it when picked; an unavailable value is not picked.
     */
    fun toggleOption(option: Option) {
        when (getOptionState(option)) {
            OptionState.SELECTED -> selected.remove(option.name)
            OptionState.AVAILABLE -> selected[option.name] = option
            OptionState.UNAVAILABLE -> Unit
        }
    }

    private fun Dimension.has(option: Option) = options.any { it.name == option.name && it.value == option.value }
}
