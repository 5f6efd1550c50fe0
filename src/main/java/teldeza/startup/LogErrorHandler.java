/*
 * Callback that casts its argument to Throwable and passes it to c on the object returned by the
 * stored b_2's e method.
 */
package teldeza.startup;

import com.zipoapps.teldeza.b_2;

import io.ValueCallback;

import unit.UnitValue;

public final class LogErrorHandler implements ValueCallback {
    public final b_2 helper;

    public LogErrorHandler(b_2 teldeZa) {
        this.helper = teldeZa;
    }

    @Override // io.ValueCallback
    public Object invoke(Object obj) {
        Throwable e = (Throwable) obj;
        this.helper.e().c(e);
        return UnitValue.INSTANCE;
    }
}
