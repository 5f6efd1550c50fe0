/*
 * Builds the source-like text of an annotation only when invoked: '@', then the annotation type's
 * canonical name, then its members.
 */
package app.reflect;

import java.util.Map;

import app.util.functions.CollectionsHelper;

public final class AnnotationToString implements io.NoArgFunction {
    public final Class annotationType;
    public final Map members;

    public AnnotationToString(Class cls, Map map) {
        this.annotationType = cls;
        this.members = map;
    }

    @Override // io.NoArgFunction
    public final Object invoke() {
        StringBuilder builder = new StringBuilder();
        builder.append('@');
        builder.append(this.annotationType.getCanonicalName());
        // Entries are separated by ", " and wrapped in "(" and ")", and EntryToString formats each
        // one.
        CollectionsHelper.joinTo((Iterable) this.members.entrySet(), builder, ", ", "(", ")", EntryToString.INSTANCE, 48);
        return builder.toString();
    }
}
