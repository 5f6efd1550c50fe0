/*
 * Declares a single accessor that yields an e0_2 type.
 */
package app.types;

import oq.e0_2;

public interface TypeProvider {

   e0_2 getType();
}
