/*
 * Plain empty class that carries no product or any other payload.
 */
package com.ralvevex.app3682.model.eventbus.shop

class FinishAddProductEvent
