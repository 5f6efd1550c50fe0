/*
 * Empty final class that declares no fields and no methods.
 */
package app.callbacks;

public final class ConstantsHolder {
}
