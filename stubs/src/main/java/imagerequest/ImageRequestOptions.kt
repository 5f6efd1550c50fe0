/* Stand-in for Glide's RequestOptions, under a second name the app's code uses (the other is com.bumptech.glide.request.RequestOptions). */
package imagerequest

typealias ImageRequestOptions = com.bumptech.glide.request.RequestOptions
