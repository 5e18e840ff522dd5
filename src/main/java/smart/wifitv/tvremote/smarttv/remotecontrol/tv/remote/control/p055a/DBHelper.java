/*
 * Keeps a single SQLite table of TV models, each row holding an integer id, a model name and four
 * text flags stored as the strings "true" or "false". Building the helper counts the rows and,
 * when there are fewer than the built-in default list holds, wipes the table and writes the
 * defaults back in one transaction. Reads go through two queries: a name search limited to rows
 * whose is_wifi flag is "true", and a lookup by id, and both turn each cursor row into a TvItem
 * the same way. The row count closes the database after reading, and later calls reopen it through
 * the helper.
 */
package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.p055a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Only onCreate assigns this; every other method asks the helper for a database handle instead
     * of reading it.
     */
    private SQLiteDatabase database;

    public DBHelper(Context context) {
        // A null cursor factory means default cursors. SQLiteOpenHelper compares this version
        // number with the one stored in the file, and a higher one runs onUpgrade the next time a
        // database is opened.
        super(context, "TVListDB", null, 1);
        // count2 is the first call that opens the database, so on a fresh install it triggers
        // onCreate before the count query runs. The default list holds 155 entries, so a new,
        // empty table (0 < 155) or one with missing rows is re-seeded, while a table with 155 or
        // more rows is left untouched.
        if(count2() < defaultTvList().size()){
            // saveAll clears the table again before inserting, so the ids from the default list
            // never collide with leftover rows.
            clearAll();
            saveAll(defaultTvList());
            Log.d("SifatLog","Database Uodated");
        }
    }

    /**
     * SQLiteOpenHelper calls this only when the database file is first created, and onUpgrade
     * calls it again after dropping the table; IF NOT EXISTS keeps a repeat run from failing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        database = db;
        // The flag columns are TEXT, so the queries below compare them with the string 'true', not
        // with a number.
        database.execSQL("CREATE TABLE IF NOT EXISTS tbl_TVList ( id INTEGER PRIMARY KEY, modal_name TEXT, is_wifi TEXT, is_ir TEXT, is_wifi_favourite TEXT, is_ir_favourite TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every row; the constructor's count check then finds fewer
        // rows than the default list and writes the defaults again within that same construction.
        db.execSQL("DROP TABLE IF EXISTS tbl_TVList");
        onCreate(db);
    }

    public Integer clearAll() {
        SQLiteDatabase db = getWritableDatabase();
        // The where clause "1" is true for every row, so the whole table is emptied and the return
        // value is the number of rows deleted, e.g. 155 right after seeding, or 0 for an empty
        // table.
        return db.delete("tbl_TVList", "1", null);
    }

    public List<TvItem> getTvList(String keywords) {

        SQLiteDatabase db = this.getReadableDatabase();
        // Only rows flagged is_wifi = 'true' are searched. The keywords are bound as a parameter
        // wrapped in % on both sides, so they can appear anywhere in the name; SQLite's LIKE
        // ignores ASCII letter case, so "roku" matches the five default Wi-Fi entries containing
        // "Roku", and an empty string matches every Wi-Fi row. A % or _ in the keywords acts as a
        // wildcard.
        Cursor res = db.rawQuery("SELECT * FROM tbl_TVList where is_wifi = 'true' AND modal_name like ? ORDER BY modal_name", new String[]{"%" + keywords + "%"});
        List tvList = new ArrayList();

        // Each row becomes a new TvItem, with columns looked up by name so the mapping does not
        // depend on the column order of SELECT *. No match leaves the list empty rather than null.
        while (res.moveToNext()) {

            TvItem tvItem = new TvItem();
            tvItem.ID = res.getString(res.getColumnIndex("id"));
            tvItem.modalName = res.getString(res.getColumnIndex("modal_name"));
            tvItem.isWifi = res.getString(res.getColumnIndex("is_wifi"));
            tvItem.isIR = res.getString(res.getColumnIndex("is_ir"));
            tvItem.isWifiFavourite = res.getString(res.getColumnIndex("is_wifi_favourite"));
            tvItem.isIrFavourite = res.getString(res.getColumnIndex("is_ir_favourite"));

            tvList.add(tvItem);
        }
        // Only the cursor is closed; the database stays open for the helper's later calls.
        res.close();
        return tvList;
    }

    public List<TvItem> getTvByID(String id) {

        SQLiteDatabase db = this.getReadableDatabase();
        // id is an INTEGER PRIMARY KEY, so the text argument is compared as an integer and at most
        // one row can match; an id not in the table, such as 147 with the defaults, yields an
        // empty list.
        Cursor res = db.rawQuery("SELECT * FROM tbl_TVList where id = ? ", new String[]{String.valueOf(id)});
        List tvList = new ArrayList();

        // Same row-to-TvItem mapping as getTvList but with no is_wifi filter, so IR-only rows can
        // be fetched here too.
        while (res.moveToNext()) {

            TvItem tvItem = new TvItem();
            tvItem.ID = res.getString(res.getColumnIndex("id"));
            tvItem.modalName = res.getString(res.getColumnIndex("modal_name"));
            tvItem.isWifi = res.getString(res.getColumnIndex("is_wifi"));
            tvItem.isIR = res.getString(res.getColumnIndex("is_ir"));
            tvItem.isWifiFavourite = res.getString(res.getColumnIndex("is_wifi_favourite"));
            tvItem.isIrFavourite = res.getString(res.getColumnIndex("is_ir_favourite"));

            tvList.add(tvItem);
        }
        res.close();
        return tvList;
    }

    public void saveAll(List<TvItem> tvList) {
        SQLiteDatabase db = getWritableDatabase();
        // The table's whole contents are replaced: every existing row is deleted before the items
        // are inserted.
        clearAll();
        // The inserts share one transaction and one commit instead of one per row; if an exception
        // escapes the loop, endTransaction runs without setTransactionSuccessful and rolls back
        // the inserts made so far.
        db.beginTransaction();
        try {
            // One ContentValues is reused; each pass overwrites all six keys, so nothing from the
            // previous item carries over.
            ContentValues values = new ContentValues();
            for (int i = 0; i < tvList.size(); i++) {
                // getID() must not return null, or toString throws and the inserts are rolled
                // back.
                String ID = tvList.get(i).getID().toString();
                String modalName = tvList.get(i).getModalName();
                String isWifi = tvList.get(i).isWifi();
                String isIR = tvList.get(i).isIR();
                String isWifiFavourite = tvList.get(i).isWifiFavourite();
                String isIrFavourite = tvList.get(i).isIrFavourite();

                values.put("id", ID);
                values.put("modal_name", modalName);
                values.put("is_wifi", isWifi);
                values.put("is_ir", isIR);
                values.put("is_wifi_favourite", isWifiFavourite);
                values.put("is_ir_favourite", isIrFavourite);

                // insert reports a failed row by returning -1 rather than throwing, so with two
                // items sharing id "5" the first is stored, the second is skipped, and the loop
                // goes on.
                db.insert("tbl_TVList", null, values);
            }
            // Without this mark endTransaction would discard every inserted row.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    public int count2() {

        int count = 0;
        // Opening the writable database here also creates or upgrades the table when needed, which
        // is why the constructor can call this before any other method.
        SQLiteDatabase db = getWritableDatabase();
        String sql = "SELECT count(*) from tbl_TVList";

        Cursor cursor = db.rawQuery(sql, null);
        // count(*) always yields exactly one row, so moveToFirst succeeds and column 0 holds the
        // total; an empty table gives 0.
        cursor.moveToFirst();

        count = cursor.getInt(0);

        cursor.close();

        // This closes the helper's shared database object; the next getReadableDatabase or
        // getWritableDatabase call opens a fresh one, so later methods still work.
        db.close();
        return count;
    }


    /**
     * Builds a new list from fixed seed data on each call; the constructor calls it twice, once
     * for the size check and once to save. Every entry starts with both favourite flags "false".
     */
    public List<TvItem> defaultTvList() {
        List tvList = new ArrayList();
        // IDs 1 to 22 are Wi-Fi entries, with is_wifi "true" and is_ir "false", so getTvList finds
        // them.
        tvList.add(new TvItem("1", "SONY Bravia TV - Android", "true", "false", "false", "false"));
        tvList.add(new TvItem("2", "LG Smart TV", "true", "false", "false", "false"));
        tvList.add(new TvItem("3", "TCL TV - Android", "true", "false", "false", "false"));
        tvList.add(new TvItem("4", "TCL TV - Roku", "true", "false", "false", "false"));
        tvList.add(new TvItem("5", "SHARP Aquos - Android", "true", "false", "false", "false"));
        tvList.add(new TvItem("6", "SHARP Aquos - Roku", "true", "false", "false", "false"));
        tvList.add(new TvItem("7", "Hisense TV - Roku", "true", "false", "false", "false"));
        tvList.add(new TvItem("8", "Insignia TV - Roku", "true", "false", "false", "false"));
        tvList.add(new TvItem("9", "Roku Express + Roku Media Player", "true", "false", "false", "false"));
        tvList.add(new TvItem("10", "PHILIPS TV - Android", "true", "false", "false", "false"));
        tvList.add(new TvItem("11", "Arcelik TV - Android", "true", "false", "false", "false"));
        tvList.add(new TvItem("12", "Vestel TV - Android", "true", "false", "false", "false"));
        tvList.add(new TvItem("13", "KAON 4K - Android", "true", "false", "false", "false"));
        tvList.add(new TvItem("14", "Razor Forge TV - Android", "true", "false", "false", "false"));
        tvList.add(new TvItem("15", "LeEco - Android", "true", "false", "false", "false"));
        tvList.add(new TvItem("16", "Google Nexus - Android", "true", "false", "false", "false"));
        tvList.add(new TvItem("17", "Xiomi Mi Box - Android", "true", "false", "false", "false"));
        tvList.add(new TvItem("18", "LMT TV iekārta - Android", "true", "false", "false", "false"));
        tvList.add(new TvItem("19", "Nvidia Shield - Android", "true", "false", "false", "false"));
        tvList.add(new TvItem("20", "FreeBox Mini 4K - Android", "true", "false", "false", "false"));
        tvList.add(new TvItem("21", "Tsuyata Stick - Android", "true", "false", "false", "false"));
        tvList.add(new TvItem("22", "LEONET LifeStick - Android", "true", "false", "false", "false"));

        // IDs 51 to 184 are IR-only entries with is_wifi "false", which getTvList skips; 147 is
        // not used, so this block adds 133 rows and the whole list holds 155.
        tvList.add(new TvItem("51", "Acer", "false", "true", "false", "false"));
        tvList.add(new TvItem("52", "Admiral", "false", "true", "false", "false"));
        tvList.add(new TvItem("53", "Aiwa", "false", "true", "false", "false"));
        tvList.add(new TvItem("54", "Akai", "false", "true", "false", "false"));
        tvList.add(new TvItem("55", "Alba", "false", "true", "false", "false"));
        tvList.add(new TvItem("56", "AOC", "false", "true", "false", "false"));
        tvList.add(new TvItem("57", "Apex", "false", "true", "false", "false"));
        tvList.add(new TvItem("58", "ASUS", "false", "true", "false", "false"));
        tvList.add(new TvItem("59", "Atec", "false", "true", "false", "false"));
        tvList.add(new TvItem("60", "Atlanta DTH/STB", "false", "true", "false", "false"));
        tvList.add(new TvItem("61", "AudioSonic", "false", "true", "false", "false"));
        tvList.add(new TvItem("62", "AudioVox", "false", "true", "false", "false"));
        tvList.add(new TvItem("63", "Bahun", "false", "true", "false", "false"));
        tvList.add(new TvItem("64", "BBK", "false", "true", "false", "false"));
        tvList.add(new TvItem("65", "Beko", "false", "true", "false", "false"));
        tvList.add(new TvItem("66", "BGH", "false", "true", "false", "false"));
        tvList.add(new TvItem("67", "Blaupunkt", "false", "true", "false", "false"));
        tvList.add(new TvItem("68", "Broksonic", "false", "true", "false", "false"));
        tvList.add(new TvItem("69", "Bush", "false", "true", "false", "false"));
        tvList.add(new TvItem("70", "CCE", "false", "true", "false", "false"));
        tvList.add(new TvItem("71", "Changhong", "false", "true", "false", "false"));
        tvList.add(new TvItem("72", "Challenger STB", "false", "true", "false", "false"));
        tvList.add(new TvItem("73", "Challenger TV", "false", "true", "false", "false"));
        tvList.add(new TvItem("74", "Coby", "false", "true", "false", "false"));
        tvList.add(new TvItem("75", "Colby", "false", "true", "false", "false"));
        tvList.add(new TvItem("76", "Comcast STB", "false", "true", "false", "false"));
        tvList.add(new TvItem("77", "Condor", "false", "true", "false", "false"));
        tvList.add(new TvItem("78", "Continental", "false", "true", "false", "false"));
        tvList.add(new TvItem("79", "Daewoo", "false", "true", "false", "false"));
        tvList.add(new TvItem("80", "Dell", "false", "true", "false", "false"));
        tvList.add(new TvItem("81", "Denon", "false", "true", "false", "false"));
        tvList.add(new TvItem("82", "Dick Smith", "false", "true", "false", "false"));
        tvList.add(new TvItem("83", "Durabrand", "false", "true", "false", "false"));
        tvList.add(new TvItem("84", "Dynex", "false", "true", "false", "false"));
        tvList.add(new TvItem("85", "Ecco", "false", "true", "false", "false"));
        tvList.add(new TvItem("86", "EchoStar STB", "false", "true", "false", "false"));
        tvList.add(new TvItem("87", "Elekta", "false", "true", "false", "false"));
        tvList.add(new TvItem("88", "Element", "false", "true", "false", "false"));
        tvList.add(new TvItem("89", "Emerson", "false", "true", "false", "false"));
        tvList.add(new TvItem("90", "Fujitsu", "false", "true", "false", "false"));
        tvList.add(new TvItem("91", "Funai", "false", "true", "false", "false"));
        tvList.add(new TvItem("92", "GoldMaster STB", "false", "true", "false", "false"));
        tvList.add(new TvItem("93", "GoldStar", "false", "true", "false", "false"));
        tvList.add(new TvItem("94", "Grundig", "false", "true", "false", "false"));
        tvList.add(new TvItem("95", "Haier", "false", "true", "false", "false"));
        tvList.add(new TvItem("96", "Hisense", "false", "true", "false", "false"));
        tvList.add(new TvItem("97", "Hitachi", "false", "true", "false", "false"));
        tvList.add(new TvItem("98", "Horizon STB", "false", "true", "false", "false"));
        tvList.add(new TvItem("99", "Humax", "false", "true", "false", "false"));
        tvList.add(new TvItem("100", "Hyundai", "false", "true", "false", "false"));
        tvList.add(new TvItem("101", "Ilo", "false", "true", "false", "false"));
        tvList.add(new TvItem("102", "Insignia", "false", "true", "false", "false"));
        tvList.add(new TvItem("103", "ISymphony", "false", "true", "false", "false"));
        tvList.add(new TvItem("104", "Jensen", "false", "true", "false", "false"));
        tvList.add(new TvItem("105", "JVC", "false", "true", "false", "false"));
        tvList.add(new TvItem("106", "Kendo", "false", "true", "false", "false"));
        tvList.add(new TvItem("107", "Kogan", "false", "true", "false", "false"));
        tvList.add(new TvItem("108", "Kolin", "false", "true", "false", "false"));
        tvList.add(new TvItem("109", "Konka", "false", "true", "false", "false"));
        tvList.add(new TvItem("110", "LG", "false", "true", "false", "false"));
        tvList.add(new TvItem("111", "Logik", "false", "true", "false", "false"));
        tvList.add(new TvItem("112", "Loewe", "false", "true", "false", "false"));
        tvList.add(new TvItem("113", "Magnavox", "false", "true", "false", "false"));
        tvList.add(new TvItem("114", "Mascom", "false", "true", "false", "false"));
        tvList.add(new TvItem("115", "Medion STB", "false", "true", "false", "false"));
        tvList.add(new TvItem("116", "Medion TV", "false", "true", "false", "false"));
        tvList.add(new TvItem("117", "Micromax", "false", "true", "false", "false"));
        tvList.add(new TvItem("118", "Mitsai", "false", "true", "false", "false"));
        tvList.add(new TvItem("119", "Mitsubishi", "false", "true", "false", "false"));
        tvList.add(new TvItem("120", "Mystery", "false", "true", "false", "false"));
        tvList.add(new TvItem("121", "NEC", "false", "true", "false", "false"));
        tvList.add(new TvItem("122", "Next STB", "false", "true", "false", "false"));
        tvList.add(new TvItem("123", "Nexus", "false", "true", "false", "false"));
        tvList.add(new TvItem("124", "NFusion STB", "false", "true", "false", "false"));
        tvList.add(new TvItem("125", "Nikai", "false", "true", "false", "false"));
        tvList.add(new TvItem("126", "Niko", "false", "true", "false", "false"));
        tvList.add(new TvItem("127", "Noblex", "false", "true", "false", "false"));
        tvList.add(new TvItem("128", "OKI", "false", "true", "false", "false"));
        tvList.add(new TvItem("129", "Olevia", "false", "true", "false", "false"));
        tvList.add(new TvItem("130", "Onida", "false", "true", "false", "false"));
        tvList.add(new TvItem("131", "Orange STB", "false", "true", "false", "false"));
        tvList.add(new TvItem("132", "Orion", "false", "true", "false", "false"));
        tvList.add(new TvItem("133", "Palsonic", "false", "true", "false", "false"));
        tvList.add(new TvItem("134", "Panasonic", "false", "true", "false", "false"));
        tvList.add(new TvItem("135", "Philco", "false", "true", "false", "false"));
        tvList.add(new TvItem("136", "PHILIPS", "false", "true", "false", "false"));
        tvList.add(new TvItem("137", "Pioneer", "false", "true", "false", "false"));
        tvList.add(new TvItem("138", "Polaroid", "false", "true", "false", "false"));
        tvList.add(new TvItem("139", "Polytron", "false", "true", "false", "false"));
        tvList.add(new TvItem("140", "Prima", "false", "true", "false", "false"));
        tvList.add(new TvItem("141", "Promac", "false", "true", "false", "false"));
        tvList.add(new TvItem("142", "Proscan", "false", "true", "false", "false"));
        tvList.add(new TvItem("143", "RCA", "false", "true", "false", "false"));
        tvList.add(new TvItem("144", "Reliance STB", "false", "true", "false", "false"));
        tvList.add(new TvItem("145", "Rubin", "false", "true", "false", "false"));
        tvList.add(new TvItem("146", "Saba", "false", "true", "false", "false"));
        tvList.add(new TvItem("148", "Sansui", "false", "true", "false", "false"));
        tvList.add(new TvItem("149", "Sanyo", "false", "true", "false", "false"));
        tvList.add(new TvItem("150", "Scott", "false", "true", "false", "false"));
        tvList.add(new TvItem("151", "SEG", "false", "true", "false", "false"));
        tvList.add(new TvItem("152", "Seiki", "false", "true", "false", "false"));
        tvList.add(new TvItem("153", "SHARP", "false", "true", "false", "false"));
        tvList.add(new TvItem("154", "Shivaki", "false", "true", "false", "false"));
        tvList.add(new TvItem("155", "Singer", "false", "true", "false", "false"));
        tvList.add(new TvItem("156", "Sinotec", "false", "true", "false", "false"));
        tvList.add(new TvItem("157", "Skyworth", "false", "true", "false", "false"));
        tvList.add(new TvItem("158", "Soniq", "false", "true", "false", "false"));
        tvList.add(new TvItem("159", "SONY", "false", "true", "false", "false"));
        tvList.add(new TvItem("160", "Supra", "false", "true", "false", "false"));
        tvList.add(new TvItem("161", "Sylvania", "false", "true", "false", "false"));
        tvList.add(new TvItem("162", "Symphonic", "false", "true", "false", "false"));
        tvList.add(new TvItem("163", "TataSKY STB", "false", "true", "false", "false"));
        tvList.add(new TvItem("164", "TelStar STB", "false", "true", "false", "false"));
        tvList.add(new TvItem("165", "TCL", "false", "true", "false", "false"));
        tvList.add(new TvItem("166", "Teac", "false", "true", "false", "false"));
        tvList.add(new TvItem("167", "Technika", "false", "true", "false", "false"));
        tvList.add(new TvItem("168", "Telefunken", "false", "true", "false", "false"));
        tvList.add(new TvItem("169", "Thomson", "false", "true", "false", "false"));
        tvList.add(new TvItem("170", "Toshiba", "false", "true", "false", "false"));
        tvList.add(new TvItem("171", "Venturer", "false", "true", "false", "false"));
        tvList.add(new TvItem("172", "Veon", "false", "true", "false", "false"));
        tvList.add(new TvItem("173", "Vestel", "false", "true", "false", "false"));
        tvList.add(new TvItem("174", "Videocon", "false", "true", "false", "false"));
        tvList.add(new TvItem("175", "Videocon STB", "false", "true", "false", "false"));
        tvList.add(new TvItem("176", "Viore", "false", "true", "false", "false"));
        tvList.add(new TvItem("177", "Vivax", "false", "true", "false", "false"));
        tvList.add(new TvItem("178", "Vizio", "false", "true", "false", "false"));
        tvList.add(new TvItem("179", "VU", "false", "true", "false", "false"));
        tvList.add(new TvItem("180", "UMC", "false", "true", "false", "false"));
        tvList.add(new TvItem("181", "Wansa", "false", "true", "false", "false"));
        tvList.add(new TvItem("182", "Westinghouse", "false", "true", "false", "false"));
        tvList.add(new TvItem("183", "Wharfedale", "false", "true", "false", "false"));
        tvList.add(new TvItem("184", "Zenith", "false", "true", "false", "false"));
        // The list size, 155, is the threshold the constructor compares the stored row count
        // against; adding or removing entries here moves that threshold.
        return tvList;
    }
}
