package com.wa.sdk.wa;

/**
 * Plain flags: shareEnabled starts true and the others start false.
 */
public class InviteFlags {
    public boolean loginRequired;
    public boolean gameEntered;
    public boolean verified;
    public boolean shareEnabled = true;
}
