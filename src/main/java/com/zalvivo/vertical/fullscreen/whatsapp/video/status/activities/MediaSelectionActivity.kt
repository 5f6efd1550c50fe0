/*
 * Lets the user pick one photo or video from three tabs (all, video, photo), shown as pages of a
 * ViewPager2 that each have their own MediaAdapter. onCreate builds the adapters, wires the tab
 * headers and buttons, shows the loading view and queues MediaLoadRunnable on a single-thread
 * executor with an id from loadCounter. A tap on any page reaches onMediaClick, which keeps one
 * shared selection and pushes it to all three adapters so their highlights agree. Swiping pages
 * and tapping tab headers both end in updateTabs, which restyles the headers.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import mediapicker.MediaAdapter
import mediapicker.MediaPagerAdapter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.PrimaryButton
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.handleInsets
import app.callbacks2.MediaSelectionAllClick
import app.editor.MediaLoadRunnable
import app.editor.MediaSelectionSkipClickListener
import app.callbacks2.MediaSelectionNextClickListener
import app.callbacks2.MediaSelectionPhotoClick
import app.callbacks2.MediaSelectionVideoClick
import video.export.MediaSelection
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt

class MediaSelectionActivity : AppCompatActivity(), MediaAdapter.OnMediaClickListener {
    /**
     * Each index equals both the ViewPager2 page position and the slot in pageAdapters.
     */
    enum class MediaTab(
        val index: Int,
    ) {
        ALL(0),
        VIDEO(1),
        PHOTO(2),
        ;

        companion object
    }

    companion object {
        const val ZERO = 0
    }

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Null means nothing is selected; onMediaClick is the only method here that changes it.
     */
    @JvmField var selection: MediaSelection? = null
    private lateinit var selectButton: PrimaryButton
    /**
     * Three adapters in MediaTab index order: all, video, photo.
     */
    lateinit var pageAdapters: Array<MediaAdapter>
    private lateinit var mediaPager: ViewPager2
    private lateinit var mediaLoading: View
    /**
     * incrementAndGet gives each load request a new id starting at 1, which is handed to
     * MediaLoadRunnable.
     */
    val loadCounter = AtomicInteger()
    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                PhUtils.skipNextActivityInterstitial()
                finish()
            }
        }
    private val pageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // A position with no matching tab falls back to ALL.
                val tab = MediaTab.entries.find { it.index == position } ?: MediaTab.ALL
                updateTabs(tab)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_selection)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        supportActionBar?.hide()
        handleInsets()
        selectButton = findViewById(R.id.btn_select)
        selectButton.setOnClickListener(MediaSelectionNextClickListener(this))
        mediaLoading = findViewById(R.id.media_loading)
        mediaPager = findViewById(R.id.media_pager)
        pageAdapters =
            Array(3) {
                MediaAdapter(
                    this,
                    this,
                )
            }

        val pagerAdapter = MediaPagerAdapter(
            pageAdapters,
            (4 * resources.displayMetrics.density).roundToInt(),
        )
        mediaPager.adapter = pagerAdapter
        // With only three pages, a limit of 3 keeps every page built, so changing tabs does not
        // recreate them.
        mediaPager.offscreenPageLimit = 3
        mediaPager.registerOnPageChangeCallback(pageChangeCallback)

        findViewById<View>(R.id.btn_close).setOnClickListener(
            MediaSelectionSkipClickListener(this),
        )
        findViewById<View>(R.id.tab_all).setOnClickListener(
            MediaSelectionAllClick(this),
        )
        findViewById<View>(R.id.tab_video).setOnClickListener(
            MediaSelectionVideoClick(this),
        )
        findViewById<View>(R.id.tab_photo).setOnClickListener(
            MediaSelectionPhotoClick(this),
        )

        updateTabs(MediaTab.ALL)
        selectButton.visibility =
            if (selection == null) View.GONE else View.VISIBLE
        setLoading(true)

        val requestId = loadCounter.incrementAndGet()
        setLoading(true)
        executor.execute(MediaLoadRunnable(this, requestId))
    }

    override fun onDestroy() {
        // The guard stops onDestroy from throwing if mediaPager was never assigned.
        if (::mediaPager.isInitialized) {
            mediaPager.unregisterOnPageChangeCallback(pageChangeCallback)
        }
        // Interrupts a running media load and drops queued ones.
        executor.shutdownNow()
        super.onDestroy()
    }

    /**
     * Skips any view not yet assigned. The pager uses isInvisible rather than gone, so it keeps
     * its layout space while the loading view shows.
     */
    fun setLoading(loading: Boolean) {
        if (::mediaLoading.isInitialized) {
            mediaLoading.isVisible = loading
        }
        if (::mediaPager.isInitialized) {
            mediaPager.isInvisible = loading
        }
    }

    /**
     * Tapping the item that is already selected (same id and type) clears the selection; any other
     * tap replaces it. For example, with video 7 selected, tapping video 7 gives null, while
     * tapping photo 7 selects it because the type differs.
     */
    override fun onMediaClick(selection: MediaSelection) {
        this.selection =
            selection.takeUnless {
                this.selection?.id == it.id && this.selection?.type == it.type
            }

        // Adapters already holding this selection are skipped. For the others, the old item is
        // saved before being overwritten, so both the previous and new rows get updateSelection
        // and redraw.
        for (adapter in pageAdapters) {
            if (!MediaAdapter.MediaItemComparator.areSameMedia(
                    adapter.selectedItem,
                    this.selection,
                )
            ) {
                val lastSelected = adapter.selectedItem
                adapter.selectedItem = this.selection
                adapter.updateSelection(lastSelected)
                adapter.updateSelection(adapter.selectedItem)
            }
        }
        selectButton.visibility =
            if (this.selection == null) View.GONE else View.VISIBLE
    }

    /**
     * No-op when already on that page; otherwise the animated scroll fires onPageSelected, which
     * restyles the tabs.
     */
    fun selectTab(tab: MediaTab) {
        if (mediaPager.currentItem == tab.index) {
            return
        }
        mediaPager.setCurrentItem(tab.index, true)
    }

    /**
     * The font is set after setTextAppearance, so the explicit Inter weight overrides any typeface
     * the style applies.
     */
    fun styleTab(labelId: Int, indicatorId: Int, selectedTab: Boolean) {
        val label = findViewById<TextView>(labelId)
        val indicator = findViewById<View>(indicatorId)

        label.setTextAppearance(
            this,
            if (selectedTab) {
                R.style.TextAppearance_Zalvivo_TitleSmallEmphasized
            } else {
                R.style.TextAppearance_Zalvivo_BodyMediumEmphasized
            },
        )
        label.typeface =
            ResourcesCompat.getFont(
                this,
                if (selectedTab) R.font.inter_semibold else R.font.inter_medium,
            )
        label.setTextColor(
            ContextCompat.getColor(this, if (selectedTab) R.color.white else R.color.outline),
        )
        indicator.visibility = if (selectedTab) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Exactly one header is styled as selected, and the other two get the unselected style.
     */
    fun updateTabs(selectedTab: MediaTab) {
        styleTab(R.id.tab_all_label, R.id.tab_all_indicator, selectedTab == MediaTab.ALL)
        styleTab(R.id.tab_video_label, R.id.tab_video_indicator, selectedTab == MediaTab.VIDEO)
        styleTab(R.id.tab_photo_label, R.id.tab_photo_indicator, selectedTab == MediaTab.PHOTO)
    }
}
