/*
 * For a bring-into-view request, returns the rectangle that c_2.s1 finds for the given
 * coordinates, shifted by the negated offset from the owner's node p, or null when s1 finds none.
 */
package app.viewport;

import b0.h_2;

import g1.d_2;

import u2.OffsetUtils;

import y1.NodeCoordinates;

import c2.BringIntoViewRequest;

import io.NoArgFunction;

import e0.Logger;

public final class BringIntoViewAction implements NoArgFunction {

   public final c_2 owner;
   public final NodeCoordinates coordinates;
   public final BringIntoViewRequest request;


   public BringIntoViewAction(c_2 owner, NodeCoordinates coordinates, BringIntoViewRequest request) {
      this.owner = owner;
      this.coordinates = coordinates;
      this.request = request;
   }

   @Override
   public final Object invoke() {
      Object result;
      compute: {
         NodeCoordinates coordinates = this.coordinates;
         BringIntoViewRequest request = this.request;
         c_2 owner = this.owner;
         d_2 rect = c_2.s1(owner, coordinates, request);
         if(rect != null) {
            h_2 node = owner.p;
            // A node offset equal to 0 is read as parents not yet placed; this only logs a warning
            // and the computation continues.
            if(OffsetUtils.isSame(node.x, 0L)) {
               Logger.warn("Expected BringIntoViewRequester to not be used before parents are placed.");
            }

            // Flipping both sign bits negates the packed offset.
            result = rect.e(node.w1(rect, node.x) ^ 0x8000000080000000L);
            break compute;
         }

         result = null;
      }

      return result;
   }
}
