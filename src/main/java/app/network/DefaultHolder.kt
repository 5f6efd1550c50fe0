/*
 * Declares an empty singleton with no members or state.
 */
package app.network

object DefaultHolder
