/*
 * One class backs three unrelated roles, chosen by constructor: a data access object for the
 * workname table, a lock-guarded map of run tokens keyed by WorkGenerationId, and a holder for an
 * animation end state and reason. kind records which constructor ran, and primary and secondary
 * hold that role's objects. Each method casts those objects for its own role, so calling a method
 * meant for another role fails with a ClassCastException.
 */
package app.work.db

import android.database.Cursor
import androidx.work.impl.WorkDatabase_Impl
import animation.AnimEndReason
import animation.AnimState
import dbsupport.BoundQuery
import dbsupport.SqlDatabase
import dbutil.DbQueries
import workmodel.WorkGenerationId
import workmodel.WorkNameInsertAdapter
import workmodel.WorkNameQueries
import workmodel.WorkNameRecord
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Serves three roles, selected by [kind]:
 * 0 = run-token registry guarded by a lock, 1 = animation result, 2 = work-name queries.
 */
@Suppress("UNCHECKED_CAST")
class WorkNameDao : WorkNameQueries {
    @JvmField val kind: Int
    /**
     * Holds the database, the lock object or the end state, depending on kind.
     */
    @JvmField val primary: Any
    /**
     * Holds the insert adapter, the run-token map or the end reason, depending on kind.
     */
    @JvmField val secondary: Any

    constructor(db: WorkDatabase_Impl) {
        kind = 2
        primary = db
        secondary = WorkNameInsertAdapter(db)
    }

    constructor() {
        kind = 0
        // A fresh private object serves as the registry's monitor.
        primary = Any()
        secondary = LinkedHashMap<WorkGenerationId, RunToken>()
    }

    constructor(endState: AnimState, endReason: AnimEndReason) {
        kind = 1
        primary = endState
        secondary = endReason
    }

    override fun insert(workName: WorkNameRecord) {
        val db: SqlDatabase = primary as WorkDatabase_Impl
        // The calling thread is checked first, then the insert runs inside a transaction. It is
        // marked successful only after the adapter returns, and endTransaction in finally closes
        // it even if the adapter throws.
        db.assertNotMainThread()
        db.beginTransaction()
        try {
            (secondary as WorkNameInsertAdapter).insert(workName)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Returns all names for a given work spec id
     */
    override fun getNamesForWorkSpecId(workSpecId: String?): ArrayList<String?> {
        val db: SqlDatabase = primary as WorkDatabase_Impl
        val query = BoundQuery.acquire(1, "SELECT name FROM workname WHERE work_spec_id=?")
        // A null id is bound as SQL NULL, and "work_spec_id = NULL" matches no rows, so the result
        // is then empty.
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        db.assertNotMainThread()
        val cursor: Cursor = DbQueries.query(db, query, false)
        try {
            // The list is sized from the cursor count, and null name columns become null entries.
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return list
        } finally {
            // The cursor is closed and the bound query released even when reading throws.
            cursor.close()
            query.release()
        }
    }

    fun contains(id: WorkGenerationId): Boolean {
        // Every registry method locks on primary, so reads and writes of the token map happen one
        // at a time.
        synchronized(primary) {
            return (secondary as LinkedHashMap<WorkGenerationId, RunToken>).containsKey(id)
        }
    }

    fun removeAllFor(workSpecId: String): List<RunToken> {
        synchronized(primary) {
            val runs = secondary as LinkedHashMap<WorkGenerationId, RunToken>
            // Matches are gathered first and removed afterwards, because removing from runs while
            // iterating it would throw ConcurrentModificationException. They are returned in
            // insertion order.
            val matching = LinkedHashMap<WorkGenerationId, RunToken>()
            for ((key, value) in runs) {
                if (key.workSpecId == workSpecId) {
                    matching[key] = value
                }
            }
            for (key in matching.keys) {
                runs.remove(key)
            }
            return matching.values.toList()
        }
    }

    fun remove(id: WorkGenerationId): RunToken? {
        synchronized(primary) {
            return (secondary as LinkedHashMap<WorkGenerationId, RunToken>).remove(id)
        }
    }

    fun tokenFor(id: WorkGenerationId): RunToken {
        synchronized(primary) {
            val runs = secondary as LinkedHashMap<WorkGenerationId, RunToken>
            var token = runs[id]
            // A token is created and stored on first request; later calls with an equal id return
            // that same instance.
            if (token == null) {
                token = RunToken(id)
                runs[id] = token
            }
            return token
        }
    }

    override fun toString(): String {
        // Only the animation-result role has custom text; the other kinds fall back to the default
        // toString.
        return when (kind) {
            1 -> "AnimationResult(endReason=" + (secondary as AnimEndReason) + ", endState=" + (primary as AnimState) + ")"
            else -> super.toString()
        }
    }
}
