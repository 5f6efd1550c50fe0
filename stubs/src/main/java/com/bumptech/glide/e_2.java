/* Stand-in for Glide's default request options factory, under its shrunk name: hands out the options it was built with. */
package com.bumptech.glide;

public final class e_2 {
    public final ob.a_2 options;

    public e_2(ob.a_2 options) {
        this.options = options;
    }
}
