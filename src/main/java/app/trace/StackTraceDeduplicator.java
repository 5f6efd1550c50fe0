/*
 * Shortens a stack trace by collapsing back-to-back repeats of a block of frames, keeping at most
 * ten copies of each block in a run. A HashMap of each frame's last index marks where a block may
 * start, and the original array comes back when nothing was removed. loadDrawable separately
 * fetches a drawable through DrawableManager.
 */
package app.trace;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

import trace.StackTraceTrimmer;

import o.DrawableManager;

public final class StackTraceDeduplicator implements StackTraceTrimmer {

   public static Drawable loadDrawable(Context context, int resId) {
      return DrawableManager.getInstance().getDrawable(context, resId);
   }

   @Override
   public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
      HashMap lastIndices = new HashMap<>();
      StackTraceElement[] trimmed = new StackTraceElement[stackTrace.length];
      int trimmedCount = 0;
      int repeatCount = 1;
      int lastIndex;
      for(int index = 0; index < stackTrace.length; index = lastIndex + 1) {
         StackTraceElement frame = stackTrace[index];
         Integer previousIndex = (Integer)lastIndices.get(frame);
         copyFrame: {
            if(previousIndex != null) {
               int previous = previousIndex;
               // A block is the frames from the earlier occurrence of this frame up to just before
               // it; it can repeat only if that many frames remain.
               int windowSize = index - previous;
               if(index + windowSize <= stackTrace.length) {
                  int offset = 0;
                  while(true) {
                     if(offset >= windowSize) {
                        // The frames since the previous occurrence repeat: keep at most 10 copies, then skip the window.
                        int length = index - previousIndex.intValue();
                        if(repeatCount < 10) {
                           System.arraycopy(stackTrace, index, trimmed, trimmedCount, length);
                           trimmedCount += length;
                           repeatCount++;
                        }
                        // Example: A B A B A B reaches index 2 with a window of 2; frames 2 to 3
                        // match 0 to 1, are copied, lastIndex becomes 3 and the loop resumes at 4.
                        length--;
                        lastIndex = length + index;
                        break copyFrame;
                     }
                     if(!stackTrace[previous + offset].equals(stackTrace[index + offset])) {
                        break;
                     }
                     offset++;
                  }
               }
            }
            trimmed[trimmedCount] = stackTrace[index];
            trimmedCount++;
            // A singly copied frame ends a run, so the next repeated block counts its copies from
            // one again.
            repeatCount = 1;
            lastIndex = index;
         }
         lastIndices.put(frame, index);
      }
      StackTraceElement[] result = new StackTraceElement[trimmedCount];
      System.arraycopy(trimmed, 0, result, 0, trimmedCount);
      // When no frame was dropped the input array itself is returned, not the copy.
      if(trimmedCount < stackTrace.length) {
         return result;
      }
      return stackTrace;
   }
}
