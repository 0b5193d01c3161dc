/*
 * A plain mutable holder: a change made through one shared instance is seen by every page holding
 * it.
 */
package com.wa.sdk.wa;

/**
 * What a login dialog shares with its pages: policyAgreed starts true and the others start false.
 */
public class LoginFlags {
    public boolean loginRequired;
    public boolean gameEntered;
    public boolean verified;
    public boolean policyAgreed = true;
    /**
     * Whether the WINGA account login is offered.
     */
    public boolean wingaLoginOffered;
}
