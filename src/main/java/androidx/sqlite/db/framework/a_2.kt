package androidx.sqlite.db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Cursor factory for the framework database, where a picks how cursors are built.
 */
public class a_2(@JvmField public val a: Int, @JvmField public val b: Any?) : SQLiteDatabase.CursorFactory {

    // android.database.sqlite.SQLiteDatabase.CursorFactory
    @Suppress("UNCHECKED_CAST")
    override fun newCursor(database: SQLiteDatabase?, driver: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery?): Cursor {
        when (a) {
            // Tag 0 hands cursor creation to a four-argument function. Other tags bind the
            // SupportSQLiteQuery arguments onto the compiled query first, so query must not be
            // null there.
            0 -> return (b as Function4<SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?, Any?>)
                .invoke(database, driver, editTable, query) as Cursor
            else -> {
                (b as SupportSQLiteQuery).bindTo(FrameworkSQLiteProgram(query!!))
                return SQLiteCursor(driver, editTable, query)
            }
        }
    }
}
