/*
 * Empty class that, unlike WishDeleteEvent, holds no WishModel reference.
 */
package com.ralvevex.app3682.model.eventbus.shop

class WishDeletedEvent
