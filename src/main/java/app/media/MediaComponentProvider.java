/*
 * Supplies media extractors from kv1.d() and decoder lists from DecoderUtil, and offers two
 * string-building helpers.
 */
package app.media;

import java.io.File;
import java.util.List;

import r5.DecoderInfoProvider;
import r5.DecoderUtil;

import yads.kv1;
import yads.mq0;
import yads.rq0;

public final class MediaComponentProvider implements rq0, DecoderInfoProvider {

   /**
    * Example: concatWithLong(5, "a", "b") returns "a5b".
    */
   public static String concatWithLong(long value, String prefix, String suffix) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(value);
      builder.append(suffix);
      return builder.toString();
   }

   public static String concatWithFile(File file, String prefix) {
      StringBuilder sb = new StringBuilder(prefix);
      // Appending the File as an object puts its path string, or "null" for a null file, after the
      // prefix.
      sb.append(file);
      return sb.toString();
   }

   @Override
   public mq0[] createExtractors_3() {
      return kv1.d();
   }

   @Override
   public List getDecoderInfos(String mimeType, boolean firstOption, boolean secondOption) throws DecoderUtil.b_2 {
      // Both flags go to DecoderUtil unchanged, and its checked exception propagates to the
      // caller.
      return DecoderUtil.getDecoderInfos(mimeType, firstOption, secondOption);
   }
}
