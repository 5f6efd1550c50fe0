/* Stand-in for Media3's ExoPlayerImpl, the ExoPlayer that ExoPlayer.Builder builds: a plain player that reads the item's duration and size with MediaMetadataRetriever, keeps position, duration, play state, volume and effects, and calls its listeners through the main Looper. It decodes and draws nothing. */
package androidx.media3.exoplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.BasePlayer;
import androidx.media3.common.Effect;
import androidx.media3.common.VideoSize;
import androidx.media3.common.MediaItem;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExoPlayerImpl extends BasePlayer implements ExoPlayer {
    private static final int STATE_IDLE = 1;
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;
    /** Marks an unknown duration. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /** The player's listeners; add adds one. */
    public static final class Listeners {
        final CopyOnWriteArrayList<Player.Listener> list = new CopyOnWriteArrayList<>();

        public void add(Player.Listener listener) {
            if (listener != null && !list.contains(listener)) list.add(listener);
        }
    }

    /** The items that can be played; getWindowCount gives their count. */
    public static final class Timeline {
        private final int windowCount;

        Timeline(int windowCount) {
            this.windowCount = windowCount;
        }

        public int getWindowCount() {
            return windowCount;
        }
    }

    public final Listeners listeners = new Listeners();
    /** The TextureView the video goes to, or null. */
    public TextureView textureView;
    /** The volume, 0 to 1. */
    public float volume = 1f;

    private final Context context;
    private final Looper looper = Looper.getMainLooper();
    private final Handler handler = new Handler(looper);
    private final Runnable endCheck = this::checkEnded;

    private MediaItem mediaItem;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    private boolean lastIsPlaying;
    private boolean firstFrameRendered;
    private PlaybackException error;
    private long durationMs = TIME_UNSET;
    /** Position at positionAnchorUptimeMs; while playing, the position moves on with uptime. */
    private long positionMs;
    private long positionAnchorUptimeMs;
    /** Counts loads, so a load that was replaced does not finish. */
    private int loadGeneration;
    private Object videoOutput;
    private int surfaceWidth;
    private int surfaceHeight;
    private List<Effect> videoEffects = Collections.emptyList();

    public ExoPlayerImpl(ExoPlayer.Builder builder) {
        this.context = builder.context;
    }

    // ---- state reads ----

    /** The playback state: 1 idle, 2 buffering, 3 ready, 4 ended. */
    public int getPlaybackState() {
        return state;
    }

    /** Whether the player plays when it is ready. */
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Why playback is held back though it should play; this player never holds back, so 0. */
    public int getPlaybackSuppressionReason() {
        return 0;
    }

    /** The error that stopped playback, or null. */
    public PlaybackException getPlayerError() {
        return error;
    }

    /** The duration in ms, or Long.MIN_VALUE + 1 while it is unknown. */
    public long getDuration() {
        return durationMs;
    }

    public long getCurrentPosition() {
        long position = positionMs;
        if (isAdvancing()) position += SystemClock.uptimeMillis() - positionAnchorUptimeMs;
        if (durationMs != TIME_UNSET && position > durationMs) position = durationMs;
        return Math.max(0L, position);
    }

    public Timeline getCurrentTimeline() {
        return new Timeline(mediaItem == null ? 0 : 1);
    }

    public List<Effect> getVideoEffects() {
        return videoEffects;
    }

    // ---- commands ----

    /** Checks that the player is used on its own thread. */
    public void verifyApplicationThread() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    /** Sets whether to play when ready. */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) return;
        foldPosition();
        this.playWhenReady = playWhenReady;
        afterPlayStateChange();
    }

    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    /** Sets the video effects. */
    public void setVideoEffects(List<? extends Effect> effects) {
        videoEffects = Collections.unmodifiableList(new ArrayList<Effect>(effects));
    }

    @Override
    public void seekTo(long positionMs) {
        if (released) return;
        long target = Math.max(0L, positionMs);
        if (durationMs != TIME_UNSET) target = Math.min(target, durationMs);
        this.positionMs = target;
        positionAnchorUptimeMs = SystemClock.uptimeMillis();
        if (state == STATE_ENDED && (durationMs == TIME_UNSET || target < durationMs)) {
            setState(STATE_READY);
        } else if (state == STATE_READY && durationMs != TIME_UNSET && target >= durationMs) {
            setState(STATE_ENDED);
        }
        afterPlayStateChange();
    }

    @Override
    public void setMediaItem(MediaItem mediaItem, long startPositionMs) {
        if (released) return;
        this.mediaItem = mediaItem;
        positionMs = Math.max(0L, startPositionMs);
        positionAnchorUptimeMs = SystemClock.uptimeMillis();
        durationMs = TIME_UNSET;
        firstFrameRendered = false;
        loadGeneration++;
        // A player that is already prepared loads the new item at once.
        if (state != STATE_IDLE) startLoading();
    }

    /** Prepares: reads the item, then becomes ready, or reports an error. */
    public void prepare() {
        if (released || state != STATE_IDLE || mediaItem == null) return;
        error = null;
        startLoading();
    }

    /** Releases the player; it reports nothing afterwards. */
    public void release() {
        released = true;
        loadGeneration++;
        handler.removeCallbacks(endCheck);
        listeners.list.clear();
        foldPosition();
        state = STATE_IDLE;
        textureView = null;
        videoOutput = null;
    }

    /** Removes a listener. */
    public void removeListener(Player.Listener listener) {
        listeners.list.remove(listener);
    }

    /** Sends the video to a TextureView. */
    public void setVideoTextureView(TextureView textureView) {
        this.textureView = textureView;
        setVideoOutputInternal(textureView);
        if (textureView != null) {
            maybeNotifySurfaceSizeChanged(textureView.getWidth(), textureView.getHeight());
        }
    }

    /** Stops following the TextureView. */
    public void removeSurfaceCallbacks() {
        textureView = null;
    }

    /** Sets where the video goes (null: nowhere). */
    public void setVideoOutputInternal(Object output) {
        if (videoOutput == output) return;
        videoOutput = output;
        firstFrameRendered = false;
        maybeRenderFirstFrame();
    }

    /** Records the size of the video output's surface. */
    public void maybeNotifySurfaceSizeChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    // ---- inner workings ----

    private void startLoading() {
        final int generation = ++loadGeneration;
        final MediaItem item = mediaItem;
        handler.removeCallbacks(endCheck);
        setState(STATE_BUFFERING);
        handler.post(() -> {
            if (released || generation != loadGeneration) return;
            finishLoading(item);
        });
    }

    private void finishLoading(MediaItem item) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String duration;
        String width;
        String height;
        String rotation;
        String hasVideo;
        String hasAudio;
        try {
            retriever.setDataSource(context, item.uri);
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        } catch (Exception e) {
            fail(new PlaybackException("Source error: cannot read " + item.uri, e));
            return;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // The retriever is dropped either way.
            }
        }
        long parsedDuration = parseLong(duration, -1);
        int w = (int) parseLong(width, 0);
        int h = (int) parseLong(height, 0);
        if (parsedDuration < 0 && w <= 0 && h <= 0 && hasVideo == null && hasAudio == null) {
            fail(new PlaybackException("Source error: no playable media in " + item.uri, null));
            return;
        }
        durationMs = parsedDuration >= 0 ? parsedDuration : TIME_UNSET;
        if (durationMs != TIME_UNSET && positionMs > durationMs) positionMs = durationMs;
        positionAnchorUptimeMs = SystemClock.uptimeMillis();
        if (Math.floorMod((int) parseLong(rotation, 0), 180) == 90) {
            int swap = w;
            w = h;
            h = swap;
        }
        if (w > 0 && h > 0) {
            VideoSize size = new VideoSize(w, h);
            notifyListeners(l -> l.onVideoSizeChanged(size));
        }
        setState(durationMs != TIME_UNSET && positionMs >= durationMs ? STATE_ENDED : STATE_READY);
        afterPlayStateChange();
        maybeRenderFirstFrame();
    }

    private void fail(PlaybackException playbackError) {
        error = playbackError;
        foldPosition();
        setState(STATE_IDLE);
        notifyListeners(l -> l.onPlayerError(playbackError));
        afterPlayStateChange();
    }

    private static long parseLong(String value, long fallback) {
        if (value == null) return fallback;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private boolean isAdvancing() {
        return state == STATE_READY && playWhenReady && getPlaybackSuppressionReason() == 0;
    }

    /** Fixes the position moved so far, so a change in play state starts from it. */
    private void foldPosition() {
        positionMs = getCurrentPosition();
        positionAnchorUptimeMs = SystemClock.uptimeMillis();
    }

    private void setState(int newState) {
        if (state == newState) return;
        foldPosition();
        state = newState;
        notifyListeners(l -> l.onPlaybackStateChanged(newState));
    }

    /** Reports a change of isPlaying and schedules the end of playback. */
    private void afterPlayStateChange() {
        boolean playing = isAdvancing();
        if (playing != lastIsPlaying) {
            lastIsPlaying = playing;
            notifyListeners(l -> l.onIsPlayingChanged(playing));
        }
        handler.removeCallbacks(endCheck);
        if (playing && durationMs != TIME_UNSET) {
            handler.postDelayed(endCheck, Math.max(0L, durationMs - getCurrentPosition()));
        }
    }

    private void checkEnded() {
        if (released || !isAdvancing() || durationMs == TIME_UNSET) return;
        if (getCurrentPosition() >= durationMs) {
            setState(STATE_ENDED);
            positionMs = durationMs;
            afterPlayStateChange();
        } else {
            afterPlayStateChange();
        }
    }

    private void maybeRenderFirstFrame() {
        if (firstFrameRendered || videoOutput == null) return;
        if (state != STATE_READY && state != STATE_ENDED) return;
        firstFrameRendered = true;
        notifyListeners(Player.Listener::onRenderedFirstFrame);
    }

    private interface Event {
        void send(Player.Listener listener);
    }

    /** Calls the listeners through the main Looper, as the library does. */
    private void notifyListeners(Event event) {
        final List<Player.Listener> targets = new ArrayList<>(listeners.list);
        handler.post(() -> {
            if (released) return;
            for (Player.Listener listener : targets) {
                if (listeners.list.contains(listener)) event.send(listener);
            }
        });
    }
}
