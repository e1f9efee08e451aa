// Stand-in for Hyphenate's EMGroupManager: the in-process chat service has no groups.
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    /** Nothing to load: the service keeps no groups. */
    public void loadAllGroups() {
    }
}
