/*
 * Stores favourite TV entries in a separate database, FavouriteDB, whose one table has the same
 * six columns as the TV list table. Writes go through insert, which first deletes any row with the
 * same id and then adds the new one, so each id appears at most once. Reads search by name or
 * fetch by id and map each row to a TvItem the way the TV list helper does.
 */
package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.p055a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class FavouriteDBHelper extends SQLiteOpenHelper {

    /**
     * Assigned only in onCreate; the other methods get their handle from the helper.
     */
    private SQLiteDatabase database;

    public FavouriteDBHelper(Context context) {
        // Unlike DBHelper, nothing is seeded here, so a new table starts empty.
        super(context,  "FavouriteDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        database = db;
        database.execSQL("CREATE TABLE IF NOT EXISTS tbl_Favourite ( id INTEGER PRIMARY KEY, modal_name TEXT, is_wifi TEXT, is_ir TEXT, is_wifi_favourite TEXT, is_ir_favourite TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops every saved favourite.
        db.execSQL("DROP TABLE IF EXISTS tbl_Favourite");
        onCreate(db);
    }

    /**
     * Returns true whatever the insert's result.
     */
    public boolean insert( String ID , String modalName, String isWifi, String isIR, String isWifiFavourite, String isIrFavourite) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("id", ID);
        contentValues.put("modal_name", modalName);
        contentValues.put("is_wifi", isWifi);
        contentValues.put("is_ir", isIR);
        contentValues.put("is_wifi_favourite", isWifiFavourite);
        contentValues.put("is_ir_favourite", isIrFavourite);

        // Deleting the old row first turns the insert into a replace: calling insert("5", ...)
        // twice leaves one row holding the second call's values, where a plain insert would have
        // failed on the duplicate primary key.
        deleteById(ID);

        db.insert("tbl_Favourite", null, contentValues);
        return true;
    }

    public List<TvItem> searchByModalName(String modalName) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Unlike DBHelper.getTvList there is no is_wifi filter, so Wi-Fi and IR favourites both
        // match. The name is wrapped in % for a substring match, and an empty string returns every
        // row, sorted by name.
        Cursor res = db.rawQuery("SELECT * FROM tbl_Favourite where modal_name like ? ORDER BY  modal_name", new String[]{"%" + modalName + "%"});
        List tvList = new ArrayList();
        while (res.moveToNext()) {
            TvItem tvItem = new TvItem();
            tvItem.ID = res.getString(res.getColumnIndex("id"));
            tvItem.modalName = res.getString(res.getColumnIndex("modal_name"));
            tvItem.isWifi = res.getString(res.getColumnIndex("is_wifi"));
            tvItem.isIR = res.getString(res.getColumnIndex("is_ir"));
            tvItem.isWifiFavourite = res.getString(res.getColumnIndex("is_wifi_favourite"));
            tvItem.isIrFavourite = res.getString(res.getColumnIndex("is_ir_favourite"));
            String isWifiFavourite = res.getString(res.getColumnIndex("is_wifi_favourite"));
            String isIrFavourite = res.getString(res.getColumnIndex("is_ir_favourite"));
            tvList.add(tvItem);

            if (isWifiFavourite.matches("true")) {

            } else if (isIrFavourite.matches("true")) {

            }
        }
        res.close();
        return tvList;
    }

    public List<TvItem> getById(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // id is the primary key, so at most one row comes back and the ORDER BY has no effect; an
        // unknown id gives an empty list.
        Cursor res = db.rawQuery("SELECT * FROM tbl_Favourite where id = ? ORDER BY  modal_name", new String[]{String.valueOf(id)});
        List tvList = new ArrayList();
        while (res.moveToNext()) {
            TvItem tvItem = new TvItem();
            tvItem.ID = res.getString(res.getColumnIndex("id"));
            tvItem.modalName = res.getString(res.getColumnIndex("modal_name"));
            tvItem.isWifi = res.getString(res.getColumnIndex("is_wifi"));
            tvItem.isIR = res.getString(res.getColumnIndex("is_ir"));
            tvItem.isWifiFavourite = res.getString(res.getColumnIndex("is_wifi_favourite"));
            tvItem.isIrFavourite = res.getString(res.getColumnIndex("is_ir_favourite"));
            String isWifiFavourite = res.getString(res.getColumnIndex("is_wifi_favourite"));
            String isIrFavourite = res.getString(res.getColumnIndex("is_ir_favourite"));
            tvList.add(tvItem);

            if (isWifiFavourite.matches("true")) {

            } else if (isIrFavourite.matches("true")) {

            }
        }
        res.close();
        return tvList;
    }

    public Integer deleteById(String id) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the number of rows removed: 1 when the id existed, 0 otherwise.
        return db.delete("tbl_Favourite", "id = ?", new String[]{id});
    }

}
