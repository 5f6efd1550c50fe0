/* Stand-in for Glide's DecodeFormat, under a second name the app's code uses (the other is com.bumptech.glide.load.DecodeFormat). */
package imagedecode

typealias BitmapDecodeFormat = com.bumptech.glide.load.DecodeFormat
