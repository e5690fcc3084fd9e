/*
 * Stores each bean as JSON text in one SQLite table, keyed by a kind string and an id. read, write
 * and merge are the generic operations, and the user methods call them with kind "user". Every
 * operation opens the helper's database and closes it again before returning, so no connection
 * stays open between calls. write also copies the own user's face into PropertiesUtil. merge reads
 * the stored row, lays the new non-null fields over it and writes the result back.
 */
package com.tellevel.live.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.PropertiesUtil;

/**
 * 本地用户库 tellevel.db：每条记录按 (种类, id) 存一段 JSON，ChatUserDao 也存在这里；每次读写后关闭
 */
public class UserDao extends SQLiteOpenHelper {
    private static final String USER = "user";

    public UserDao(Context context) {
        super(context, "tellevel.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key lets write's CONFLICT_REPLACE swap out the whole row when the
        // same kind and id are stored again, instead of adding a duplicate.
        db.execSQL("CREATE TABLE bean (kind TEXT NOT NULL, id TEXT NOT NULL, json TEXT, PRIMARY KEY (kind, id))");
    }

    /**
     * Does nothing, so raising the version passed in the constructor leaves the existing table and
     * rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    String read(String kind, String id) {
        // A null id skips the query and reads as "not found"; write likewise drops beans with a
        // null id without storing anything.
        if (id == null) {
            return null;
        }
        Cursor c = getReadableDatabase().query("bean", new String[]{"json"}, "kind = ? AND id = ?",
                new String[]{kind, id}, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
            // Closes the helper's database after every read; the next call reopens it through
            // getReadableDatabase or getWritableDatabase.
            close();
        }
    }

    void write(String kind, String id, Object bean) {
        if (id == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("id", id);
        // The JSON object is kept after the row is stored so that isMe and face can be read from
        // it below.
        JSONObject json = (JSONObject) JSON.toJSON(bean);
        values.put("json", json.toJSONString());
        getWritableDatabase().insertWithOnConflict("bean", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        close();
        // 登录和找回密码页显示的当前用户头像
        if (USER.equals(kind) && json.getBooleanValue("isMe")) {
            PropertiesUtil.getInstance().setString("face", json.getString("face"));
        }
    }

    /**
     * 把非空字段合并进已存的记录，没有则新建
     */
    void merge(String kind, String id, Object bean) {
        String old = read(kind, id);
        JSONObject json = old == null ? new JSONObject() : JSON.parseObject(old);
        // Keys in the new bean overwrite stored keys, and keys missing from it keep their stored
        // values. fastjson leaves null fields out of toJSONString by default, but primitive fields
        // are always written, so a 0 or false overwrites the stored value. Example: stored
        // {nick:"a", face:"x"} merged with a bean whose nick is "b" and face is null gives
        // {nick:"b", face:"x"}.
        json.putAll(JSON.parseObject(JSON.toJSONString(bean)));
        write(kind, id, json);
    }

    public UserDo getUser(String userId) {
        String json = read(USER, userId);
        return json == null ? null : JSON.parseObject(json, UserDo.class);
    }

    public void saveOrUpdateUser(UserDo user) {
        write(USER, user.getUserId(), user);
    }

    public void updateUser(UserDo user) {
        merge(USER, user.getUserId(), user);
    }

    public void clear() {
        // Deletes only rows of kind "user"; rows stored under any other kind stay.
        getWritableDatabase().delete("bean", "kind = ?", new String[]{USER});
        close();
    }
}
