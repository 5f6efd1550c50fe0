/*
 * Reads a Uri extra from an Intent across API levels: on API 34 and later the typed
 * getParcelableExtra is used, earlier the untyped call plus a class check. Api34Helper holds the
 * calls that need API 34, including reading the "mask_regions" list of MaskRegion.
 */
package app.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import java.util.ArrayList;

import video.export.MaskRegion;

public final class IntentExtras {

   public static Object getUriExtraCompat(Intent intent, String key) {
      Object result;
      if(Build.VERSION.SDK_INT >= 34) {
         result = Api34Helper.getUriExtra(intent, key);
      } else {
         Class<Uri> uriClass = Uri.class;
         Parcelable extra = intent.getParcelableExtra(key);
         Object uri;
         // isInstance is false for null, so a missing extra or one of another type gives null.
         if(uriClass.isInstance(extra)) {
            uri = extra;
         } else {
            uri = null;
         }

         result = uri;
      }

      return result;
   }

   public static final class Api34Helper {

      public static ArrayList<MaskRegion> getMaskRegions(Intent intent) {
         return intent.getParcelableArrayListExtra("mask_regions", MaskRegion.class);
      }

      public static Object getUriExtra(Intent intent, String key) {
         return intent.getParcelableExtra(key, Uri.class);
      }
   }
}
