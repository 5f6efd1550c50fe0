/*
 * Adapts a two-argument function call into a call to VariablesComposable.ComposableContent with
 * the captured values map and variables editor. invoke casts the first argument to the Composer
 * and checks that the second is an Integer. A null or non-Integer second argument throws before
 * anything is composed.
 */
package app.json;

import androidx.compose.runtime.Composer;

import compose.lambdas.VariablesEditor;

import io.Function2Type;

import java.util.Map;

import recompose.ChangedFlags;

import unit.UnitValue;

public final class ComposableContent implements Function2Type {
    public final VariablesComposable $this_ComposableContent;
    public final Map $values;
    public final VariablesEditor $variables;

    public ComposableContent(VariablesComposable $receiver, Map values, VariablesEditor variablesEditor, int i) {
        this.$this_ComposableContent = $receiver;
        this.$values = values;
        this.$variables = variablesEditor;
    }

    @Override // io.Function2Type
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The second argument's value is discarded. The changed flags passed on come only from
        // ChangedFlags.update(49).
        int changed = ChangedFlags.update(49);
        this.$this_ComposableContent.ComposableContent(this.$values, this.$variables, composer, changed);
        return UnitValue.INSTANCE;
    }
}
