/* Stand-in for Glide's Target. */
package com.bumptech.glide.request.target;

public interface Target {
}
