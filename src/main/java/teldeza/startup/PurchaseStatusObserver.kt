/*
 * Returns true if either the status snapshot or the shared reviewer flag is set.
 */
package teldeza.startup

internal fun PurchaseStatusObserver(
    statusSnapshot: Boolean,
    otherStatus: Boolean
): Boolean {
    return statusSnapshot || ReviewerState.isReviewerFlag
}
