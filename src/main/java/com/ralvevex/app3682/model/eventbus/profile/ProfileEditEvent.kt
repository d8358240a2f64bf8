/*
 * Stateless empty class whose instances differ only by type, not content.
 */
package com.ralvevex.app3682.model.eventbus.profile

class ProfileEditEvent
