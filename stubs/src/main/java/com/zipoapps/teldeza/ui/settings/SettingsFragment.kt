/* Stand-in for the TeldeZa SDK's settings fragment: an empty fragment. */
package com.zipoapps.teldeza.ui.settings

import androidx.fragment.app.Fragment

class SettingsFragment : Fragment()
