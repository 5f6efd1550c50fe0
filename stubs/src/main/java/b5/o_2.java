/* Stand-in for Media3's Effect, under its shrunk name b5.o_2: the common type of the effects a player is given. */
package b5;

public interface o_2 {
}
