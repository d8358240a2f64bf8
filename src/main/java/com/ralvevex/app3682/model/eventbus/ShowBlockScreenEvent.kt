/*
 * Class with no data; its only information is its type, and instances compare by identity.
 */
package com.ralvevex.app3682.model.eventbus

class ShowBlockScreenEvent
