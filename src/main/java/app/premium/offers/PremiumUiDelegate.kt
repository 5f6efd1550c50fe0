/*
 * Connects an activity to a StateOwner for its lifecycle: after creation it collects the state
 * flow, forwarding Loading, Content and Error to the callback, and collects the event flow to
 * navigate to another activity or finish the current one.
 */
package app.premium.offers

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.premium.ui.UiEvent
import app.premium.ui.UiState
import kotlinx.coroutines.launch

class PremiumUiDelegate<SS>(
    private val activity: ComponentActivity,
    private val stateOwner: StateOwner<SS>,
    private val callback: Callback<SS>,
) : DefaultLifecycleObserver {

    init {
        // Registration makes the lifecycle deliver onCreate below, which starts all collection.
        activity.lifecycle.addObserver(this)
    }

    interface Callback<SS> {
        fun onState(state: SS)
        fun onLoading()
        fun onError()
    }

    override fun onCreate(owner: LifecycleOwner) {
        activity.lifecycleScope.launch {
            // Collectors are cancelled when the activity drops below STARTED and relaunched on
            // each restart.
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Separate child coroutines are needed because a StateFlow collect never returns,
                // so a sequential second collect would never start.
                launch {
                    stateOwner.stateFlow()
                        .collect {
                            when (it) {
                                is UiState.Loading -> callback.onLoading()
                                is UiState.Content -> callback.onState(it.value)
                                is UiState.Error -> callback.onError()
                            }
                        }
                }

                launch {
                    stateOwner.eventFlow()
                        .collect {
                            when (it) {
                                is UiEvent.NavigateTo -> {
                                    // Finishing after starting the target removes this screen from
                                    // the back stack.
                                    activity.startActivity(Intent(activity, it.target))
                                    activity.finish()
                                }
                                UiEvent.Close -> activity.finish()
                            }
                        }
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) = Unit

    override fun onPause(owner: LifecycleOwner) = Unit

    override fun onResume(owner: LifecycleOwner) = Unit

    override fun onStart(owner: LifecycleOwner) = Unit

    override fun onStop(owner: LifecycleOwner) = Unit
}
