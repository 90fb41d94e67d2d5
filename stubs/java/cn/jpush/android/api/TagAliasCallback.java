// Stand-in for the JPush SDK interface cn.jpush.android.api.TagAliasCallback (the push service cannot be had here).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 means the alias and tags were set. */
    void gotResult(int code, String alias, Set<String> tags);
}
