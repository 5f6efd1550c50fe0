/* Stand-in for the TeldeZa SDK's settings-screen configuration. */
package com.zipoapps.teldeza.ui.settings

class SettingsConfig private constructor() {
    class Builder {
        fun build(): SettingsConfig = SettingsConfig()
    }
}
