/*
 * Dispatches on the type fixed at construction. Type 2 takes an SQLiteDatabase and reads, through
 * CursorReader with a cf_2(4) row handler, each transport context that has events. Every other
 * type returns the simple class name of a TaskHolder's task. The class also validates non-negative
 * longs and non-empty lists, and maps bundles through ql2.a.
 */
package app.validation;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.applovin.impl.cf_2;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

import mapping.BundleMapper;
import storage.CursorReader;
import tasks.TaskHolder;
import yads.ql2;
import yads.wq_2;
import yads.xq_2;

public final class TransportRecordAdapter implements BundleMapper, ValueValidator, CursorReader.Operation, wq_2, ListValidator {

public final int type;

  @Override
  public Object apply(Object dataBase) {
switch (type) {
    
    default:
      String str = ((TaskHolder) dataBase).getTask().getClass().getSimpleName();
      return str;
    case 2:
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) dataBase;
    
    // Joining with events drops contexts that have no events. DISTINCT removes the repeated rows
    // that a context with several events would otherwise produce.
    return CursorReader.readCursor(sQLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new cf_2(4));

  }
  }

  @Override
  public xq_2 fromBundle(Bundle bundle) {
    return ql2.a(bundle);
  }

  @Override
  public boolean isValid(Object value) {
    long longValue = (long) value;
    if (longValue >= 0)
      return true;
    return false;
  }

  @Override
  public boolean isValid(List list) {
    if (list.size() >= 1)
      return true;
    return false;
  }

  public TransportRecordAdapter(int type) {
    this.type = type;
  }
}
