/*
 * Keeps the set of conversation ids with unread messages in shared preferences, and the counter is
 * that set's size. Each change reads the stored set, edits it and writes it back with apply.
 */
package com.ralvevex.app3682.component.stat;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The chats with unread messages, by conversation id; the menu shows their number on the chat item.
 */
public class UnreadMessagesConfig {

    private static final String UNREAD_CHATS_PREF = "com.ralvevex.app3682::UNREAD_CHATS_PREF";

    private final SharedPreferences mSharedPreferences;

    public UnreadMessagesConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public int getUnreadCounter() {
        return getUnreadChats().size();
    }

    /**
     * Adding a conversation that is already in the set changes nothing. For example, ids a, b, a
     * give a counter of 2.
     */
    public void increaseCounter(String conversationId) {
        Set<String> unreadChats = getUnreadChats();
        unreadChats.add(conversationId);
        storeUnreadChats(unreadChats);
    }

    public void removeUnreadChat(String conversationId) {
        Set<String> unreadChats = getUnreadChats();
        unreadChats.remove(conversationId);
        storeUnreadChats(unreadChats);
    }

    /**
     * Once the key is removed, getUnreadChats falls back to an empty set, so the counter reads 0.
     */
    public void clearUnreadCounter() {
        mSharedPreferences.edit().remove(UNREAD_CHATS_PREF).apply();
    }

    /**
     * A copy: the set that getStringSet returns must not be modified.
     */
    private Set<String> getUnreadChats() {
        return new HashSet<>(mSharedPreferences.getStringSet(UNREAD_CHATS_PREF, new HashSet<String>()));
    }

    private void storeUnreadChats(Set<String> unreadChats) {
        mSharedPreferences.edit().putStringSet(UNREAD_CHATS_PREF, unreadChats).apply();
    }
}
