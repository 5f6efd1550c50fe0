/* Stand-in for an AppLovin SDK internal class under its shrunk name f4: no ad work is done here, so c does nothing. */
package com.applovin.impl;

public final class f4_2 {
    public static void c(f4_2 instance) {
    }
}
