/*
 * Stateless empty class, so no counter value travels with it.
 */
package com.ralvevex.app3682.model.eventbus.shop

class UpdateFreeCounterEvent
