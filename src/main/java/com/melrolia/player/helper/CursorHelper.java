/*
 * Reads one column of the cursor's current row by column name, looking up the column index again
 * on every call. The cursor must already be positioned on a row.
 */
package com.melrolia.player.helper;

import android.database.Cursor;

public class CursorHelper {

    public static String getString(String colName, Cursor cursor) {
        int colIndex = cursor.getColumnIndex(colName);
        String val = cursor.getString(colIndex);
        return val;
    }

    public static int getInteger(String colName, Cursor cursor) {
        int colIndex = cursor.getColumnIndex(colName);
        int val = cursor.getInt(colIndex);
        return val;
    }

    public static long getLong(String colName, Cursor cursor) {
        int colIndex = cursor.getColumnIndex(colName);
        long val = cursor.getLong(colIndex);
        return val;
    }
}
