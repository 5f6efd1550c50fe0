/*
 * Holds one shared raw Placeholder instance; neither class declares anything beyond that field.
 */
package app.placeholder;

public final class Placeholders<R> {

    public static final class Placeholder<R> {}

    public static final Placeholder PLACEHOLDER = new Placeholder<>();
}
