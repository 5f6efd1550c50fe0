/*
 * Single-method callback that receives an Event through accept and returns nothing.
 */
package callbacks;

import lg.Event;

public interface Callback {
   void accept(Event event);
}
