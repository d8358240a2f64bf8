package com.ralvevex.app3682.model.shop

/**
 * Posted by the shopping dialog: put the product in the cart and open the cart.
 */
class GoToCartEvent
