package com.ralvevex.app3682.db.model.chat

import com.ralvevex.app3682.db.model.RealmConvertAdapter
import com.ralvevex.app3682.db.model.realmJson
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import io.realm.Realm
import io.realm.RealmObject

/**
 * A chat message waiting to be resent. randomId is a column of its own because messages are
 * looked up and removed by it; the message itself is kept as JSON.
 */
open class RChatMessage : RealmObject(), RealmConvertAdapter<ChatMessage> {
    var randomId: String? = null
    private var json: String? = null

    /**
     * createObject adds the row, so this must run inside a write transaction.
     */
    override fun toRealmObject(realm: Realm, input: ChatMessage): RChatMessage =
            realm.createObject(RChatMessage::class.java).also {
                it.randomId = input.randomId
                it.json = realmJson.toJson(input)
            }

    override fun fromRealm(realmObject: RealmObject?): ChatMessage? =
            (realmObject as? RChatMessage)?.json?.let { realmJson.fromJson(it, ChatMessage::class.java) }
}
