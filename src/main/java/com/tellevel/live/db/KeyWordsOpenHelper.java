/*
 * Builds keywords.db with one row per sensitive word. The database version follows the saved
 * word-list version, so a change in either direction drops the table and refills it from the saved
 * words.
 */
package com.tellevel.live.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tellevel.live.util.PropertiesUtil;

/**
 * 敏感词库：版本取本地保存的词库版本，建表时写入保存的词（逗号或空白分隔）
 */
public class KeyWordsOpenHelper extends SQLiteOpenHelper {
    public static final String TABLE = "keywords";

    public KeyWordsOpenHelper(Context context) {
        // SQLiteOpenHelper rejects versions below 1, so a saved 0 or negative value opens as
        // version 1.
        super(context, "keywords.db", null, Math.max(1, PropertiesUtil.getInstance().getDBversion()));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT NOT NULL)");
        ContentValues values = new ContentValues();
        // For example, ",a，b c" splits into "", "a", "b" and "c"; the empty leading token is
        // skipped below.
        for (String word : PropertiesUtil.getInstance().getDBcontent().split("[,，\\s]+")) {
            if (word.length() > 0) {
                // One ContentValues object is reused; put replaces the word value on each pass.
                values.put("word", word);
                db.insert(TABLE, null, values);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The default onDowngrade throws, so overriding it lets a lower saved version also rebuild
        // the table.
        onUpgrade(db, oldVersion, newVersion);
    }
}
