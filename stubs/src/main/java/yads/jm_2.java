/* Stand-in for a Yandex Mobile Ads SDK class under its shrunk name; no ad is shown, so d() has nothing to do. */
package yads;

public class jm_2 {
    public static void d(jm_2 target) {
    }
}
