/*
 * Supplies a new DebugLogRepository on every invoke call; nothing is cached.
 */
package teldeza.startup;

import debugmode.DebugLogRepository;

import io.NoArgFunction;

public final class DebugLogRepositoryFactory implements NoArgFunction {
    @Override // io.NoArgFunction
    public Object invoke() {
        return new DebugLogRepository();
    }
}
