/*
 * On invoke, launches a LaunchCoroutineBlock for the stored b_2 in the given scope and returns
 * UnitValue.INSTANCE.
 */
package teldeza.startup;

import com.zipoapps.teldeza.b_2;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;

import io.NoArgFunction;

import unit.UnitValue;

public final class LaunchCoroutine implements NoArgFunction {

    public final CoroutineScope scope;
    public final b_2 helper;

    public LaunchCoroutine(CoroutineScope coroutineScope, b_2 teldeZa) {
        this.scope = coroutineScope;
        this.helper = teldeZa;
    }

    @Override // io.NoArgFunction
    public Object invoke() {
        // A new block is built per call, so each invoke starts a separate coroutine.
        CoroutineLauncher.launch(this.scope, null, null, new LaunchCoroutineBlock(helper, null), 3);
        return UnitValue.INSTANCE;
    }
}
