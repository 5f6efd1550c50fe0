/*
 * Plays a video bundled as an app resource with a media controller and keeps the screen on while
 * it plays. Only a back press records, through FileUtil, that the tutorial was shown, and then
 * finishes; leaving the screen any other way records nothing.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;

import listeners.MediaControllerImpl;
import utils.FileUtil;

public class TutorialActivity extends AppCompatActivity {
    public static final int NO_ERROR = 0x00;
    public VideoView videoView;

    /**
     * Enabled from construction and registered in onCreate with this activity as lifecycle owner.
     */
    public final TutorialBackCallback backCallback = new TutorialBackCallback(true);

    private final class TutorialBackCallback extends OnBackPressedCallback {
        TutorialBackCallback(boolean enabled) {
            super(enabled);
        }

        @Override
        public final void handleOnBackPressed() {
            TutorialActivity activity = TutorialActivity.this;
            // The record is written before finish(), so it is saved even though the activity is
            // closing.
            FileUtil.markTutorialShown(activity);
            activity.finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558440);

        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        dispatcher.addCallback(this, backCallback);

        videoView = findViewById(R.id.videoView);

        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131820554");
        videoView.setVideoURI(uri);

        MediaControllerImpl mediaControllerImpl = new MediaControllerImpl(this, this);
        videoView.setMediaController(mediaControllerImpl);

        // Keeps the display awake only while this view is attached.
        videoView.setKeepScreenOn(true);
        videoView.start();
    }
}
