// Stand-in for Hyphenate's EMConversation: one account's chat with one user in the in-process chat service.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {
        Chat
    }

    private final String userName;
    /** Oldest first: every message of the chat (the "database"). */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    /** messages from this index on are loaded (getAllMessages); loadMoreMsgFromDB brings older ones in. */
    private int loadedFrom;
    private String extField = "";

    EMConversation(String userName) {
        this.userName = userName;
    }

    /** The other user of this chat. */
    public String getUserName() {
        return userName;
    }

    public List<EMMessage> getAllMessages() {
        synchronized (EMClient.LOCK) {
            return new ArrayList<EMMessage>(messages.subList(loadedFrom, messages.size()));
        }
    }

    /** All messages in the database, loaded or not. */
    public int getAllMsgCount() {
        synchronized (EMClient.LOCK) {
            return messages.size();
        }
    }

    public EMMessage getLastMessage() {
        synchronized (EMClient.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnreadMsgCount() {
        synchronized (EMClient.LOCK) {
            int count = 0;
            for (EMMessage message : messages) {
                if (message.unread) {
                    count++;
                }
            }
            return count;
        }
    }

    public void markAllMessagesAsRead() {
        synchronized (EMClient.LOCK) {
            for (EMMessage message : messages) {
                message.unread = false;
            }
        }
    }

    /**
     * Up to pageSize messages just older than startMsgId, oldest first (the newest ones when
     * startMsgId is empty; none when it is unknown); they are loaded from now on.
     */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        synchronized (EMClient.LOCK) {
            int end = messages.size();
            if (startMsgId != null && !startMsgId.isEmpty()) {
                end = indexOf(startMsgId);
                if (end < 0) {
                    return new ArrayList<EMMessage>();
                }
            }
            int start = Math.max(0, end - Math.max(0, pageSize));
            loadedFrom = Math.min(loadedFrom, start);
            return new ArrayList<EMMessage>(messages.subList(start, end));
        }
    }

    public String getExtField() {
        synchronized (EMClient.LOCK) {
            return extField;
        }
    }

    public void setExtField(String extField) {
        synchronized (EMClient.LOCK) {
            this.extField = extField == null ? "" : extField;
        }
    }

    /** Leaves only the latest pageSize messages loaded, as after a fresh login. Call under EMClient.LOCK. */
    void keepLatest(int pageSize) {
        loadedFrom = Math.max(0, messages.size() - pageSize);
    }

    /** Adds the message unless this side already holds it (a resend). Call under EMClient.LOCK. */
    void append(EMMessage message) {
        for (EMMessage held : messages) {
            if (held.getMsgId().equals(message.getMsgId()) && held.direct() == message.direct()) {
                return;
            }
        }
        messages.add(message);
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
