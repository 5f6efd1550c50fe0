package app.style

import variables.VariableMap

// Top-level values, created when the file is loaded.

@JvmField
val fallbackStyle = VariableMap { Style() }

/**
 * JvmField exposes this to Java as a static field, without a getter.
 */
@JvmField
val emptyVariables = VariableMap { mutableListOf<Any>() }
