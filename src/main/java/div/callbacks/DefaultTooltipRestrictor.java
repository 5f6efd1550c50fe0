/*
 * Answers canShowTooltip by forwarding all four arguments unchanged to the interface's static a
 * method and returning its result.
 */
package div.callbacks;

import android.view.View;

import com.yandex.div.core.DivTooltipRestrictor;
import com.yandex.div.core.view2.Div2View;

import app.validation.TooltipModel;

public final class DefaultTooltipRestrictor implements DivTooltipRestrictor {
    @Override
    public final boolean canShowTooltip(Div2View div2View, View view, TooltipModel state, boolean adjustArrowPosition) {
        return DivTooltipRestrictor.a(div2View, view, state, adjustArrowPosition);
    }
}
