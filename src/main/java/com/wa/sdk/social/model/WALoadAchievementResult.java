package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

/**
 * The player's achievements.
 */
public class WALoadAchievementResult extends WAResult {
}
