/*
 * Shows a floating, semi-transparent overlay listing the logged entries of one section, narrowed
 * by a title filter the user types. While attached, it registers with debugDataManager, and
 * onDataChanged reposts each repository change to the UI thread as a refreshLogs call. A coroutine
 * scope created on attach and cancelled on detach turns filter typing into debounced refreshes.
 * Each refresh rereads the shared repository instead of keeping its own copy. Minimizing hides the
 * content, shrinks the view to its header and lets it be dragged.
 */
package debugmode

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zipoapps.teldeza.TeldeZa
import databinding.DebugModeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@SuppressLint("ClickableViewAccessibility")
@OptIn(FlowPreview::class)
internal class DebugModeDialog(context: Context) : FrameLayout(context, null), DataChangeListener {

    companion object {
        const val DEFAULT_TAB = 0
    }

    private val binding: DebugModeBinding
    private val logAdapter = LogAdapter()

    /**
     * This must be set before the view is attached. Otherwise no listener is registered, and the
     * clear and export buttons do nothing.
     */
    internal var debugDataManager: DebugLogManager? = null
    private var shown = false
    private var minimized = false
    private var scope: CoroutineScope? = null

    private var filterSection = LogSection.ANALYTICS
    /**
     * FilterTextWatcher feeds this flow. Its values only trigger refreshes, because refreshLogs
     * reads the text field itself.
     */
    val filterFlow = MutableStateFlow("")

