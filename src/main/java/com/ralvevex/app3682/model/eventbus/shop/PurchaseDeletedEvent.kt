/*
 * Empty class that, unlike PurchaseDeleteEvent, carries no purchase payload at all.
 */
package com.ralvevex.app3682.model.eventbus.shop

class PurchaseDeletedEvent
