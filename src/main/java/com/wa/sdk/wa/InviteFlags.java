package com.wa.sdk.wa;

/**
 * Plain flags: shareEnabled starts true and the others start false.
 */
public class InviteFlags {
    public boolean loginRequired;
    public boolean gameEntered;
    public boolean verified;
    public boolean shareEnabled = true;
    /**
     * Whether the WINGA account login is offered.
     */
    public boolean defaultTrue;
}
