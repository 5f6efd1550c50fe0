/* Stand-in for Glide's Preconditions. */
package com.bumptech.glide.util

object Preconditions {
    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) {
        require(condition) { message }
    }
}
