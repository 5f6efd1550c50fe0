/* Stand-in for Glide's RequestOptions, under a second name the app's code uses (the other is ob.g_2). */
package imagerequest

typealias ImageRequestOptions = ob.g_2
