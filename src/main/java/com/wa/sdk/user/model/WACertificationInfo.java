/*
 * An immutable pair of status and age, both fixed in the constructor; AccountDataBuilder.build
 * passes -1 for both when no login is stored.
 */
package com.wa.sdk.user.model;

/**
 * A player's real-name certification: its status and the age it gives.
 */
public class WACertificationInfo {
    private final int status;
    private final int age;

    public WACertificationInfo(int status, int age) {
        this.status = status;
        this.age = age;
    }

    public int getStatus() {
        return status;
    }

    public int getAge() {
        return age;
    }
}
