/*
 * Creates SQLite cursors in one of two ways, picked by the tag a. Tag 0 hands every argument to a
 * four-argument function stored in b. Any other tag lets a SupportSQLiteQuery in b bind its
 * arguments into the framework query, then wraps that query in a SQLiteCursor.
 */
package androidx.sqlite.db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

public class a_2(@JvmField public val a: Int, @JvmField public val b: Any?) : SQLiteDatabase.CursorFactory {

    // android.database.sqlite.SQLiteDatabase.CursorFactory
    @Suppress("UNCHECKED_CAST")
    override fun newCursor(database: SQLiteDatabase?, driver: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery?): Cursor {
        when (a) {
            // The function's result must be a Cursor, otherwise the cast throws.
            0 -> return (b as Function4<SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?, Any?>)
                .invoke(database, driver, editTable, query) as Cursor
            else -> {
                // The same forwarding as FrameworkSQLiteProgram, which newer sqlite-framework
                // makes internal.
                val program = query!!
                (b as SupportSQLiteQuery).bindTo(object : SupportSQLiteProgram {
                    // Each call is forwarded unchanged, so bindTo must use the framework's 1-based
                    // parameter indexes.
                    override fun bindNull(index: Int) = program.bindNull(index)
                    override fun bindLong(index: Int, value: Long) = program.bindLong(index, value)
                    override fun bindDouble(index: Int, value: Double) = program.bindDouble(index, value)
                    override fun bindString(index: Int, value: String) = program.bindString(index, value)
                    override fun bindBlob(index: Int, value: ByteArray) = program.bindBlob(index, value)
                    override fun clearBindings() = program.clearBindings()
                    override fun close() = program.close()
                })
                // The cursor is built after binding, so it runs the query with the values just
                // bound.
                return SQLiteCursor(driver, editTable, query)
            }
        }
    }
}
