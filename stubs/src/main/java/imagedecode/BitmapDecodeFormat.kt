/* Stand-in for Glide's DecodeFormat, under a second name the app's code uses (the other is wa.b_2). */
package imagedecode

typealias BitmapDecodeFormat = wa.b_2
