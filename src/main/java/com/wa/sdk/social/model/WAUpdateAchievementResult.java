package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

/**
 * Result of changing an achievement.
 */
public class WAUpdateAchievementResult extends WAResult {
}
