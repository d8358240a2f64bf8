/*
 * Stateless marker class, and as a plain class its instances compare by reference.
 */
package com.ralvevex.app3682.model.eventbus.profile

class UserLoggedOutEvent
