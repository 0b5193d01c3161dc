/*
 * A callback with a single error hook that takes a code and a message.
 */
package com.wa.sdk.user.model;

/**
 * Result of asking the player for a store review.
 */
public interface WAGameReviewCallback {

    void onError(int code, String message);
}
