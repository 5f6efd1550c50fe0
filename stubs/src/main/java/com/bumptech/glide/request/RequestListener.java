/* Stand-in for Glide's RequestListener: onResourceReady is told of a ready resource, onLoadFailed of a failure. */
package com.bumptech.glide.request;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

public interface RequestListener<R> {
    boolean onResourceReady(R resource, Object model, DataSource dataSource);

    void onLoadFailed(Target target);
}
