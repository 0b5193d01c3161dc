package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

/**
 * The player's friends on a social network.
 */
public class WAFriendsResult extends WAResult {
}
