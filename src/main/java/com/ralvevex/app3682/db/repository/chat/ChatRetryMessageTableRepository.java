/*
 * Stores chat messages that still need to be resent, grouped into one retry table per conversation
 * id, in the thread's default Realm. add opens a write transaction, finds or creates the table for
 * the key, and appends the converted message. toValuesList reads a conversation's messages back as
 * plain ChatMessage objects. remove deletes stored messages by their randomId. The Realm instance
 * opened in the constructor is used by every method and must be released with close().
 */
package com.ralvevex.app3682.db.repository.chat;

import com.ralvevex.app3682.db.RealmUtils;
import com.ralvevex.app3682.db.model.chat.RChatMessage;
import com.ralvevex.app3682.db.model.chat.RChatRetryMessageTable;
import com.ralvevex.app3682.db.repository.OneToManyRepository;
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ChatRetryMessageTableRepository implements OneToManyRepository<String, ChatMessage> {

    /**
     * Obtained once per repository and confined to the creating thread, as Realm instances are, so
     * each method must run on that thread.
     */
    private final Realm mRealm;

    public ChatRetryMessageTableRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(String keyId, ChatMessage value) {
        Timber.d("add, key " + keyId + ", value " + value);
        mRealm.beginTransaction();
        Timber.d("add, beginTransaction called");
        RChatRetryMessageTable existingTable = findRChatRetryMessageTable(keyId);
        Timber.d("add, existingTable " + existingTable);
        // A new conversation gets an unmanaged table holding its first message, which is then
        // copied into the Realm as a whole.
        if (existingTable == null) {
            RChatRetryMessageTable retryTable = new RChatRetryMessageTable();
            retryTable.setConversationId(keyId);
            RChatMessage rRetryMessage = new RChatMessage().toRealmObject(mRealm, value);
            retryTable.getRetryMessages().add(rRetryMessage);
            Timber.d("add, execute, retryMessages isManaged " + retryTable.getRetryMessages().isManaged());
            Timber.d("add, execute, rRetryMessage isManaged " + rRetryMessage.isManaged());
            Timber.d("add, execute, add newTable " + retryTable);
            mRealm.copyToRealmOrUpdate(retryTable);
        } else {
            Timber.d("existing table " + existingTable);
            RChatMessage rRetryMessage = new RChatMessage().toRealmObject(mRealm, value);
            existingTable.getRetryMessages().add(rRetryMessage);
        }
        mRealm.commitTransaction();
    }

    @Override
    public void update(ChatMessage value) {
    }

    @Override
    public void remove(ChatMessage value) {
        // Matches on the message's randomId field alone, so it is not limited to any one
        // conversation's table.
        RealmUtils.remove(mRealm, RChatMessage.class, "randomId", value.getRandomId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public List<ChatMessage> toValuesList(String keyId) {
        RChatRetryMessageTable retryTable = findRChatRetryMessageTable(keyId);
        List<ChatMessage> chatMessages = new ArrayList<>();
        if (retryTable != null && retryTable.getRetryMessages() != null) {
            for (RChatMessage rChatMessage : retryTable.getRetryMessages()) {
                chatMessages.add(rChatMessage.fromRealm(rChatMessage));
            }
        }
        return chatMessages;
    }

    /**
     * Returns the first table whose conversationId matches, or null when there is none.
     */
    private RChatRetryMessageTable findRChatRetryMessageTable(String conversationId) {
        return mRealm.where(RChatRetryMessageTable.class)
                .equalTo("conversationId", conversationId)
                .findFirst();
    }
}