    /**
     * These hold the last raw screen position seen while dragging. Raw coordinates are used
     * because the view itself moves under the finger.
     */
    private var dragStartX = 0f
    private var dragStartY = 0f
    /**
     * Layout width and height of the expanded view, recorded when minimizing and restored when
     * expanding.
     */
    private var expandedWidth = 0
    private var expandedHeight = 0

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_debug_mode, this, false)
        addView(view)

        // Looks up a view of the inflated layout and fails if the layout lacks it
        fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The header row and sections lookups only check that those views exist, and their results
        // are discarded.
        binding = DebugModeBinding(
            requireView(R.id.btnAds),
            requireView(R.id.btnAnalytic),
            requireView(R.id.btnClearAll),
            requireView(R.id.btnExportAll),
            requireView(R.id.btnNetwork),
            requireView(R.id.collapse_expand_button),
            requireView(R.id.content),
            requireView<EditText>(R.id.edtFilter).also { requireView<LinearLayout>(R.id.header_row) },
            requireView<RecyclerView>(R.id.logsList).also { requireView<RadioGroup>(R.id.sections) },
        )

        binding.logsList.layoutManager = LinearLayoutManager(context)
        binding.logsList.adapter = logAdapter

        binding.collapseExpandButton.setOnClickListener {
            toggleMinimized(this)
        }
        binding.btnClearAll.setOnClickListener {
            debugDataManager?.clearLogs()
        }
        binding.btnExportAll.setOnClickListener {
            debugDataManager?.exportLogs(context)
        }
        // Clicks that leave the button unchecked are ignored, so only selecting a section changes
        // the filter.
        binding.btnAnalytic.setOnClickListener {
            if (!binding.btnAnalytic.isChecked) {
                return@setOnClickListener
            }
            filterSection = LogSection.ANALYTICS
            refreshLogs()
        }
        binding.btnNetwork.setOnClickListener {
            if (!binding.btnNetwork.isChecked) {
                return@setOnClickListener
            }
            filterSection = LogSection.NETWORK
            refreshLogs()
        }
        binding.btnAds.setOnClickListener {
            if (!binding.btnAds.isChecked) {
                return@setOnClickListener
            }
            filterSection = LogSection.ADS
            refreshLogs()
        }
        binding.edtFilter.addTextChangedListener(FilterTextWatcher(this))

        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    dragStartX = event.rawX
                    dragStartY = event.rawY
                }
                // The view moves only while minimized, by the finger's movement since the last
                // event. For example, rawX going from 100 to 130 shifts x by 30, and the event is
                // then consumed.
                MotionEvent.ACTION_MOVE -> {
                    if (minimized) {
                        x += event.rawX - dragStartX
                        y += event.rawY - dragStartY
                        dragStartX = event.rawX
                        dragStartY = event.rawY
                        return@setOnTouchListener true
                    }
                }
            }
            // Returning false lets the view's own touch handling run. Because the view is
            // clickable, that handling consumes the touch instead of passing it to views
            // underneath.
            false
        }

        // Set the background color of the dialog view
        setBackgroundColor(Color.argb(200, 0x00, 0x00, 0x00))

        isClickable = true
        isFocusable = true
    }

    private fun toggleMinimized(dialog: DebugModeDialog) {
        dialog.setMinimized(!dialog.minimized)
    }

    private fun setMinimized(min: Boolean) {
        minimized = min
        val layoutParams = layoutParams

        // Without layout params the view has no parent yet. The flag is still updated, but size
        // and visibility stay unchanged.
        if (layoutParams == null) return

        if (minimized) {
            // Minimized mode
            if (binding.content.visibility != GONE) {
                // The size is saved only when leaving the expanded state, so minimizing twice does
                // not overwrite it with WRAP_CONTENT.
                expandedWidth = layoutParams.width
                expandedHeight = layoutParams.height
            }
            binding.content.visibility = GONE
            binding.collapseExpandButton.text = "Expand"
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setBackgroundColor(Color.argb(200, 0x3F, 0x51, 0xB5))
        } else {
            // Expanded mode

            val restoreSize = binding.content.visibility == GONE
            binding.content.visibility = VISIBLE
            binding.collapseExpandButton.text = "Collapse"
            // The saved size is restored only when returning from the minimized state.
            if (restoreSize) {
                layoutParams.width = expandedWidth
                layoutParams.height = expandedHeight
            }
            setBackgroundColor(Color.argb(200, 0x00, 0x00, 0x00))
            refreshLogs()
        }

        this.layoutParams = layoutParams
    }


    fun show() {
        visibility = VISIBLE
        shown = true

        setMinimized(false) // Ensure content is visible

        if (minimized) return
        refreshLogs()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attachment gets a fresh scope on the main thread, and detaching cancels it, which
        // stops the filter collection.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        this.scope = scope
        // The state flow emits only changed text, and debounce waits for 300 ms without a new
        // value, so quick typing causes a single refresh. The initial empty value also triggers
        // one refresh 300 ms after attach.
        scope.launch {
            filterFlow
                .debounce(300)
                .map { it.trim() }
                .collectLatest { refreshLogs() }
        }
        debugDataManager?.addListener(this)
        if (minimized) return
        refreshLogs()
    }

    fun refreshLogs() {
        // This requires the shared repository to be a DebugLogRepository, because any other
        // implementation makes the cast throw.
        val debugDataRepo = TeldeZa.getInstance().debugRepository.value as DebugLogRepository
        // A copy taken under the repository's lock, as entries are added on other threads.
        val logged = synchronized(debugDataRepo.entries) { debugDataRepo.entries.toList() }
        val entries = when (filterSection) {
            LogSection.ANALYTICS -> logged
                .filter { it.type == LogType.ANALYTICS }
                .toList()

            LogSection.NETWORK -> logged
                .filter { it.type == LogType.NETWORK }
                .toList()

            LogSection.ADS -> logged
                .filter { it.type == LogType.ADS }
                .toList()
        }
        val filter = binding.edtFilter.text.toString().trim()
        // Matching is case-sensitive, and a blank filter keeps every entry because every title
        // contains the empty string.
        logAdapter.submitList(entries.filter { it.title.contains(filter, false) })
        // The scroll is posted so it runs later on the UI thread, after the new list is submitted,
        // and moves toward the newest entry at the end.
        binding.logsList.post { binding.logsList.smoothScrollToPosition(logAdapter.itemCount) }
    }

    override fun onDataChanged() {
        // Listeners are called on whichever thread added the entry, so the refresh is posted to
        // this view's thread.
        post { refreshLogs() }
    }

    override fun onDetachedFromWindow() {
        scope?.cancel()
        scope = null
        // Unregistering stops the repository from holding and notifying a detached view.
        debugDataManager?.removeListener(this)
        super.onDetachedFromWindow()
    }
}
