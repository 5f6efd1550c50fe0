/*
 * Two-argument composable lambda that takes a Composer and an Integer. Mode 0 renders a Modifier
 * through PhotoExportRunnable.render with key 1. Mode 1 renders a Map through ListContentHelper,
 * or calls E when the composer's s check returns false.
 */
package layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import composition.KeyFactory;
import core.UnitValue;
import io.BinaryFunction;
import java.util.Map;
import app.gradient.ListContentHelper;

public final class ModifierContentAction implements BinaryFunction {

    /**
     * Set only by the constructors: 0 when built from a Modifier, 1 when built from a Map; invoke
     * treats any value other than 0 as the Map case.
     */
    public final int mode;

    public final Object content;

    public ModifierContentAction(Modifier modifier, int i) {
        mode = 0;
        content = modifier;
    }

    public ModifierContentAction(Map map) {
        mode = 1;
        content = map;
    }

    @Override public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                Composer $this$MatchPath = (Composer) p1;
                int c = ((Integer) p2).intValue();
                PhotoExportRunnable.render((Modifier) content, $this$MatchPath, KeyFactory.key(1));
                return UnitValue.INSTANCE;
            }
            default: {
                Composer $this$PropertyHelper = (Composer) p1;
                int changed = ((Integer) p2).intValue();
                // For changed = 2 the call is s(0, false); for changed = 3 it is s(1, true); for
                // changed = 0 it is s(0, true).
                if ($this$PropertyHelper.s(changed & 1, (changed & 3) != 2)) {
                    ListContentHelper.render(
                            (Map) content, null,
                            $this$PropertyHelper, 0, 2
                    );
                } else {
                    $this$PropertyHelper.E();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
