// Stand-in for Hyphenate's EMContactManager: keeps each account's blacklist in the in-process chat service.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EMContactManager {
    /** owner → users the owner blocked. */
    private static final Map<String, Set<String>> blackLists = new HashMap<String, Set<String>>();

    EMContactManager() {
    }

    /** Messages from userName to the logged-in user are refused from now on. */
    public void addUserToBlackList(String userName, boolean both) throws HyphenateException {
        String owner = EMClient.currentUser();
        if (owner == null) {
            throw new HyphenateException("not logged in");
        }
        if (TextUtils.isEmpty(userName)) {
            throw new HyphenateException("invalid user name");
        }
        synchronized (EMClient.LOCK) {
            Set<String> list = blackLists.get(owner);
            if (list == null) {
                list = new HashSet<String>();
                blackLists.put(owner, list);
            }
            list.add(userName);
        }
    }

    static boolean isBlocked(String owner, String user) {
        synchronized (EMClient.LOCK) {
            Set<String> list = blackLists.get(owner);
            return list != null && list.contains(user);
        }
    }
}
