/*
 * Disposable handle that, when closed, passes the stored observer back to ErrorCollector.a
 * together with the collector it was created for.
 */
package div.errors.views;

import com.yandex.div.core.Disposable;
import com.yandex.div.core.view2.errors.ErrorCollector;

import io.p_2;

public final class ErrorCollectorDisposable implements Disposable {
    public final ErrorCollector errorCollector;
    public final p_2 observer;

    public ErrorCollectorDisposable(ErrorCollector errorCollector, p_2 observer) {
        this.errorCollector = errorCollector;
        this.observer = observer;
    }

    @Override // com.yandex.div.core.Disposable
    public final void close() {
        ErrorCollector.a(this.errorCollector, this.observer);
    }
}
