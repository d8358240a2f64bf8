/*
 * Field-free class whose only information is its own type.
 */
package com.ralvevex.app3682.model.eventbus.shop

class GoToShopCategoriesEvent
