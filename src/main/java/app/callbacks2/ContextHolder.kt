/*
 * An open base class that keeps the Context given at construction.
 */
package app.callbacks2

import android.content.Context

open class ContextHolder(val context: Context)
