/*
 * Class with no fields or members; its instances compare by identity.
 */
package com.ralvevex.app3682.model.eventbus

class ShareLinkEvent
