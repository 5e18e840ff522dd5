/*
 * Acts both as one saved-remote record and as a SQLiteOpenHelper over a database that holds
 * SAVED_REMOTE rows, a remote-database version table and rate flags. The Context constructor
 * stores its context in the static ctx, which the five-field constructor passes to super. A
 * Context instance must therefore be built first, or later records get a null context. Query
 * methods turn each cursor row into a new record through the five-field constructor. save, insert,
 * updateisDeleteEnabled and delete write this instance's own fields back, keyed by remoteId, or by
 * remoteName for delete.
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
import java.util.HashMap;
import java.util.List;

public class TV_SavedRemote extends SQLiteOpenHelper {
    /**
     * Schema version given to SQLiteOpenHelper; raising it makes the helper call onUpgrade on
     * databases already created at a lower version.
     */
    public static final int DBvertion = 1;
    /**
     * The leading space is part of the database file name; changing this string opens a different,
     * new database file.
     */
    public static final String DBname = " saved";
    public static final String Tablename = "SAVED_REMOTE";
    /**
     * Static, so the last Context passed to the Context constructor is shared by every record
     * built later with the five-field constructor.
     */
    public static Context ctx = null;
    public String remoteId;
    public String remoteName;
    public String remoteAreaName;
    public String device_id;
    /**
     * Written as 1 or 0 to a NUMERIC column and read back as true only when the stored value is
     * exactly 1.
     */
    public boolean isDeleteEnabled;
    String TAG = getClass().getName();

    public TV_SavedRemote(Context ctx) {
        super(ctx, DBname, null, DBvertion);
        this.ctx = ctx;

    }


    /**
     * Used by every query method to turn a row into an object; each result is itself a helper that
     * can save, update or delete its own row.
     */
    public TV_SavedRemote(String remoteId, String remoteName, String remoteAreaName, String device_id, boolean isDeleteEnabled) {
        super(ctx, DBname, null, DBvertion);
        this.remoteId = remoteId;
        this.remoteName = remoteName;
        this.remoteAreaName = remoteAreaName;
        this.device_id = device_id;
        this.isDeleteEnabled = isDeleteEnabled;
    }

    /**
     * Runs once, when the database file is first made. REMOTE_DB_SETTINGS starts with no rows;
     * RATE_SETTINGS starts with the one row that setIsRate and setIsClickedOk update.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // SAVED_REMOTE has no primary key or unique constraint, so nothing in the schema stops
            // two rows with the same remoteId; only save checks for one first.
            db.execSQL("CREATE TABLE `SAVED_REMOTE` (`remoteId` TEXT,`remote_Name` TEXT,`REMOTE_AREA_NAME` TEXT,`device_id` TEXT,`isDeleteEnabled` NUMERIC);");
            db.execSQL("CREATE TABLE `REMOTE_DB_SETTINGS` (`Version` NUMERIC);");
            db.execSQL("CREATE TABLE `RATE_SETTINGS` (`isClickedOk` NUMERIC,`isRated` NUMERIC);");
            db.execSQL("INSERT INTO `RATE_SETTINGS` VALUES (0, 0);");
            Log.e(getClass().getName(), "SavedRemote Database Created");
        } catch (SQLiteException e) {
            Log.e(getClass().getName(), e.getMessage().toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs the caller's complete SQL, binding args to a single ? placeholder; null or empty args
     * runs it with no bindings. The query must return all five SAVED_REMOTE columns, because a
     * missing column makes getColumnIndex return -1. Example: ("SELECT * FROM SAVED_REMOTE WHERE
     * device_id = ?", "3") gives one record per row for device 3.
     */
    public List<TV_SavedRemote> findWithQuery(String query, String args) {
        List<TV_SavedRemote> savedRemotes = new ArrayList<>();
        Log.e(TAG, "findWithQuery: " + this.getWritableDatabase().getVersion());
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;


        if (args != null && args.length() > 0) {
            cursor = db.rawQuery(query, new String[]{args});
        } else
            cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                savedRemotes.add(new TV_SavedRemote(
                        cursor.getString(cursor.getColumnIndex("remoteId")),
                        cursor.getString(cursor.getColumnIndex("remote_Name")),
                        cursor.getString(cursor.getColumnIndex("REMOTE_AREA_NAME")),
                        cursor.getString(cursor.getColumnIndex("device_id")),
                        cursor.getInt(cursor.getColumnIndex("isDeleteEnabled")) == 1));
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        cursor.close();

        for (TV_SavedRemote savedRemote : savedRemotes) {
            Log.e(getClass().getName(), savedRemote.remoteName);
        }
        return savedRemotes;
    }

    /**
     * Returns the first row whose remoteId equals the argument, or null when none matches; save
     * relies on that null to choose between update and insert.
     */
    public TV_SavedRemote findById(String query) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM SAVED_REMOTE WHERE remoteId = ?", new String[]{query});
        TV_SavedRemote savedRemote = null;
        try {
            // Only the first match is read, since the table allows duplicate remoteIds.
            if (cursor.moveToFirst()) {
                savedRemote = new TV_SavedRemote(
                        cursor.getString(cursor.getColumnIndex("remoteId")),
                        cursor.getString(cursor.getColumnIndex("remote_Name")),
                        cursor.getString(cursor.getColumnIndex("REMOTE_AREA_NAME")),
                        cursor.getString(cursor.getColumnIndex("device_id")),
                        cursor.getInt(cursor.getColumnIndex("isDeleteEnabled")) == 1);
            }
        } catch (SQLiteException e) {
            Log.e(getClass().getName(), e.getMessage().toString());
        }
        cursor.close();
        return savedRemote;
    }

    public String getId() {
        return remoteId;
    }

    /**
     * Reads every SAVED_REMOTE row in the order SQLite returns them; an empty table gives an empty
     * list, not null.
     */
    public List<TV_SavedRemote> listAll() {
        List<TV_SavedRemote> savedRemotes = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Log.e(TAG, "listAll: ");
        Cursor cursor = db.rawQuery("SELECT * FROM SAVED_REMOTE", null);
        try {
            while (cursor.moveToNext()) {
                TV_SavedRemote savedRemote = new TV_SavedRemote(
                        cursor.getString(cursor.getColumnIndex("remoteId")),
                        cursor.getString(cursor.getColumnIndex("remote_Name")),
                        cursor.getString(cursor.getColumnIndex("REMOTE_AREA_NAME")),
                        cursor.getString(cursor.getColumnIndex("device_id")),
                        cursor.getInt(cursor.getColumnIndex("isDeleteEnabled")) == 1
                );
                savedRemotes.add(savedRemote);
            }
        } catch (SQLiteException e) {
            Log.e(getClass().getName(), e.getMessage().toString());
        }
        cursor.close();
        return savedRemotes;
    }

    /**
     * Upserts by remoteId. If findById finds a row, all five columns of the rows with that id are
     * overwritten; otherwise a row is inserted only when all four string fields are non-null.
     * Example: calling save twice for id "7" updates one row rather than adding a second.
     */
    public void save() {
        if (findById(remoteId) != null) {
            //update
            Log.e(getClass().getName(), "update");
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("remoteId", remoteId);
            values.put("remote_Name", remoteName);
            values.put("REMOTE_AREA_NAME", remoteAreaName);
            values.put("device_id", device_id);
            values.put("isDeleteEnabled", isDeleteEnabled ? 1 : 0);
            db.update(Tablename, values, "remoteId=?", new String[]{remoteId});
        } else {
            if (remoteId != null && remoteName != null && device_id != null && remoteAreaName != null) {

                //insert
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("remoteId", remoteId);
                values.put("remote_Name", remoteName);
                values.put("REMOTE_AREA_NAME", remoteAreaName);
                values.put("device_id", device_id);
                values.put("isDeleteEnabled", isDeleteEnabled ? 1 : 0);
                db.insert(Tablename, null, values);
            }
        }
    }

    /**
     * Inserts without looking for an existing remoteId, so calling it for an id already stored
     * adds a second row, which findById's first-match lookup may not return.
     */
    public void insert() {
        if (remoteId != null && remoteName != null && device_id != null && remoteAreaName != null) {

            //insert
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("remoteId", remoteId);
            values.put("remote_Name", remoteName);
            values.put("REMOTE_AREA_NAME", remoteAreaName);
            values.put("device_id", device_id);
            values.put("isDeleteEnabled", isDeleteEnabled ? 1 : 0);
            db.insert(Tablename, null, values);
        }
    }

    /**
     * Rewrites all five columns, not just isDeleteEnabled, on every row whose remoteId matches;
     * when no row matches, nothing changes.
     */
    public void updateisDeleteEnabled() {
        Log.e(getClass().getName(), "update");
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("remoteId", remoteId);
        values.put("remote_Name", remoteName);
        values.put("REMOTE_AREA_NAME", remoteAreaName);
        values.put("device_id", device_id);
        values.put("isDeleteEnabled", isDeleteEnabled ? 1 : 0);
        db.update(Tablename, values, "remoteId=?", new String[]{remoteId});
    }

    /**
     * Matches on remote_Name rather than remoteId, so every saved remote with this name is
     * removed.
     */
    public void delete() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from SAVED_REMOTE where remote_Name = ?", new String[]{remoteName});
        Log.e(getClass().getName(), "Delete successfully");
    }

    /**
     * Reads Version from the first REMOTE_DB_SETTINGS row and returns 0 after an SQLiteException.
     * onCreate leaves this table empty, so insertRemoteDatabaseVersion must add a row before this
     * is read.
     */
    public int getRemoteDatabaseVersion() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM REMOTE_DB_SETTINGS", null);
        try {
            cursor.moveToFirst();
            int i = cursor.getInt(cursor.getColumnIndex("Version"));
            cursor.close();
            // Closes the helper's database; the next getWritableDatabase call reopens it.
            db.close();
            return i;
        } catch (SQLiteException e) {
            Log.e(getClass().getName(), e.getMessage().toString());
        }
        cursor.close();
        db.close();
        return 0;
    }

    /**
     * Sets Version on every row, but an empty table gets nothing written, so
     * insertRemoteDatabaseVersion has to run once first.
     */
    public void updateRemoteDatabaseVersion(int version) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put("Version", version);
        db.update("REMOTE_DB_SETTINGS", contentValue, null, null);
        db.close();
    }

    /**
     * Adds a new row on each call; calling it again leaves several rows, and
     * getRemoteDatabaseVersion reads only the first.
     */
    public void insertRemoteDatabaseVersion(int version) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put("Version", version);
        db.insert("REMOTE_DB_SETTINGS", null, contentValue);
        db.close();
    }

    /**
     * Maps isClickedOk to isRated from the first row only, using column positions 0 and 1 in their
     * creation order.
     */
    public HashMap<Integer, Integer> getRateConfig() {
        // Returns an empty map when the table has no rows; the row (0, 0) that onCreate inserts
        // yields {0=0}.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM RATE_SETTINGS", null);
        HashMap<Integer, Integer> Map = new HashMap<>();
        if (cursor.moveToFirst()) {
            Map.put(
                    cursor.getInt(0),
                    cursor.getInt(1)
            );
        }
        cursor.close();
        db.close();
        return Map;
    }

    /**
     * Updates every RATE_SETTINGS row; onCreate leaves one.
     */
    public void setIsRate(boolean isRate) {
        Log.e(getClass().getName(), "setIsRate: ");
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValue = new ContentValues();
        contentValue.put("isRated", isRate ? 1 : 0);
        db.update("RATE_SETTINGS", contentValue, null, null);
        db.close();
    }

    /**
     * Changes only isClickedOk and leaves isRated as it is. Example: on a fresh table,
     * setIsClickedOk(true) makes the row (1, 0), and getRateConfig then gives {1=0}.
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
