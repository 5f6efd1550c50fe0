package teldeza.startup

import config.Configuration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the reviewer mode flag, which can only stay on while a reviewer key is configured.
 */
object ReviewerState {

    var configuration: Configuration? = null

    var analytics: Analytics? = null

    val reviewerMode = MutableStateFlow(false)

    /** Read-only view of [reviewerMode]. */
    val reviewerFlag = reviewerMode.asStateFlow()

    /**
     * Returns the current reviewer flag; resets it to `false` when no reviewer key is set.
     */
    fun isReviewer(): Boolean {
        // Clearing the flag here keeps it off once the key is removed, even if it was set earlier.
        if (!hasReviewerKey()) {
            reviewerMode.value = false
            return false
        }
        return reviewerMode.value
    }

    /**
     * Whether `PH_REVIEWER_KEY` holds a non-blank value; `false` while no configuration is set.
     */
    fun hasReviewerKey(): Boolean {
        // Before a configuration is assigned, reviewer mode always reads as off.
        val config = configuration ?: return false
        return config.get(ConfigKeys.PH_REVIEWER_KEY).isNotBlank()
    }
}
