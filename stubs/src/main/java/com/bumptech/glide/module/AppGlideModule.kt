/* Stand-in for Glide's AppGlideModule: a module registered in the manifest sets Glide's options once. */
package com.bumptech.glide.module

import android.content.Context
import com.bumptech.glide.GlideBuilder

abstract class AppGlideModule {
    open fun applyOptions(context: Context, glideBuilder: GlideBuilder) {}
}
