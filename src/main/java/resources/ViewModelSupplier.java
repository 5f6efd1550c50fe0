/*
 * Creates a new ModelInstance each time invoke is called; no instance is cached.
 */
package resources;

import io.Action;

import vm.ModelInstance;

public final class ViewModelSupplier implements Action {
    @Override
    public final Object invoke() {
        return new ModelInstance();
    }
}
