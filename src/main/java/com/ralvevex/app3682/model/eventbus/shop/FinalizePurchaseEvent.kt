/*
 * Empty class with no fields, so receivers react to its type alone.
 */
package com.ralvevex.app3682.model.eventbus.shop

class FinalizePurchaseEvent
