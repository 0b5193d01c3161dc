/*
 * An immutable account record: id, name and picture are fixed in the constructor and only read
 * afterwards, and none of them is checked for null.
 */
package com.wa.sdk.user.model;

/**
 * A player's account on a platform.
 */
public class WAUser {
    private final String id;
    private final String name;
    private final String picture;

    public WAUser(String id, String name, String picture) {
        this.id = id;
        this.name = name;
        this.picture = picture;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }
}
