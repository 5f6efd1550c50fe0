/*
 * Era-like temporal value whose ERA field is read from p_2's d field: it can be read, queried and
 * written into another temporal, while other ws.a_2 fields are rejected and other field types are
 * read through the field itself. When kind is 0, get and query use this logic; for any other value
 * they defer to the superclass.
 */
package temporal;

import androidx.work.l_2;

import dg.y_2;

import ts.h_2;
import ts.p_2;

import ws.b_2;
import ws.d_2;
import ws.i_2;
import ws.j_2;
import ws.k_2;

public abstract class AbstractEra extends l_2 implements h_2, d_2 {
    public final int kind;

    public AbstractEra(int kind) {
        super(false, 24);
        this.kind = kind;
    }

    @Override
    public d_2 adjustInto(d_2 temporal) {
        ws.a_2 chronoField = ws.a_2.ERA;
        return temporal.Y(((p_2) this).d, chronoField);
    }

    @Override
    public int get(ws.h_2 field) {
        switch (this.kind) {
            case 0:
                if (field == ws.a_2.ERA) {
                    return ((p_2) this).d;
                }
                // Other fields are read as long values and narrowed to int through the field's
                // range check.
                return range(field).a(getLong(field), field);
            default:
                return super.get(field);
        }
    }

    @Override
    public long getLong(ws.h_2 field) {
        if (field == ws.a_2.ERA) {
            return ((p_2) this).d;
        }
        if (field instanceof ws.a_2) {
            throw new ws.l_2(y_2.b("Unsupported field: ", field));
        }
        return field.getFrom(this);
    }

    @Override
    public d_2 i(long amount, k_2 unit) {
        // Negating Long.MIN_VALUE would overflow, so it is split into adding MAX_VALUE and then
        // adding 1 more.
        return amount == Long.MIN_VALUE ? e(Long.MAX_VALUE, unit).e(1L, unit) : e(-amount, unit);
    }

    @Override
    public boolean isSupported(ws.h_2 field) {
        if (field instanceof ws.a_2) {
            return field == ws.a_2.ERA;
        }
        return field != null && field.isSupportedBy(this);
    }

    @Override
    public Object query(j_2 query) {
        switch (this.kind) {
            case 0:
                if (query == i_2.c) {
                    return b_2.ERAS;
                }
                if (query == i_2.b || query == i_2.d || query == i_2.a || query == i_2.e || query == i_2.f || query == i_2.g) {
                    return null;
                }
                return query.a(this);
            default:
                return super.query(query);
        }
    }

    public AbstractEra(boolean flag, int kind) {
        super(flag, 24);
        this.kind = kind;
    }
}
