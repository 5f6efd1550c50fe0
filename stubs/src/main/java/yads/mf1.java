/* Stand-in for a Yandex Mobile Ads one-argument callback type under its shrunk name yads.mf1. */
package yads;

public interface mf1 {
    void invoke(Object value);
}
