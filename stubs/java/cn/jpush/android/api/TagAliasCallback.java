// Stand-in for JPush's TagAliasCallback: hears the result of setAlias/setTags (0 = set).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
