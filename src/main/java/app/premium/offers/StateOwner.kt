/*
 * Exposes a StateFlow of UiState values plus a Flow of UiEvent values.
 */
package app.premium.offers

import app.premium.ui.UiEvent
import app.premium.ui.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface StateOwner<SS> {
    fun stateFlow(): StateFlow<UiState<SS>>
    fun eventFlow(): Flow<UiEvent>
}
