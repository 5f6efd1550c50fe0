/*
 * Home screen that sends the user to media picking, to project setup or to the player for a saved
 * project, and hosts a navigation drawer. A share or edit intent is checked once in onCreate and
 * forwarded to ProjectSetupActivity with read permission granted. The new-project and quick-action
 * buttons store an optional editor panel in pendingInitialPanel. They then open
 * MediaSelectionActivity directly when gallery permissions are held, or show a PermissionSheet
 * first. Each onResume registers the projects change listener and queues a recent-projects task on
 * the single-thread executor; onPause removes the listener and onDestroy stops the executor.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import com.applovin.impl.RecentProjectsLoadTask
import com.applovin.impl.MediaSelectionOpener
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PermissionUtils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.SavedProjectStore
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.handleInsetsWithDrawer
import app.sheets.PermissionSheet
import listeners.ProjectCreateListener
import app.callbacks2.ProjectsChangedListener
import video.export.SavedProject
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max

class MainActivity : AppCompatActivity() {
    companion object {
        const val ZERO = 0

        /**
         * Opens FullscreenVideoActivity for a saved project, preferring the URI from
         * SavedProjectStore.resolvePlayableUri and falling back to parsing the stored mediaUri
         * string.
         */
        @JvmStatic
        fun openSavedProject(context: MainActivity, savedProject: SavedProject) {
            val projectDurationMs = savedProject.durationMs
            PhUtils.sendAnalyticsEvent("project_open")
            val resolvedUri = SavedProjectStore.resolvePlayableUri(context, savedProject)
            val mediaUri = resolvedUri ?: Uri.parse(savedProject.mediaUri)
            // getType can throw for a URI whose provider is gone or not accessible; the exception
            // is treated like an unknown type so the extension checks below decide instead.
            val mimeType =
                try {
                    context.contentResolver.getType(mediaUri)
                } catch (_: Exception) {
                    null
                }
            // MIME type wins when known: "video/mp4" gives true and "image/png" gives false. With
            // no MIME type, image extensions are checked first and then video extensions or a
            // positive duration. For example, "clip.mov" with durationMs 4000 gives true, the same
            // path with 0 gives false, and "a.jpg" stays false even with a duration.
            val isVideo =
                when {
                    mimeType != null && mimeType.startsWith("image/") -> false
                    mimeType != null && mimeType.startsWith("video/") -> true
                    else -> {
                        // Locale.US keeps lowercasing independent of the device locale, so ".JPG"
                        // and ".HEIC" still match their lowercase suffixes.
                        val pathLower = mediaUri.toString().lowercase(Locale.US)
                        val isImage =
                            pathLower.endsWith(".jpg") || pathLower.endsWith(".jpeg") ||
                                pathLower.endsWith(".png") || pathLower.endsWith(".webp") ||
                                pathLower.endsWith(".heic") || pathLower.endsWith(".heif")
                        if (isImage) false
                        else {
                            val isVideoByDuration = projectDurationMs > 0L
                            val isVideoByExt =
                                pathLower.endsWith(".mp4") || pathLower.endsWith(".mkv") ||
                                    pathLower.endsWith(".webm") || pathLower.endsWith(".3gp") ||
                                    isVideoByDuration
                            isVideoByExt
                        }
                    }
                }
            val intent = Intent(context, FullscreenVideoActivity::class.java)
            intent.putExtra("file_uri", mediaUri)
            intent.putExtra("is_video", isVideo)
            intent.putExtra("from_saved_project", true)
            intent.putExtra("saved_project_id", savedProject.id)
            intent.putExtra("aspect_ratio_x", savedProject.aspectRatioX.toFloat())
            intent.putExtra("aspect_ratio_y", savedProject.aspectRatioY.toFloat())
            // Rounds milliseconds up to whole seconds with a floor of 1: 0 ms gives 1, 1000 gives
            // 1, and 1001 gives 2. Images send 0.
            val durationSeconds = if (isVideo) {
                max(1L, (projectDurationMs + 999L) / 1000L).toInt()
            } else {
                0
            }
            intent.putExtra("video_duration_seconds", durationSeconds)
            intent.putExtra("trim_start_ms", 0)
            // Lets the player read a content URI this activity was given access to.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        }
    }

    /**
     * One worker thread, so recent-project tasks queued on successive resumes run one at a time in
     * order. It is shut down in onDestroy, after which onResume stops queuing work.
     */
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private var drawerLayout: DrawerLayout? = null

    /**
     * Assigned in onCreate after setContentView; reading any of these four views earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recentProjectsHeader: View
    lateinit var recentProjectsScroll: View
    lateinit var recentProjectsGrid: ViewGroup
    lateinit var recentProjectsList: ViewGroup
    /**
     * False shows the scrolling grid and true shows the list; only toggleProjectsView flips it.
     */
    var projectsExpanded: Boolean = false

    /**
     * Editor panel tag carried from a quick action to openMediaSelection, which consumes and
     * clears it; openNewProject clears it so a plain new project starts without a panel.
     */
    private var pendingInitialPanel: String? = null

    /**
     * Added in onResume and removed in onPause and onDestroy, so it is registered only while the
     * activity is in the foreground.
     */
    private val projectsChangedListener = ProjectsChangedListener(this)

    val permissionRequester =
        PermissionUtils.createGalleryPermissionRequester(
            this,
            PermissionUtils.getImagesAndVideoPermissions(),
            MediaSelectionOpener(this, 2),
        )

    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            // A press with the drawer open only closes the drawer and is consumed. Otherwise the
            // next interstitial is skipped and the activity finishes.
            override fun handleOnBackPressed() {
                val currentDrawerLayout = drawerLayout
                if (currentDrawerLayout != null) {
                    if (currentDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                        currentDrawerLayout.closeDrawers()
                        return
                    }
                }
                PhUtils.skipNextActivityInterstitial()
                this@MainActivity.finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before the layout is inflated; the insets for the drawer and its
        // two children are then handed to handleInsetsWithDrawer.
        this.enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        drawerLayout = findViewById(R.id.drawer_layout)
        // The !! throws if activity_main has no drawer_layout view.
        handleInsetsWithDrawer(
            drawerLayout!!,
            findViewById(R.id.main_content),
            findViewById(R.id.navigation_drawer),
        )

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        val versionText = findViewById<TextView>(R.id.drawer_version)
        versionText.text = getString(R.string.version_text, "2.0.1")
        // Called here and again on each resume, so a purchase made while away is reflected when
        // the user returns.
        updateDrawerSections()

        recentProjectsHeader = findViewById(R.id.recent_projects_header)
        recentProjectsScroll = findViewById(R.id.recent_projects_scroll)
        recentProjectsGrid = findViewById(R.id.recent_projects_grid)
        recentProjectsList = findViewById(R.id.recent_projects_list)

        PhUtils.sendAnalyticsEvent("main_screen")

        // Only the intent that created this activity is examined.
        handleIntent(intent)
    }

    fun openRecentProject(project: SavedProject) = openSavedProject(this, project)

    @Suppress("UNUSED_PARAMETER")
    fun openMenu(view: View) {
        drawerLayout?.openDrawer(GravityCompat.START)
    }

    @Suppress("UNUSED_PARAMETER")
    fun openUpgrade(v: View) {
        closeDrawer()
        PhUtils.showPremiumOffering(this, "main_activity")
    }

    @Suppress("UNUSED_PARAMETER")
    fun openSettings(view: View) {
        startActivity(Intent(this, SettingsActivity::class.java))
    }

    @Suppress("UNUSED_PARAMETER")
    fun openDrawerSettings(view: View) {
        closeDrawer()
        openSettings(view)
    }

    @Suppress("UNUSED_PARAMETER")
    fun openDrawerPersonalizedAds(view: View) {
        closeDrawer()
        PhUtils.showConsent(this)
    }

    @Suppress("UNUSED_PARAMETER")
    fun openDrawerRate(view: View) {
        closeDrawer()
        val fragmentManager: FragmentManager = supportFragmentManager
        PhUtils.showRateDialog(fragmentManager)
    }

    @Suppress("UNUSED_PARAMETER")
    fun openDrawerSupport(view: View) {
        closeDrawer()
        PhUtils.sendEmail(this)
    }

    @Suppress("UNUSED_PARAMETER")
    fun openDrawerPrivacy(view: View) {
        closeDrawer()
        PhUtils.showPrivacyPolicy(this)
    }

    @Suppress("UNUSED_PARAMETER")
    fun openDrawerTerms(view: View) {
        closeDrawer()
        PhUtils.showTermsAndConditions(this)
    }

    /**
     * Does nothing when there is no drawer layout or the start drawer is already closed.
     */
    fun closeDrawer() {
        val currentDrawerLayout = drawerLayout ?: return
        if (currentDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            currentDrawerLayout.closeDrawers()
        }
    }

    /**
     * Forwards only SEND, SENDTO or EDIT intents whose MIME type starts with video/ or image/. For
     * example, ACTION_SEND with "video/mp4" and a stream opens setup with is_video true.
     * "text/plain" or ACTION_VIEW returns silently, because both flags stay false.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        val type = intent.type

        if (type == null) {
            return
        }

        var uri: Uri? = null
        var isVideo = false
        var isImage = false

        if (Intent.ACTION_SEND == intent.action || Intent.ACTION_SENDTO == intent.action || Intent.ACTION_EDIT == intent.action) {
            // EXTRA_STREAM is tried first and intent.data second; the toast appears only when a
            // matching action carries neither.
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM)
            if (uri == null) {
                uri = intent.data
            }

            if (uri == null) {
                Toast.makeText(this, R.string.toast_error_accessing_video, Toast.LENGTH_LONG).show()
                return
            }
            isVideo = type.startsWith("video/")
            isImage = type.startsWith("image/")
        }

        if (!isVideo && !isImage) {
            return
        }

        val setupIntent = Intent(this, ProjectSetupActivity::class.java)
        setupIntent.putExtra("file_uri", uri)
        setupIntent.putExtra("is_video", isVideo)
        setupIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(setupIntent)
    }

    override fun onDestroy() {
        SavedProjectStore.removeChangeListener(projectsChangedListener)
        // shutdownNow interrupts a running task and drops queued ones.
        executor.shutdownNow()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val purchased = PhUtils.hasActivePurchase()
        findViewById<View>(R.id.activityMain_upgrade).visibility =
            if (purchased) View.GONE else View.VISIBLE
        updateDrawerSections()
        // Paired with the removal in onPause, so the listener is never added twice across resume
        // cycles.
        SavedProjectStore.addChangeListener(projectsChangedListener)
        // Skips submission once onDestroy has shut the executor down, because execute would
        // otherwise throw RejectedExecutionException.
        if (!executor.isShutdown) {
            executor.execute(RecentProjectsLoadTask(this, 2))
        }
    }

    override fun onPause() {
        SavedProjectStore.removeChangeListener(projectsChangedListener)
        super.onPause()
    }

    @Suppress("UNUSED_PARAMETER")
    fun openNewProject(view: View) {
        PhUtils.sendAnalyticsEvent("new_project_button")
        pendingInitialPanel = null

        if (PermissionUtils.hasPermissions(this, PermissionUtils.getImagesAndVideoPermissions())) {
            openMediaSelection()
            return
        }

        PermissionSheet(this, ProjectCreateListener(this)).show()
    }

    @Suppress("UNUSED_PARAMETER")
    fun openQuickActionCrop(view: View) {
        PhUtils.sendAnalyticsEvent("quick_crop")
        openQuickAction("crop")
    }

    @Suppress("UNUSED_PARAMETER")
    fun openQuickActionFilters(view: View) {
        PhUtils.sendAnalyticsEvent("quick_filters")
        openQuickAction("filters")
    }

    @Suppress("UNUSED_PARAMETER")
    fun openQuickActionMask(view: View) {
        PhUtils.sendAnalyticsEvent("quick_mask")
        openQuickAction("mask")
    }

    @Suppress("UNUSED_PARAMETER")
    fun openQuickActionResize(view: View) {
        PhUtils.sendAnalyticsEvent("quick_resize")
        openQuickAction("resize")
    }

    /**
     * The tag is stored before the permission check, so it is still set if openMediaSelection is
     * reached after the permission sheet.
     */
    fun openQuickAction(panelTag: String) {
        pendingInitialPanel = panelTag
        if (PermissionUtils.hasPermissions(this, PermissionUtils.getImagesAndVideoPermissions())) {
            openMediaSelection()
            return
        }
        PermissionSheet(this, ProjectCreateListener(this)).show()
    }

    fun openMediaSelection() {
        val intent = Intent(this, MediaSelectionActivity::class.java)
        // The tag is cleared once copied, so a later openMediaSelection without a quick action
        // does not reuse it.
        pendingInitialPanel?.let {
            intent.putExtra("initial_editor_panel", it)
            pendingInitialPanel = null
        }
        startActivity(intent)
    }

    /**
     * Premium section and support label follow the purchase state; the personalized-ads entry
     * shows only when consent is available.
     */
    fun updateDrawerSections() {
        val purchased = PhUtils.hasActivePurchase()
        val consentAvailable = PhUtils.isConsentAvailable()

        findViewById<View>(R.id.drawer_premium_section).visibility =
            if (purchased) View.GONE else View.VISIBLE
        findViewById<View>(R.id.drawer_personalized_ads).visibility =
            if (consentAvailable) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.drawer_support).setText(
            if (purchased) {
                R.string.ph_vip_customer_support
            } else {
                R.string.customer_support
            },
        )
    }

    /**
     * Expanded hides the grid scroll and shows the list. The button then names and shows the icon
     * of the view it would switch back to: grid_view with ic_grid while expanded.
     */
    @Suppress("UNUSED_PARAMETER")
    fun toggleProjectsView(view: View) {
        projectsExpanded = !projectsExpanded
        recentProjectsScroll.visibility =
            if (projectsExpanded) View.GONE else View.VISIBLE
        recentProjectsList.visibility =
            if (projectsExpanded) View.VISIBLE else View.GONE
        val toggleButton = findViewById<TextView>(R.id.btn_list_toggle)
        toggleButton.setText(if (projectsExpanded) R.string.grid_view else R.string.list_view)
        toggleButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (projectsExpanded) R.drawable.ic_grid else R.drawable.ic_row,
            0,
            0,
            0,
        )
    }
}
