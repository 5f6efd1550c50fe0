/*
 * cancel only calls the static a method of the request executor stub and returns.
 */
package div.callbacks;

import com.yandex.div.core.DivRequestExecutor$Companion$STUB$1;
import com.yandex.div.core.images.LoadReference;

public final class NoOpLoadReference implements LoadReference {
    @Override
    public final void cancel() {
        DivRequestExecutor$Companion$STUB$1.a();
    }
}
