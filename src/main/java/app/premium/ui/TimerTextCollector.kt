/*
 * Writes each emitted String into the premium text view, and skips null values or a missing
 * binding.
 */
package app.premium.ui

import kotlinx.coroutines.flow.FlowCollector

class TimerTextCollector<T>(private val activity: PremiumActivity): FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as String?)?.let { text ->
            activity.premiumTextBinding.value?.text = text
        }
    }
}
