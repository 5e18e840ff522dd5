/*
 * Name/value settings store built on SQLiteOpenHelper, in its own database file, which also keeps
 * its own RATE_SETTINGS flags. The Context constructor fills the static ctx that the name/value
 * constructor later passes to super. Reads build TV_SettingsDB objects, and save, insert and
 * delete act on this instance's id, name and value. The name/value constructor never sets id, so
 * id stays 0 unless same-package code assigns it. AUTOINCREMENT ids start at 1, so in that case
 * save falls through to insert and delete removes nothing.
 */
package com.ut.remotecontrolfortv.Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TV_SettingsDBUtils extends SQLiteOpenHelper {
    public static final int DBversion = 1;
    /**
     * The leading space is part of the file name; changing the string opens a different, new
     * database.
     */
    public static final String DBname = " Settings.db";
    public static final String Tablename = "Settings";
    /**
     * Static, shared by every instance; the most recent Context constructor call decides the
     * context that later name/value instances use.
     */
    public static Context ctx = null;
    public String name;
    public String value;
    /**
     * Package-private and never assigned in this class; the id the database gives an inserted row
     * is not copied back into it.
     */
    int id;

    public TV_SettingsDBUtils(Context ctx) {
        super(ctx, DBname, null, DBversion);
        this.ctx = ctx;

    }

    public TV_SettingsDBUtils(String name, String value) {
        super(ctx, DBname, null, DBversion);
        this.name = name;
        this.value = value;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // name has no unique constraint, so the same setting name can be stored in several
            // rows with different ids.
            db.execSQL("CREATE TABLE `Settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT,`value` TEXT);");
            // setIsRate and setIsClickedOk update this table's one row.
            db.execSQL("CREATE TABLE `RATE_SETTINGS` (`isClickedOk` NUMERIC,`isRated` NUMERIC);");
            db.execSQL("INSERT INTO `RATE_SETTINGS` VALUES (0, 0);");
        } catch (SQLiteException e) {
            Log.e(getClass().getName(), e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Unlike the saved-remote version, this binds any non-null args, even an empty string. Each
     * row becomes a TV_SettingsDB built from name and value only, so the query must return those
     * two columns.
     */
    public List<TV_SettingsDB> findWithQuery(String query, String args) {
        List<TV_SettingsDB> Mvalues = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;


        if (args != null) {
            cursor = db.rawQuery(query, new String[]{args});
        } else
            cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                Mvalues.add(new TV_SettingsDB(
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("value"))));
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        cursor.close();

        return Mvalues;
    }

    /**
     * Binds the int as text against the id column and returns null when no row has that id; save
     * uses that null to choose between update and insert.
     */
    public TV_SettingsDB findById(int query) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM `Settings` WHERE id = ?", new String[]{String.valueOf(query)});
        TV_SettingsDB settingsDB = null;
        try {
            if (cursor.moveToFirst()) {
                settingsDB = new TV_SettingsDB(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("value")));
            }
        } catch (SQLiteException e) {
            Log.e(getClass().getName(), e.getMessage().toString());
        }
        cursor.close();
        return settingsDB;
    }

    /**
     * Appends the caller's text after WHERE, so query is a condition such as "name = ?" with args
     * filling its placeholders. The cursor moves only once, so the list holds at most the first
     * matching row.
     */
    public List<TV_SettingsDB> find(String query, String[] args) {
        SQLiteDatabase db = this.getWritableDatabase();
        List<TV_SettingsDB> Mvalues = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM `Settings` WHERE " + query, args);
        TV_SettingsDB settingsDB = null;
        try {
            if (cursor.moveToFirst()) {
                settingsDB = new TV_SettingsDB(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("value")));
                Mvalues.add(settingsDB);
            }
        } catch (SQLiteException e) {
            Log.e(getClass().getName(), e.getMessage().toString());
        }
        cursor.close();
        return Mvalues;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns every Settings row with its id, name and value; an empty table gives an empty list.
     */
    public List<TV_SettingsDB> listAll() {
        List<TV_SettingsDB> Mvalues = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM `Settings`", null);
        try {
            while (cursor.moveToNext()) {
                TV_SettingsDB settingsDB = new TV_SettingsDB(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("value"))
                );
                Mvalues.add(settingsDB);
            }
        } catch (SQLiteException e) {
            Log.e(getClass().getName(), e.getMessage().toString());
        }
        cursor.close();
        return Mvalues;
    }

    /**
     * Upserts by id: a row with this id gets its name and value replaced; otherwise a row is
     * inserted only when name and value are both non-null.
     */
    public void save() {
        if (findById(id) != null) {
            //update
            Log.e(getClass().getName(), "update");
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("value", value);
            db.update(Tablename, values, "id=?", new String[]{String.valueOf(id)});
        } else {
            if (name != null && value != null) {

                //insert
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("name", name);
                values.put("value", value);
                db.insert(Tablename, null, values);
            }
        }
    }

    /**
     * Inserts without checking for an existing name, so repeated calls with the same name add rows
     * that each get a new id.
     */
    public void insert() {
        if (name != null && value != null) {

            //insert
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("value", value);
            db.insert(Tablename, null, values);
        }
    }

    /**
     * Deletes by id only; with id left at 0 no row matches.
     */
    public void delete() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from `Settings` where id = ?", new String[]{String.valueOf(id)});
        Log.e(getClass().getName(), "Delete successfully");
    }

    /**
     * Updates every RATE_SETTINGS row in this database; these flags are separate from the
     * RATE_SETTINGS table in the saved-remote database.
     */
    public void setIsRate(boolean isRate) {
        Log.e(getClass().getName(), "setIsRate: ");
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put("isRated", isRate ? 1 : 0);
        db.update("RATE_SETTINGS", contentValue, null, null);
        // Closes the helper's database; the next getWritableDatabase call opens it again.
        db.close();
    }

    /**
     * Changes only isClickedOk; on a fresh table, setIsClickedOk(true) leaves the row as (1, 0).
     */
    public void setIsClickedOk(boolean isClickedOk) {
        Log.e(getClass().getName(), "setIsClickedOk: ");
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put("isClickedOk", isClickedOk ? 1 : 0);
        db.update("RATE_SETTINGS", contentValue, null, null);
        db.close();
    }
}
