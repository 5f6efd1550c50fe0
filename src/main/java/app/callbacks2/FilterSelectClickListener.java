/*
 * Selects a filter preset on tap and ignores a re-tap of the current one. Selection state is set
 * before renderFilterPreview, so the new preview is built for the new filter and intensity, the
 * values ApplyBitmapRunnable later checks.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import video.export.FilterPreset;

public final class FilterSelectClickListener implements View.OnClickListener {
    public final EditorActivity editor;
    public final FilterPreset filter;

    public FilterSelectClickListener(EditorActivity editor, FilterPreset filter) {
        this.editor = editor;
        this.filter = filter;
    }

    @Override
    public final void onClick(View v) {
        if (editor.selectedFilter == filter) return;
        editor.selectedFilter = filter;
        // The none preset always resets intensity to 100. Other presets keep the user's intensity
        // unless it is 0 or below. For example, 0 becomes 100 and 40 stays 40.
        if (filter.isNone()) {
            editor.filterIntensity = 100;
        } else if (editor.filterIntensity <= 0) {
            editor.filterIntensity = 100;
        }
        editor.renderFilterPreview();
        editor.updateFilterList();
        editor.refreshControls();
    }
}
