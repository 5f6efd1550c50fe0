/*
 * Receives override-resolution callbacks, sets overridden members, records fake overrides and
 * feeds descriptors into a DescriptorCollector. T0 sets a member's overridden set, for every
 * member or, when fakeOverridesOnly is true, only for FAKE_OVERRIDE members. r0 hands each
 * descriptor that aq.m_2.r passes to its callback to the collector, then adds the fake override to
 * the collected set supplied by the caller. Null arguments end in IllegalArgumentException through
 * reportNullArgument.
 */
package app.descriptors;

import java.util.Collection;
import java.util.LinkedHashSet;

import kq.DescriptorCollector;

import sn.UnitValue;

import io.ValueCallback;

public final class OverrideCollector extends androidx.work.l_2 {

   public final DescriptorCollector collector;
   public final LinkedHashSet collected;
   public final boolean fakeOverridesOnly;


   public OverrideCollector(DescriptorCollector collector, LinkedHashSet collected, boolean fakeOverridesOnly) {
      super(2);
      this.collector = collector;
      this.collected = collected;
      this.fakeOverridesOnly = fakeOverridesOnly;
   }

   // Always throws; the index selects the parameter and the method named in the message.
   public static void reportNullArgument(int index) {
      // details holds the parameter name, the class path and the method name, in the order the
      // format string's three %s expect.
      Object[] details = new Object[3];
      switch(index) {
      case 1:
         details[0] = "fromSuper";
         break;
      case 2:
         details[0] = "fromCurrent";
         break;
      case 3:
         details[0] = "member";
         break;
      case 4:
         details[0] = "overridden";
         break;
      default:
         details[0] = "fakeOverride";
      }

      details[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils$1";
      // Indices 1 and 2 map to conflict, 3 and 4 to setOverriddenDescriptors, and anything else,
      // including 0, to addFakeOverride; for example index 3 reports 'member' of
      // setOverriddenDescriptors.
      switch(index) {
      case 1:
      case 2:
         details[2] = "conflict";
         break;
      case 3:
      case 4:
         details[2] = "setOverriddenDescriptors";
         break;
      default:
         details[2] = "addFakeOverride";
      }

      String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", details);
      IllegalArgumentException exception = new IllegalArgumentException(message);
      throw exception;
   }

   @Override
   public final void T0(yo.b_2 member, Collection<? extends yo.b_2> overridden) {
      if(member == null) {
         reportNullArgument(3);
      }

      // When fakeOverridesOnly is false every member gets its overridden set; when true, only
      // members whose kind is FAKE_OVERRIDE do.
      if(!this.fakeOverridesOnly || member.f() == yo.b_2.a_2.FAKE_OVERRIDE) {
         member.C0(overridden);
      }
   }

   @Override
   public final void r0(yo.b_2 fakeOverride) {
      if(fakeOverride == null) {
         // Index 0 falls to both default cases, reporting 'fakeOverride' of addFakeOverride.
         reportNullArgument(0);
      }

      aq.m_2.r(fakeOverride, new ValueCallback() {
         @Override
         public final Object invoke(Object argument) {
            yo.b_2 descriptor = (yo.b_2) argument;
            if(descriptor == null) {
               throw new IllegalArgumentException("Argument for @NotNull parameter 'descriptor' of kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils$1$1.invoke must not be null");
            } else {
               OverrideCollector.this.collector.collect(descriptor);
               return UnitValue.INSTANCE;
            }
         }
      });
      // collected is a LinkedHashSet, so a repeated fake override is kept once, at its first
      // insertion position.
      this.collected.add(fakeOverride);
   }

   @Override
   public final void s0(yo.b_2 fromSuper, yo.b_2 fromCurrent) {
      // Beyond this null check on fromCurrent, a conflict call has no effect.
      if(fromCurrent == null) {
         reportNullArgument(2);
      }

   }
}
