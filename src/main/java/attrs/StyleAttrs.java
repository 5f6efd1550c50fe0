package attrs;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;

/** The app's styleable attribute sets, read by its custom views. */
public final class StyleAttrs {
    /** CleanButton: 0 text colour, 1 icon, 2 text, 3 hide the icon (values/attrs_settings.xml). */
    public static final int[] buttonAttrs = R.styleable.buttonAttrs;
    /** CleanSwitch: 0 checked, 1 text (values/attrs_legacy.xml). */
    public static final int[] switchAttrs = R.styleable.switchAttrs;

    private StyleAttrs() {
    }
}
