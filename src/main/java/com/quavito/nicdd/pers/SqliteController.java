/*
 * Holds pers.db at version 1, with one Registration table of text columns. actyotp calls
 * insertRegistration once the code is confirmed.
 */
package com.quavito.nicdd.pers;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

public class SqliteController extends SQLiteOpenHelper {

    public SqliteController(Context applicationcontext) {
        super(applicationcontext, "pers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE Registration (Rid TEXT, Name TEXT, MobileNo TEXT, EmailId TEXT, RegAddress TEXT, Gender TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {
        // Any version change drops the table with its rows and recreates it empty.
        database.execSQL("DROP TABLE IF EXISTS Registration");
        onCreate(database);
    }

    public void insertRegistration(HashMap<String, String> queryValues, String Rid) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Rid", Rid);
        // Map keys become column names, so they must be Name, MobileNo, EmailId, RegAddress or
        // Gender. A Rid key would replace the Rid put above. An unknown column makes insert return
        // -1, which is ignored here.
        for (Map.Entry<String, String> e : queryValues.entrySet()) {
            values.put(e.getKey(), e.getValue());
        }
        database.insert("Registration", null, values);
        database.close();
    }
}
