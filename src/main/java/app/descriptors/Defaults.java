/*
 * Declares an interface with no methods and a shared DEFAULT instance implementing it.
 */
package app.descriptors;

public interface Defaults {

   Defaults DEFAULT = new Defaults() {};
}
