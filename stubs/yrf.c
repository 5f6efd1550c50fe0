/* Stand-in for the app's native library libyrf.so: an empty library, so that System.loadLibrary("yrf") succeeds. */
