package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

/**
 * Groups of a social network.
 */
public class WAGroupResult extends WAResult {
}
