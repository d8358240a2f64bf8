/*
 * Empty marker type with no constructor parameters and no state at all.
 */
package com.ralvevex.app3682.model.eventbus.shop

class GoToSubCategoriesEvent
