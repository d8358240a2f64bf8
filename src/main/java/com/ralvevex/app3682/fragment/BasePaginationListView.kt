/*
 * Lets a pagination list screen be told to hide its loading indicator.
 */
package com.ralvevex.app3682.fragment

interface BasePaginationListView {

    fun hideLoading()
}
