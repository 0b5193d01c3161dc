package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

/**
 * Objects read from a social network's graph.
 */
public class WAFBGraphObjectResult extends WAResult {
}
