// Stand-in for Hyphenate's EMChatManager: keeps every account's conversations in the in-process chat service and delivers messages between them.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** owner → (other user → conversation). Before login the owner is "". */
    private static final Map<String, Map<String, EMConversation>> conversations =
            new HashMap<String, Map<String, EMConversation>>();

    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager() {
    }

    /** The logged-in user's conversation with userName, or null if there is none. */
    public EMConversation getConversation(String userName) {
        return getConversation(userName, EMConversation.EMConversationType.Chat, false);
    }

    public EMConversation getConversation(String userName, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String owner = EMClient.currentUser();
        synchronized (EMClient.LOCK) {
            return conversation(owner == null ? "" : owner, userName, createIfNotExists);
        }
    }

    /** The logged-in user's conversations by other user, oldest first. */
    public Map<String, EMConversation> getAllConversations() {
        String owner = EMClient.currentUser();
        synchronized (EMClient.LOCK) {
            Map<String, EMConversation> own = conversations.get(owner == null ? "" : owner);
            return own == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<String, EMConversation>(own);
        }
    }

    /** Loads the logged-in user's conversations, each with only its latest page of messages. */
    public void loadAllConversations() {
        String owner = EMClient.currentUser();
        synchronized (EMClient.LOCK) {
            Map<String, EMConversation> own = conversations.get(owner == null ? "" : owner);
            if (own != null) {
                for (EMConversation conversation : own.values()) {
                    conversation.keepLatest(20);
                }
            }
        }
    }

    /**
     * Puts the message in the sender's conversation with the receiver and a RECEIVE copy (unread)
     * in the receiver's conversation with the sender, then tells the message's callback. Fails
     * when no one is logged in or the receiver blocked the sender.
     */
    public void sendMessage(EMMessage message) {
        String sender = EMClient.currentUser();
        String receiver = message.to;
        EMMessage delivered = null;
        int error = 0;
        synchronized (EMClient.LOCK) {
            message.status = EMMessage.Status.INPROGRESS;
            conversation(sender == null ? "" : sender, receiver, true).append(message);
            if (sender == null) {
                error = EMClient.ERROR_NOT_LOGGED_IN;
            } else if (receiver == null || receiver.isEmpty()) {
                error = EMClient.ERROR_INVALID_USER_NAME;
            } else if (EMContactManager.isBlocked(receiver, sender)) {
                error = EMClient.ERROR_BLOCKED;
            } else {
                message.from = sender;
                delivered = message.receivedCopy();
                conversation(receiver, sender, true).append(delivered);
            }
            message.status = error == 0 ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
        }
        EMCallBack callback = message.callback;
        if (callback != null) {
            if (error == 0) {
                callback.onSuccess();
            } else {
                callback.onError(error, error == EMClient.ERROR_BLOCKED ? "blocked by receiver"
                        : error == EMClient.ERROR_NOT_LOGGED_IN ? "not logged in" : "invalid user name");
            }
        }
        if (delivered != null && receiver.equals(EMClient.currentUser())) {
            notifyReceived(delivered);
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The listeners hear the arrival on the main thread. */
    private void notifyReceived(EMMessage message) {
        final List<EMMessage> arrived = Collections.singletonList(message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(new ArrayList<EMMessage>(arrived));
                }
            }
        });
    }

    /** Call under EMClient.LOCK. */
    private static EMConversation conversation(String owner, String userName, boolean create) {
        Map<String, EMConversation> own = conversations.get(owner);
        if (own == null) {
            if (!create) {
                return null;
            }
            own = new LinkedHashMap<String, EMConversation>();
            conversations.put(owner, own);
        }
        EMConversation conversation = own.get(userName);
        if (conversation == null && create) {
            conversation = new EMConversation(userName);
            own.put(userName, conversation);
        }
        return conversation;
    }
}
