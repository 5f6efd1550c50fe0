/*
 * Exposes PremiumViewModel under this name, passing the application and saved-state handle
 * straight through.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.premium.ui.PremiumViewModel

class AppSavedStateViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : PremiumViewModel(application, savedStateHandle)
