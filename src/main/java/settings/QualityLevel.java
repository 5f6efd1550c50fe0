package settings;

/** Output quality presets of the trim screen; each one picks a bitrate, a quality value and a frame size. */
public enum QualityLevel {
    High,
    Medium,
    Low
}
