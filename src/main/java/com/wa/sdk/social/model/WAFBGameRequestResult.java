package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

/**
 * Game requests of a social network.
 */
public class WAFBGameRequestResult extends WAResult {
}
