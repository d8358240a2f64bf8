package com.ralvevex.app3682.util.extension

import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.model.settings.Currency

/**
 * The currency prices are shown in: the account's one, else the stored or default one.
 */
fun BaseContract.currentCurrency(): Currency = currency
