/*
 * Every store writes and reads the one history table of history.db. It stamps its own type on
 * insert and filters by that type in every query and delete, so the two calculators never see each
 * other's rows. Rows come back through read as ZYHistory objects, with the row id copied into id,
 * which delete later matches. All access goes through db(), which builds the helper from the
 * application context on first use.
 */
package lib.common.base.module.repository

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.mc.calculator.professional.app.ZYMyApplication
import com.mc.calculator.professional.bean.ZYHistory

/** The history table shared by both calculators; column `type` tells them apart (0 basic, 1 science). */
internal class HistoryDbHelper(context: Context) : SQLiteOpenHelper(context, "history.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, num INTEGER, detail TEXT, result TEXT, time INTEGER, is_common INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}

/** The rows of one calculator (one value of `type`) in the history table. */
open class HistoryStore(private val type: Int) {
    private var helper: HistoryDbHelper? = null
    private var helperContext: Context? = null

    private fun db(): SQLiteDatabase {
        val context = ZYMyApplication.getContext()
        // The helper is rebuilt when the application context is not the same object as the one it
        // was built with.
        if (helper == null || helperContext !== context) {
            helper = HistoryDbHelper(context)
            helperContext = context
        }
        return helper!!.writableDatabase
    }

    fun insert(history: ZYHistory) {
        val values = ContentValues()
        values.put("type", type)
        values.put("num", history.num)
        values.put("detail", history.detail)
        values.put("result", history.result)
        values.put("time", history.time)
        values.put("is_common", if (history.isCommon) 1 else 0)
        // The new row id is kept on the bean so that delete can find the row;
        // SQLiteDatabase.insert returns -1 when the insert fails.
        history.id = db().insert("history", null, values)
    }

    /** Oldest first. */
    fun getAll(): MutableList<ZYHistory> =
        read(db().query("history", null, "type = ?", arrayOf(type.toString()), null, null, "_id"))

    /**
     * Gives null when no row of this type has that id.
     */
    fun getById(id: String): ZYHistory? =
        read(db().query("history", null, "type = ? AND _id = ?", arrayOf(type.toString(), id), null, null, null)).firstOrNull()

    fun delete(history: ZYHistory) {
        db().delete("history", "type = ? AND _id = ?", arrayOf(type.toString(), history.id.toString()))
    }

    fun deleteAll() {
        db().delete("history", "type = ?", arrayOf(type.toString()))
    }

    private fun read(cursor: Cursor): MutableList<ZYHistory> {
        val list = ArrayList<ZYHistory>()
        // use closes the cursor even when a column lookup throws.
        cursor.use {
            while (it.moveToNext()) {
                val history = ZYHistory(
                    it.getInt(it.getColumnIndexOrThrow("num")),
                    it.getString(it.getColumnIndexOrThrow("detail")),
                    it.getString(it.getColumnIndexOrThrow("result")),
                    it.getLong(it.getColumnIndexOrThrow("time")),
                    it.getInt(it.getColumnIndexOrThrow("is_common")) == 1
                )
                history.id = it.getLong(it.getColumnIndexOrThrow("_id"))
                list.add(history)
            }
        }
        return list
    }
}
