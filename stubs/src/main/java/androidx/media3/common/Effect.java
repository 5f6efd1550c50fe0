/* Stand-in for Media3's Effect: the common type of the effects a player is given. */
package androidx.media3.common;

public interface Effect {
}
