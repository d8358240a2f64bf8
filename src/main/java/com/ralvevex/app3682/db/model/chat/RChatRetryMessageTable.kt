package com.ralvevex.app3682.db.model.chat

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The messages of one conversation that wait to be resent. The conversation id is the primary
 * key, so copyToRealmOrUpdate replaces the conversation's table.
 */
open class RChatRetryMessageTable : RealmObject() {
    @PrimaryKey
    var conversationId: String? = null
    var retryMessages: RealmList<RChatMessage> = RealmList()
}
