/*
 * Empty class with no state, so only its type carries meaning to receivers.
 */
package com.ralvevex.app3682.model.eventbus.login

class LogInEvent
