/*
 * Counts calendar-date boundaries crossed from the purchase's epoch-millisecond time to today, in
 * the device's default zone. For example, a purchase at 23:50 yesterday gives 1, and one made
 * earlier today gives 0.
 */
package teldeza.startup

import com.zipoapps.teldeza.billing.ActivePurchaseInfo
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.TimeZone

object PurchaseAgeCalculator {

    fun daysSincePurchase(purchase: ActivePurchaseInfo): Int {
        val timeZone = TimeZone.getDefault().toZoneId()

        val start = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(purchase.purchaseTime),
            timeZone
        ).toLocalDate()

        val end = LocalDate.now()

        return ChronoUnit.DAYS.between(start, end).toInt()
    }
}
