/*
 * A field-less marker class; equality is by identity, so each new instance is distinct.
 */
package com.ralvevex.app3682.model.eventbus.feed

class FeedFocusLostEvent
