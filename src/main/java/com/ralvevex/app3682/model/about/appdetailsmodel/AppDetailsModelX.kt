package com.ralvevex.app3682.model.about.appdetailsmodel

/**
 * The link text of the terms, or null when the details carry no terms.
 */
fun AppDetailsModel.termsOfUseText(): String? = termsOfUse?.text
