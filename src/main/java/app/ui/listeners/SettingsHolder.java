/*
 * Holds one SettingsConfig in a final field set at construction.
 */
package app.ui.listeners;

public final class SettingsHolder {
    public final SettingsConfig config;

    public SettingsHolder(SettingsConfig config) {
        this.config = config;
    }
}
