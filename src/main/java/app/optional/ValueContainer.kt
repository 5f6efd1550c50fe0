/*
 * Sealed Holder subtype; implementations must live in this package and module.
 */
package app.optional

import app.common.Holder

sealed interface ValueContainer<out T> : Holder<T>
