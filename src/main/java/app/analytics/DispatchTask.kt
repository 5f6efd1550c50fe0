/*
 * Runs one deferred action on target, picked by kind, which also sets the class target is cast to.
 * Kind 0 writes a snapshot of changed keys to the metadata store, and kind 1 passes target to
 * f4_2.c. Kind 2 forwards a ProgressActivity's extras to ExportActivity, and any other kind
 * resends a saved hover-exit event on an AndroidComposeView. If target is the wrong class for its
 * kind, run throws ClassCastException.
 */
package app.analytics

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable

import androidx.compose.ui.platform.AndroidComposeView
import app.media.IntentExtras

import com.applovin.impl.f4_2
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ProgressActivity

import java.util.Collections
import java.util.HashMap

class DispatchTask(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val pending = target as UserMetadata.SerializeableKeysMap
                pending.queuedSerializer.set(null)
                var map: Map<String, String>? = null

                // Take a snapshot only while the keys are marked as changed, then clear the mark
                synchronized(pending) {
                    if (pending.map.isMarked) {
                        val reference = pending.map.reference

                        synchronized(reference) {
                            // The copy is made while holding the reference's lock and is wrapped
                            // read-only, so the write below works on a fixed set of keys even if
                            // the live map changes later.
                            map = Collections.unmodifiableMap(HashMap(reference.keys))
                        }
                        // Clears the mark but keeps the same reference, so a second run with no
                        // changes in between finds isMarked false and writes nothing.
                        pending.map.set(pending.map.reference, false)
                    }
                }

                // The map stays null when nothing was marked, and then no write happens; the store
                // write runs outside both locks.
                if (map != null) {
                    val metadata = pending.metadata
                    metadata.metaDataStore.writeKeyData(metadata.sessionIdentifier, map, pending.isInternal)
                }
            }

            1 -> {
                val input = target as f4_2
                f4_2.c(input)
            }

            2 -> {
                val activity = target as ProgressActivity
                // hasLaunched makes the forwarding happen at most once per activity, even if this
                // task runs more than once.
                if (activity.hasLaunched || activity.isFinishing) return
                activity.hasLaunched = true

                val fileUri = IntentExtras.getUriExtraCompat(activity.intent, "file_uri") as Uri?
                if (fileUri == null) {
                    activity.finish()
                    activity.overridePendingTransition(0, 0)
                } else {
                    val isVideo = activity.intent.getBooleanExtra("is_video", true)
                    // The start is clamped to zero and the end to no less than the start, so the
                    // span is never negative. For videos, start 1000 and end 3500 give (2500 +
                    // 999) / 1000 = 3 seconds, and equal start and end give 0, which is raised to
                    // 1. Images send 0.
                    val trimStartMs = activity.intent.getIntExtra("trim_start_ms", 0).coerceAtLeast(0)
                    val trimEndMs = activity.intent.getIntExtra("trim_end_ms", 0).coerceAtLeast(trimStartMs)
                    // Whole seconds, rounded up, at least one for videos
                    val durationSeconds = if (isVideo) {
                        (((trimEndMs - trimStartMs).coerceAtLeast(0) + 999) / 1000).coerceAtLeast(1)
                    } else 0

                    val nextIntent = Intent(activity, ExportActivity::class.java)
                    nextIntent.putExtra("file_uri", fileUri)
                    nextIntent.putExtra("trim_start_ms", trimStartMs)
                    nextIntent.putExtra("trim_end_ms", trimEndMs)
                    nextIntent.putExtra("video_duration_seconds", durationSeconds)

                    // The remaining settings are copied from the incoming intent, and the defaults
                    // written here are used when an extra is absent.
                    nextIntent.putExtra("aspect_ratio_x", activity.intent.getFloatExtra("aspect_ratio_x", 9.0f))
                    nextIntent.putExtra("aspect_ratio_y", activity.intent.getFloatExtra("aspect_ratio_y", 16.0f))
                    nextIntent.putExtra("should_crop", activity.intent.getBooleanExtra("should_crop", false))
                    nextIntent.putExtra("crop_offset_x", activity.intent.getFloatExtra("crop_offset_x", 0.5f))
                    nextIntent.putExtra("crop_offset_y", activity.intent.getFloatExtra("crop_offset_y", 0.5f))
                    nextIntent.putExtra("crop_zoom_percent", activity.intent.getIntExtra("crop_zoom_percent", 100))
                    nextIntent.putExtra("rotation_degrees", activity.intent.getIntExtra("rotation_degrees", 0))
                    nextIntent.putExtra("is_video", isVideo)

                    // The render token comes from the activity rather than its intent, and it is
                    // added only when non-null, as is the music URI.
                    activity.renderToken?.let { nextIntent.putExtra("render_token", it) }
                    nextIntent.putExtra("filter_preset", activity.intent.getStringExtra("filter_preset"))
                    nextIntent.putExtra("filter_intensity", activity.intent.getIntExtra("filter_intensity", 100))
                    (IntentExtras.getUriExtraCompat(activity.intent, "music_uri") as Uri?)?.let { nextIntent.putExtra("music_uri", it) }
                    nextIntent.putExtra("audio_volume", activity.intent.getIntExtra("audio_volume", 100))

                    // API 34 and above read the mask list through the helper, and older versions
                    // use the deprecated getter. The list is forwarded only when it is present and
                    // non-empty.
                    val masks = if (Build.VERSION.SDK_INT >= 34) {
                        IntentExtras.Api34Helper.getMaskRegions(activity.intent)
                    } else {
                        @Suppress("DEPRECATION")
                        activity.intent.getParcelableArrayListExtra<Parcelable>("mask_regions")
                    }
                    masks?.takeIf { it.isNotEmpty() }?.let {
                        nextIntent.putParcelableArrayListExtra("mask_regions", it)
                    }

                    activity.startActivity(nextIntent)
                    activity.finish()
                }
            }

            else -> {
                val view = target as AndroidComposeView
                view.hoverExitReceived = false
                val event = view.previousMotionEvent!!
                // Action code 10 is MotionEvent.ACTION_HOVER_EXIT. A saved event with any other
                // action is rejected with an exception and is not sent.
                if (event.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                } else {
                    view.sendMotionEvent(event)
                }
            }
        }
    }
}
