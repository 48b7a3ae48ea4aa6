// Stand-in for RongCloud IMLib 2.x (io.rong, not served; the IM service is not rebuilt): a chat group's id, name and portrait.
package io.rong.imlib.model;

import android.net.Uri;

public class Group {
    private final String id;
    private final String name;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
