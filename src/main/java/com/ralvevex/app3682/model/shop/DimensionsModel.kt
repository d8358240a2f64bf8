package com.ralvevex.app3682.model.shop

import com.ralvevex.app3682.model.shop.productdetails.option.Option

/**
 * One option name (title) of a product with the values it can take.
 */
data class DimensionsModel(val index: Int, val title: String, val options: List<Option>)
