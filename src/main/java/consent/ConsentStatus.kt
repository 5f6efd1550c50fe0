package consent

/**
 * resolved marks a final status that gatherConsent returns without asking again.
 */
sealed class ConsentStatus(val resolved: Boolean) {
    /**
     * Consent status could not be determined
     */
    data object Unknown : ConsentStatus(false)

    /**
     * The user has to give consent
     */
    data object Required : ConsentStatus(false)

    /**
     * Also used when consent requests are skipped for premium users or by config.
     */
    data object NotRequired : ConsentStatus(true)

    /**
     * When consent is already obtained
     */
    data object Obtained : ConsentStatus(true)
}
