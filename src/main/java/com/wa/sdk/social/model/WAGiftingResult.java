package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

/**
 * Result of asking for or sending a gift.
 */
public class WAGiftingResult extends WAResult {
}
