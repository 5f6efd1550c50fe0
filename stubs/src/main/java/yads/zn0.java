/* Stand-in for a Yandex Mobile Ads receiver under its shrunk name yads.zn0: c takes the value a callback forwards. */
package yads;

public class zn0 {
    public void c(me2 value) {
    }
}
