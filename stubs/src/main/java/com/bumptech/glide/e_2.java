/* Stand-in for Glide's default request options factory, under its shrunk name: hands out the options it was built with. */
package com.bumptech.glide;

import com.bumptech.glide.request.BaseRequestOptions;

public final class e_2 {
    public final BaseRequestOptions options;

    public e_2(BaseRequestOptions options) {
        this.options = options;
    }
}
