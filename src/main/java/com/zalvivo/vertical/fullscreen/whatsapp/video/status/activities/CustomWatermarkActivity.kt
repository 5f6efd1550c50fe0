/*
 * Lists gallery images in a three-column grid and hands each tapped image to WatermarkSaveTask.
 * onCreate wires the views and the adapter, then either loads the gallery or shows the permission
 * prompt. Loads and saves queue on one background thread. permissionPending links
 * showPermissionRequired, loadGallery and onResume, so a permission granted while the activity was
 * paused triggers a reload on return. Both exit paths skip the next activity interstitial before
 * finishing.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import androidx.activity.OnBackPressedCallback
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.interstitial.InterstitialAware
import app.callbacks2.AdapterSpanLookup
import app.callbacks2.WatermarkLoadTask
import mediapicker.MediaAdapter
import com.applovin.impl.WatermarkSaveTask
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.PrimaryButton
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PermissionUtils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.handleInsets
import video.export.MediaSelection
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class CustomWatermarkActivity : AppCompatActivity(), InterstitialAware, MediaAdapter.OnMediaClickListener {

    lateinit var galleryView: RecyclerView
    private lateinit var galleryLoading: View
    lateinit var infoBanner: View
    lateinit var sectionToday: View
    lateinit var emptyState: View
    lateinit var adapter: MediaAdapter
    lateinit var emptyTitle: TextView
    lateinit var emptyMessage: TextView
    lateinit var btnAllowAccess: PrimaryButton
    /**
     * One thread runs load and save tasks strictly in submission order, so a save never overlaps a
     * load; onDestroy shuts it down.
     */
    val executor = Executors.newSingleThreadExecutor()
    /**
     * Each loadGallery call takes the next value, so successive loads carry the ids 1, 2, 3 and so
     * on.
     */
    val requestCounter = AtomicInteger()
    /**
     * True while the permission prompt is showing; onResume reloads only in that state, and
     * loadGallery clears it so a later resume does not load again.
     */
    var permissionPending = false

    /**
     * Built as a field, so it exists before onCreate runs; it gets loadGallery and a lambda
     * showing the prompt, and btnAllowAccess starts it through request().
     */
    val galleryPermissionRequester =
        PermissionUtils.createGalleryPermissionRequester(
            this,
            PermissionUtils.getImagesPermissions(),
            this::loadGallery) {
            showPermissionRequired()

        }

    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            PhUtils.skipNextActivityInterstitial()
            finish()
        }
    }

    /**
     * Only a change of selection rebinds rows, both the previous and the new item; tapping the
     * selected image again still queues another save.
     */
    override fun onMediaClick(selection: MediaSelection) {
        val previous = adapter.selectedItem
        if (!MediaAdapter.MediaItemComparator.areSameMedia(previous, selection)) {
            adapter.selectedItem = selection
            adapter.updateSelection(previous)
            adapter.updateSelection(selection)
        }
        executor.execute(WatermarkSaveTask(this, selection, 1))
    }

    /**
     * Resets the UI to loading before the task is queued, so the spinner shows at once; clearing
     * the flag stops onResume from starting a second load.
     */
    fun loadGallery() {
        permissionPending = false
        val requestId = requestCounter.incrementAndGet()
        setLoadingVisible(true)
        emptyState.visibility = View.GONE
        btnAllowAccess.visibility = View.GONE
        executor.execute(WatermarkLoadTask(this@CustomWatermarkActivity, requestId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_watermark)
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        supportActionBar?.hide()

        galleryView = findViewById(R.id.gallery)
        galleryLoading = findViewById(R.id.gallery_loading)
        infoBanner = findViewById(R.id.info_banner)
        sectionToday = findViewById(R.id.section_today)
        emptyState = findViewById(R.id.empty_state)
        emptyTitle = findViewById(R.id.empty_title)
        emptyMessage = findViewById(R.id.empty_message)
        btnAllowAccess = findViewById(R.id.btn_allow_access)

        handleInsets()

        adapter = MediaAdapter(this, this, R.layout.item_watermark_thumbnail, true)
        val layoutManager = GridLayoutManager(this, 3)
        layoutManager.spanSizeLookup = AdapterSpanLookup(this)
        galleryView.layoutManager = layoutManager
        galleryView.setHasFixedSize(true)
        // Keeps 18 off-screen views ready for reuse, which is six rows of the three-column grid.
        galleryView.setItemViewCacheSize(18)
        galleryView.itemAnimator = null
        // This is 4 dp in pixels, truncated: at density 2.625 the value 10.5 becomes 10 px.
        val spacing = (4 * resources.displayMetrics.density).toInt()
        galleryView.addItemDecoration(SpacingDecoration(spacing))
        galleryView.adapter = adapter

        findViewById<View>(R.id.btn_close).setOnClickListener {
            PhUtils.skipNextActivityInterstitial()
            finish()
        }
        btnAllowAccess.setOnClickListener {  galleryPermissionRequester.request() }

            // Loads at once when permission is already held; otherwise the prompt shows and
            // permissionPending becomes true.
            if (PermissionUtils.hasPermissions(
                    this,
                    PermissionUtils.getImagesPermissions()
                )
            ) {
            loadGallery()
        } else {
            showPermissionRequired()
        }
    }

    /**
     * shutdownNow drops queued tasks and interrupts the running one, so pending loads or saves may
     * not finish after destruction.
     */
    override fun onDestroy() {
        executor.shutdownNow()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (permissionPending && PermissionUtils.hasPermissions(
                this,
                PermissionUtils.getImagesPermissions()
            )
        ) {
            loadGallery()
        }
    }

    /**
     * Passing false only hides the spinner; the banner, section and grid keep whatever state they
     * had.
     */
    fun setLoadingVisible(visible: Boolean) {
        galleryLoading.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            infoBanner.visibility = View.VISIBLE
            sectionToday.visibility = View.GONE
            galleryView.visibility = View.VISIBLE

        }
    }

    fun showPermissionRequired() {
        permissionPending = true
        infoBanner.visibility = View.GONE
        sectionToday.visibility = View.GONE
        galleryView.visibility = View.GONE
        galleryLoading.visibility = View.GONE
        emptyTitle.setText(R.string.gallery_access_required)
        emptyMessage.setText(R.string.gallery_access_required_message)
        btnAllowAccess.visibility = View.VISIBLE
        emptyState.visibility = View.VISIBLE
    }

    /**
     * Gives every child half the spacing on each side, so neighbours sit one full spacing apart;
     * an odd spacing such as 11 gives half 5 and a 10 px gap. Views with no adapter position get
     * no offset.
     */
    class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val half = spacing / 2
            outRect.left = half
            outRect.right = half
            outRect.top = half
            outRect.bottom = half
        }
    }
}
