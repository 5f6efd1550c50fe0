/*
 * Serializes a TextState into a Bundle in apply: the text, each supported span kind found on
 * Spanned text, every layout and style field, and the bitmap as PNG bytes. The span loops run in a
 * fixed order, so in the span list URL entries come before foreground, image and style entries.
 * isValid accepts non-negative longs. attributeIndex maps an XML attribute's local name to the
 * ordinal of the matching DocumentParser.Attribute constant.
 */
package app.validation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spanned;

import com.yandex.div.internal.parser.ValueValidator;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;

import mapping.BundleMapper;
import parser.DocumentParser;
import text.ForegroundSpan;
import text.ImageSpan;
import text.SpanBundler;
import text.StyleSpan;
import text.TextState;
import text.UrlSpan;
import util.Assertions;

public final class SpannedBundleConverter implements BundleMapper, ValueValidator {

  public static int attributeIndex(Attributes attributes, int index){
    // The result depends on the declaration order of DocumentParser.Attribute, so reordering its
    // constants changes the returned index.
    return DocumentParser.Attribute.fromString(attributes.getLocalName(index)).ordinal();
  }

  @Override
  public boolean isValid(Object value) {
    long n  = (long)value;
    if (n >= 0)
      return true;
    return false;
  }

  @Override
  public Object apply(Object textState) {
    TextState state = (TextState) textState;
    Bitmap bitmap = state.bitmap;
    Bundle bundle = new Bundle();
    CharSequence charSequence = state.text;
    // Null text skips both the text key and all span handling, but every field below is still
    // written.
    if (charSequence != null) {
      bundle.putCharSequence(TextState.FIELD_TEXT, charSequence);
      if (charSequence instanceof Spanned) {
        Spanned spanned = (Spanned) charSequence;
        String bundleKey = SpanBundler.BUNDLE_KEY;
        // Holds one bundle per span across all four kinds. Each bundle is produced by
        // SpanBundler.bundleSpan from the host text, the span, its tag and its extras.
        ArrayList arrayList = new ArrayList();
        // Each span kind is stored with its own type tag (1 to 4).
        for (UrlSpan urlSpan : spanned.getSpans(0, spanned.length(), UrlSpan.class)) {
          Bundle bundle2 = new Bundle();
          bundle2.putString(UrlSpan.FIELD_TEXT, urlSpan.text);
          bundle2.putInt(UrlSpan.FIELD_POSITION, urlSpan.position);
          arrayList.add(SpanBundler.bundleSpan(spanned, urlSpan, 1, bundle2));
        }
        for (ForegroundSpan foregroundSpan : spanned.getSpans(0, spanned.length(), ForegroundSpan.class)) {
          Bundle bundle3 = new Bundle();
          bundle3.putInt(ForegroundSpan.FIELD_MARK_SHAPE, foregroundSpan.markShape);
          bundle3.putInt(ForegroundSpan.FIELD_MARK_FILL, foregroundSpan.markFill);
          bundle3.putInt(ForegroundSpan.FIELD_POSITION, foregroundSpan.position);
          arrayList.add(SpanBundler.bundleSpan(spanned, foregroundSpan, 2, bundle3));
        }
        ImageSpan[] imageSpans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
        for (ImageSpan imageSpan : imageSpans) {
          // Image spans carry no extra fields, so null is passed in place of an extras bundle.
          arrayList.add(SpanBundler.bundleSpan(spanned, imageSpan, 3, null));
        }
        for (StyleSpan styleSpan : spanned.getSpans(0, spanned.length(), StyleSpan.class)) {
          Bundle bundle4 = new Bundle();
          bundle4.putString(StyleSpan.FIELD_NAME, styleSpan.name);
          arrayList.add(SpanBundler.bundleSpan(spanned, styleSpan, 4, bundle4));
        }
        // The spans key is written only when at least one span was found, so a Spanned text
        // without spans gives the same Bundle as plain text.
        if (!arrayList.isEmpty()) {
          bundle.putParcelableArrayList(TextState.FIELD_SPANS, arrayList);
        }
      }
    }
    // These fields are written whether or not text is present, so every Bundle produced here
    // contains them.
    bundle.putSerializable(TextState.FIELD_TEXT_ALIGNMENT, state.textAlignment);
    bundle.putSerializable(TextState.FIELD_MULTI_ROW_ALIGNMENT, state.multiRowAlignment);
    bundle.putFloat(TextState.FIELD_LINE, state.line);
    bundle.putInt(TextState.FIELD_LINE_TYPE, state.lineType);
    bundle.putInt(TextState.FIELD_LINE_ANCHOR, state.lineAnchor);
    bundle.putFloat(TextState.FIELD_POSITION, state.position);
    bundle.putInt(TextState.FIELD_POSITION_ANCHOR, state.positionAnchor);
    bundle.putInt(TextState.FIELD_TEXT_SIZE_TYPE, state.textSizeType);
    bundle.putFloat(TextState.FIELD_TEXT_SIZE, state.textSize);
    bundle.putFloat(TextState.FIELD_SIZE, state.size);
    bundle.putFloat(TextState.FIELD_BITMAP_HEIGHT, state.bitmapHeight);
    bundle.putBoolean(TextState.FIELD_WINDOW_COLOR_SET, state.windowColorSet);
    bundle.putInt(TextState.FIELD_WINDOW_COLOR, state.windowColor);
    bundle.putInt(TextState.FIELD_VERTICAL_TYPE, state.verticalType);
    bundle.putFloat(TextState.FIELD_SHEAR_DEGREES, state.shearDegrees);
    bundle.putInt(TextState.FIELD_Z_INDEX, state.zIndex);
    if (bitmap != null) {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      // PNG is lossless, so the quality argument 0 does not change the output. The boolean from
      // compress goes to checkState before any bytes are stored.
      Assertions.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
      bundle.putByteArray(TextState.FIELD_BITMAP, byteArrayOutputStream.toByteArray());
    }
    return bundle;
  }
}
