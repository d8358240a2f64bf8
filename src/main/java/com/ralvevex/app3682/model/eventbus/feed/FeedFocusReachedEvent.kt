/*
 * Has no state; a fresh instance is never equal to another instance of the same class.
 */
package com.ralvevex.app3682.model.eventbus.feed

class FeedFocusReachedEvent
