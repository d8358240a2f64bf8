/*
 * Empty interface declaring no members; implementing it adds only a shared supertype.
 */
package com.ralvevex.app3682.model.eventbus

interface Event
