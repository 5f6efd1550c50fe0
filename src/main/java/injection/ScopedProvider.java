/*
 * Marker subtype of InjectProvider with no members; DoubleCheck.provider takes this type.
 */
package injection;

public interface ScopedProvider<T> extends InjectProvider<T> {
}
