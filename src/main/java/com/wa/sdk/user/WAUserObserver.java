/*
 * Two empty hooks, one for a game user id change and one for a first game entry, which do nothing
 * unless overridden.
 */
package com.wa.sdk.user;

/**
 * Hears the game role the player plays. A user component hands out a subclass that acts on it.
 */
public class WAUserObserver {

    public void notifyUpdateGameUserId(String gameUserId) {
    }

    public void notifyFirstEnterGame() {
    }
}
