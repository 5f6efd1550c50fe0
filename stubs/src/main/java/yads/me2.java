/* Stand-in for a Yandex Mobile Ads value type under its shrunk name yads.me2; it carries nothing the app reads. */
package yads;

public class me2 {
}
