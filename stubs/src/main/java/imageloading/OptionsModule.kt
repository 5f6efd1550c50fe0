/* Stand-in for Glide's AppGlideModule, under the name the app's code uses: a module registered in the manifest sets Glide's options once. */
package imageloading

import android.content.Context
import com.bumptech.glide.GlideBuilder

abstract class OptionsModule {
    open fun applyOptions(context: Context, glideBuilder: GlideBuilder) {}
}
