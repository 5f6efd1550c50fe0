/*
 * Click handler tied to one swatch color: it makes that color the picker's current color and
 * redraws the picker.
 */
package dialogs;

import android.graphics.Color;
import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.MaskColorPickerDialog;

public final class ColorSwatchClickListener implements View.OnClickListener {
    public final MaskColorPickerDialog picker;
    public final int color;

    public ColorSwatchClickListener(MaskColorPickerDialog picker, int color) {
        this.picker = picker;
        this.color = color;
    }

    @Override
    public final void onClick(View v) {
        picker.color = color;
        // Recomputes the picker's HSV array from the new color so both forms agree; colorToHSV
        // fills a three-element float array in place with hue, saturation and value.
        Color.colorToHSV(color, picker.hsv);
        picker.refreshPicker(true);
    }
}
