// Stand-in for Hyphenate's EMClient: an in-process chat service (no network) whose accounts, conversations and messages are shared by every client in the process.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMClient {
    static final int ERROR_INVALID_USER_NAME = 101;
    static final int ERROR_NOT_LOGGED_IN = 201;
    static final int ERROR_WRONG_PASSWORD = 202;
    static final int ERROR_BLOCKED = 210;

    /** Guards the whole store: accounts here, conversations in EMChatManager, blacklists in EMContactManager. */
    static final Object LOCK = new Object();
    /** user name → password, made on first login. */
    private static final Map<String, String> accounts = new HashMap<String, String>();
    private static String currentUser;

    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();

    public static EMClient getInstance() {
        return instance;
    }

    /** Succeeds for a non-empty user name; the first login makes the account, later ones must repeat its password. */
    public void login(String userName, String password, EMCallBack callback) {
        String pass = password == null ? "" : password;
        int error = 0;
        synchronized (LOCK) {
            if (TextUtils.isEmpty(userName)) {
                error = ERROR_INVALID_USER_NAME;
            } else if (accounts.containsKey(userName) && !accounts.get(userName).equals(pass)) {
                error = ERROR_WRONG_PASSWORD;
            } else {
                accounts.put(userName, pass);
                currentUser = userName;
            }
        }
        if (callback == null) {
            return;
        }
        if (error == 0) {
            callback.onSuccess();
        } else {
            callback.onError(error, error == ERROR_WRONG_PASSWORD ? "wrong password" : "invalid user name");
        }
    }

    public void logout(boolean unbindToken) {
        synchronized (LOCK) {
            currentUser = null;
        }
    }

    /** The logged-in user, or null. */
    static String currentUser() {
        synchronized (LOCK) {
            return currentUser;
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }
}
