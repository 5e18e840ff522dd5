/*
 * Reads an encrypted SQLCipher database of devices, brands and per-device remotes, and maps each
 * result row onto the app's model classes. Callers move from a device, to the brands linked to
 * that device through the brand_device table, to the remotes stored for that device and brand, and
 * then to a single remote fetched by its id alone. Each query method opens the database with the
 * passphrase from ut_PackageProtection.getKey(), walks a cursor into a list or a single value, and
 * closes the cursor. Any exception is printed and becomes a null return, so callers must tell null
 * (failure, or for brands, no links) apart from an empty list (no matching rows).
 */
package com.ut.remotecontrolfortv.Utils;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.ut.protectionlib.ut_PackageProtection;
import com.ut.remotecontrolfortv.Models.RemoteCodes.TV_AcRemote;
import com.ut.remotecontrolfortv.Models.RemoteCodes.TV_AmplifierRemote;
import com.ut.remotecontrolfortv.Models.RemoteCodes.TV_DvdRemote;
import com.ut.remotecontrolfortv.Models.RemoteCodes.TV_ProjectorRemote;
import com.ut.remotecontrolfortv.Models.RemoteCodes.TV_StbSatelliteRemote;
import com.ut.remotecontrolfortv.Models.TV_Brand;
import com.ut.remotecontrolfortv.Models.TV_Device;
import com.ut.remotecontrolfortv.Models.TV_TvRemote;
import com.ut.remotecontrolfortv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Builds on SQLCipher's SQLiteOpenHelper, so the database file is only readable through
 * getWritableDatabase(passphrase). The methods below only run SELECT queries, and none of them
 * writes rows. The tables and columns they name are expected to exist in the file already, because
 * the query methods never create them.
 */
public class TV_DatabaseUtil extends SQLiteOpenHelper {
    /**
     * Passed to the helper constructor; SQLiteOpenHelper compares it with the version stored in
     * the file to decide whether to call onCreate or onUpgrade when the database is first opened.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * File name handed to SQLiteOpenHelper, which resolves it inside the app's private databases
     * directory.
     */
    private static final String DATABASE_NAME = "remotetv";

    /**
     * The device table holds one row per device kind; its key column ID is also the key column
     * read from the brand table, which is why one constant serves both.
     */
    private static final String DEVICE_TABLE = "device";
    private static final String ID = "id";
    private static final String DEVICE_NAME = "device_name";

    private static final String BRAND_TABLE = "brand";
    /**
     * Column of the brand_device link table that points at brand.id; the brand table's own key
     * column is ID, not this name.
     */
    private static final String BRAND_ID = "brand_id";
    private static final String BRAND_NAME = "brand_name";

    /**
     * Link table pairing a device_id with a brand_id. One row per pairing, so a brand sold for
     * several device kinds appears once per kind.
     */
    private static final String BRAND_DEVICE_TABLE = "brand_device";

    /**
     * Every remote table shares the columns id, brand_id and device_id, plus one text column per
     * button. The set of button columns differs per table and must match the names read in the
     * matching getter below.
     */
    private static final String TV_REMOTE_TABLE = "tv_remote";
    private static final String AC_REMOTE_TABLE = "ac_remote";
    private static final String DVD_REMOTE_TABLE = "dvd_remote";
    private static final String AMPLIFIER_REMOTE_TABLE = "amplifier_remote";
    private static final String STB_SATELLITE_REMOTE_TABLE = "stb_remote";
    private static final String PROJECTOR_REMOTE_TABLE = "projector_remote";

    /**
     * A null cursor factory selects the default cursor. Nothing is opened here; the file is opened
     * and, if needed, created on the first getWritableDatabase call made by a query method.
     */
    public TV_DatabaseUtil(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // Returns the first device row, or null if there is none or the query fails.
    public TV_Device getDevices() {
        try {
            // The string from ut_PackageProtection.getKey() is the SQLCipher passphrase. Every
            // query method opens the database through this same call, so a wrong or changed key
            // makes each of them fail inside its try block and return null.
            SQLiteDatabase db = this.getWritableDatabase(ut_PackageProtection.getKey());
            Cursor cursor = db.query(DEVICE_TABLE, new String[]{ID, DEVICE_NAME}, null, null, null, null, null);
            ArrayList<TV_Device> devices = new ArrayList<>();
            TV_Device device;
            // Reads every device row even though only the first one is returned, so the Log.e
            // count below reflects the whole table.
            while (cursor.moveToNext()) {
                device = new TV_Device();
                device.id = cursor.getInt(cursor.getColumnIndex(ID));
                device.deviceName = cursor.getString(cursor.getColumnIndex(DEVICE_NAME));
                // This method maps only the name "tv" (case-insensitively) to an icon; any other
                // non-empty name gets 0. A null or empty name skips both assignments, leaving
                // imageId at whatever TV_Device starts with. getDevice(int) below holds the fuller
                // name-to-icon mapping.
                if (device.deviceName != null && !device.deviceName.isEmpty()) {
                    if (device.deviceName.equalsIgnoreCase("tv")) {
                        device.imageId = R.drawable.tv_ic_tv;
                    } else {
                        device.imageId = 0;
                    }
                }
                // The device is added whether or not an icon was assigned, so row order and count
                // match the cursor.
                devices.add(device);
            }
            cursor.close();
            // The database handle is closed here after the cursor; the next call to any query
            // method reopens it through getWritableDatabase with the passphrase.
            db.close();
            Log.e(getClass().getName(), "getDevices: " + devices.size());
            // On an empty device table devices.get(0) throws IndexOutOfBoundsException at this
            // line, before the return. The catch block then turns that into the null result.
            Log.e(getClass().getName(), "getDevices: " + devices.get(0).deviceName);
            // Only the first row in the cursor's order is returned. The query has no ORDER BY, so
            // "first" is whatever order SQLite yields for the table scan.
            return devices.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns every brand in the table, unsorted and with names exactly as stored. It is not
     * filtered by device; compare getBrands(int), which lowercases and sorts.
     */
    public ArrayList<TV_Brand> getBrands() {
        try {
            SQLiteDatabase db = this.getWritableDatabase(ut_PackageProtection.getKey());
            Cursor cursor = db.query(BRAND_TABLE, new String[]{ID, BRAND_NAME}, null, null, null, null, null);
            ArrayList<TV_Brand> brands = new ArrayList<>();
            TV_Brand brand;
            while (cursor.moveToNext()) {
                brand = new TV_Brand();
                // Reads the shared ID column and the brand_name column for each row. Both are
                // looked up by name, so column order in the table does not matter.
                brand.id = cursor.getInt(cursor.getColumnIndex(ID));
                brand.brandName = cursor.getString(cursor.getColumnIndex(BRAND_NAME));
                brands.add(brand);
            }
            cursor.close();
            // An empty brand table gives an empty list; null comes back only when opening or
            // querying throws.
            return brands;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Two steps: first checks whether the brand_device table links any brand to deviceId, then
     * runs a join to load those brands. Names are lowercased and sorted case-insensitively.
     * Returns null both when no link exists and on any exception, so a null result does not by
     * itself mean failure.
     */
    public ArrayList<TV_Brand> getBrands(int deviceId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase(ut_PackageProtection.getKey());
            // Here deviceId is bound through the "?" selection argument as its decimal string. For
            // example, 3 becomes "3" and matches rows with device_id = 3.
            Cursor cursor = db.query(BRAND_DEVICE_TABLE, new String[]{BRAND_ID}, "device_id" + "=?", new String[]{String.valueOf(deviceId)}, null, null, null);
            StringBuilder brandIDs = new StringBuilder();
            while (cursor.moveToNext()) {
                // Builds a comma-joined id list without a leading comma. Rows with brand ids 4
                // then 9 give "4", then "4,9".
                if (brandIDs.length() > 0)
                    brandIDs.append(",");
                brandIDs.append(String.valueOf(cursor.getInt(cursor.getColumnIndex(BRAND_ID))));
            }
            cursor.close();
            // The joined string is only tested for length. It decides whether the join query runs
            // at all; the join below selects brands again by device_id and does not use these ids.
            if (brandIDs.length() > 0) {
                try {
                    // Opens the database a second time with the same passphrase. SQLiteOpenHelper
                    // hands back its already open database if one is cached, so this does not
                    // require the first handle to be closed.
                    SQLiteDatabase database = this.getWritableDatabase(ut_PackageProtection.getKey());
                    ArrayList<TV_Brand> brands = new ArrayList<>();
                    // deviceId is an int, so concatenating it yields only digits. The join returns
                    // one row per brand_device pairing for this device, so a brand linked twice to
                    // the same device appears twice in the list.
                    String query = "SELECT brand.id,brand.brand_name FROM brand INNER JOIN brand_device on brand.id = brand_device.brand_id WHERE brand_device.device_id =" + deviceId + " ORDER BY brand.brand_name ASC";
                    Cursor brandCursor = database.rawQuery(query, null);
                    while (brandCursor.moveToNext()) {
                        TV_Brand brand;
                        brand = new TV_Brand();
                        brand.id = brandCursor.getInt(brandCursor.getColumnIndex(ID));
                        // Names are lowercased before sorting and stored lowercased in the result.
                        // A null brand_name would throw NullPointerException here, which sends the
                        // whole call to the inner catch and a null return.
                        brand.brandName = brandCursor.getString(brandCursor.getColumnIndex(BRAND_NAME)).toLowerCase();
                        brands.add(brand);
                    }
                    // Re-sorts after the SQL ORDER BY, which compares raw stored text. For stored
                    // names "Sony", "LG", "akai", SQL order gives "LG", "Sony", "akai", while the
                    // lowercased names sort here to "akai", "lg", "sony".
                    Collections.sort(brands, new Comparator<TV_Brand>() {
                        @Override
                        public int compare(TV_Brand lhs, TV_Brand rhs) {
                            return lhs.brandName.compareToIgnoreCase(rhs.brandName);
                        }
                    });
                    brandCursor.close();
                    return brands;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures in the join step are caught separately but end the same way as the
                    // outer catch: the stack trace is printed and null is returned.
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads TV remotes for one device and brand. A remoteId of 0 means "all remotes of this brand
     * for this device", ordered by id; any other value adds id = remoteId, so the list holds at
     * most the rows with that id. All three ids are ints, so they are concatenated as plain
     * digits.
     */
    public ArrayList<TV_TvRemote> getTVRemotes(int deviceId, int brandId, int remoteId) {
        ArrayList<TV_TvRemote> sampleData = new ArrayList<>();
        String query;
        try {
            SQLiteDatabase db = this.getWritableDatabase(ut_PackageProtection.getKey());
            // A remoteId of 0 is the sentinel for "no id filter". Because of this, a stored remote
            // whose id is 0 can never be fetched alone through this branch.
            if (remoteId != 0) {
                query = "SELECT * FROM " + TV_REMOTE_TABLE + " WHERE device_id = " + deviceId + " AND brand_id = " + brandId + " AND id = " + remoteId + " ORDER BY id ASC";
            } else {
                query = "SELECT * FROM " + TV_REMOTE_TABLE + " WHERE device_id = " + deviceId + " AND brand_id = " + brandId + " ORDER BY id ASC";
            }
            // Logs the full SQL text and, next, the cursor's row count through Log.e. getCount
            // runs the query to completion before the loop starts.
            Log.e(getClass().getName(), "getTVRemotes: " + query);
            Cursor cursor = db.rawQuery(query, null);
            Log.e(getClass().getName(), "getTVRemotes: row count " + cursor.getCount());
            while (cursor.moveToNext()) {
                // Arguments are positional and must follow the TV_TvRemote constructor order, not
                // the table's column order. Swapping two getString calls silently moves one
                // button's code into another field. Every column, including id, brand_id and
                // device_id, is read as a String.
                sampleData.add(new TV_TvRemote(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("power")),
                        cursor.getString(cursor.getColumnIndex("tvav")),
                        cursor.getString(cursor.getColumnIndex("chplus")),
                        cursor.getString(cursor.getColumnIndex("chminus")),
                        cursor.getString(cursor.getColumnIndex("volplus")),
                        cursor.getString(cursor.getColumnIndex("volminus")),
                        cursor.getString(cursor.getColumnIndex("up")),
                        cursor.getString(cursor.getColumnIndex("down")),
                        cursor.getString(cursor.getColumnIndex("left")),
                        cursor.getString(cursor.getColumnIndex("right")),
                        cursor.getString(cursor.getColumnIndex("ok")),
                        cursor.getString(cursor.getColumnIndex("swap")),
                        cursor.getString(cursor.getColumnIndex("info")),
                        cursor.getString(cursor.getColumnIndex("mute")),
                        cursor.getString(cursor.getColumnIndex("one")),
                        cursor.getString(cursor.getColumnIndex("two")),
                        cursor.getString(cursor.getColumnIndex("three")),
                        cursor.getString(cursor.getColumnIndex("four")),
                        cursor.getString(cursor.getColumnIndex("five")),
                        cursor.getString(cursor.getColumnIndex("six")),
                        cursor.getString(cursor.getColumnIndex("seven")),
                        cursor.getString(cursor.getColumnIndex("eight")),
                        cursor.getString(cursor.getColumnIndex("nine")),
                        cursor.getString(cursor.getColumnIndex("zero")),
                        cursor.getString(cursor.getColumnIndex("menu")),
                        cursor.getString(cursor.getColumnIndex("exit")),
                        cursor.getString(cursor.getColumnIndex("brand_id")),
                        cursor.getString(cursor.getColumnIndex("device_id"))));
            }
            cursor.close();
            // No matching rows gives an empty list. Null is returned only when opening the
            // database, the query or a column read throws.
            return sampleData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same shape as getTVRemotes, but reads the stb_remote table; remoteId 0 again means every
     * remote for the given device and brand, ordered by id.
     */
    public ArrayList<TV_StbSatelliteRemote> getSTBRemotes(int deviceId, int brandId, int remoteId) {
        ArrayList<TV_StbSatelliteRemote> sampleData = new ArrayList<>();
        String query;
        try {
            SQLiteDatabase db = this.getWritableDatabase(ut_PackageProtection.getKey());
            if (remoteId != 0) {
                query = "SELECT * FROM " + STB_SATELLITE_REMOTE_TABLE + " WHERE device_id = " + deviceId + " AND brand_id = " + brandId + " AND id = " + remoteId + " ORDER BY id ASC";
            } else {
                query = "SELECT * FROM " + STB_SATELLITE_REMOTE_TABLE + " WHERE device_id = " + deviceId + " AND brand_id = " + brandId + " ORDER BY id ASC";
            }
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                // The constructor order for TV_StbSatelliteRemote puts "ok" last, after brand_id
                // and device_id, unlike the TV remote. Keep this order in step with that
                // constructor when columns change.
                sampleData.add(new TV_StbSatelliteRemote(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("power")),
                        cursor.getString(cursor.getColumnIndex("one")),
                        cursor.getString(cursor.getColumnIndex("two")),
                        cursor.getString(cursor.getColumnIndex("three")),
                        cursor.getString(cursor.getColumnIndex("four")),
                        cursor.getString(cursor.getColumnIndex("five")),
                        cursor.getString(cursor.getColumnIndex("six")),
                        cursor.getString(cursor.getColumnIndex("seven")),
                        cursor.getString(cursor.getColumnIndex("eight")),
                        cursor.getString(cursor.getColumnIndex("nine")),
                        cursor.getString(cursor.getColumnIndex("zero")),
                        cursor.getString(cursor.getColumnIndex("menu")),
                        cursor.getString(cursor.getColumnIndex("up")),
                        cursor.getString(cursor.getColumnIndex("down")),
                        cursor.getString(cursor.getColumnIndex("left")),
                        cursor.getString(cursor.getColumnIndex("right")),
                        cursor.getString(cursor.getColumnIndex("chplus")),
                        cursor.getString(cursor.getColumnIndex("chminus")),
                        cursor.getString(cursor.getColumnIndex("volplus")),
                        cursor.getString(cursor.getColumnIndex("volminus")),
                        cursor.getString(cursor.getColumnIndex("mute")),
                        cursor.getString(cursor.getColumnIndex("play")),
                        cursor.getString(cursor.getColumnIndex("pause")),
                        cursor.getString(cursor.getColumnIndex("stop")),
                        cursor.getString(cursor.getColumnIndex("exit")),
                        cursor.getString(cursor.getColumnIndex("swap")),
                        cursor.getString(cursor.getColumnIndex("brand_id")),
                        cursor.getString(cursor.getColumnIndex("device_id")),
                        cursor.getString(cursor.getColumnIndex("ok"))));
            }
            // Cursor is closed only on the normal path. The result is an empty list when the
            // device and brand pair has no set-top box remotes.
            cursor.close();
            return sampleData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * AC variant: the ac_remote table has far fewer button columns (power, cool, fan, fanspeed,
     * airswing, temperature up and down, sleep), but the same id filtering, where 0 means all.
     */
    public ArrayList<TV_AcRemote> getACRemotes(int deviceId, int brandId, int remoteId) {
        ArrayList<TV_AcRemote> sampleData = new ArrayList<>();
        String query;
        try {
            SQLiteDatabase db = this.getWritableDatabase(ut_PackageProtection.getKey());
            if (remoteId != 0) {
                query = "SELECT * FROM " + AC_REMOTE_TABLE + " WHERE device_id = " + deviceId + " AND brand_id = " + brandId + " AND id = " + remoteId + " ORDER BY id ASC";
            } else {
                query = "SELECT * FROM " + AC_REMOTE_TABLE + " WHERE device_id = " + deviceId + " AND brand_id = " + brandId + " ORDER BY id ASC";
            }
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                // Eleven positional strings, ending with brand_id and device_id. The order must
                // match TV_AcRemote's constructor.
                sampleData.add(new TV_AcRemote(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("power")),
                        cursor.getString(cursor.getColumnIndex("cool")),
                        cursor.getString(cursor.getColumnIndex("fan")),
                        cursor.getString(cursor.getColumnIndex("fanspeed")),
                        cursor.getString(cursor.getColumnIndex("airswing")),
                        cursor.getString(cursor.getColumnIndex("tempplus")),
                        cursor.getString(cursor.getColumnIndex("tempminus")),
                        cursor.getString(cursor.getColumnIndex("sleep")),
                        cursor.getString(cursor.getColumnIndex("brand_id")),
                        cursor.getString(cursor.getColumnIndex("device_id"))));
            }
            cursor.close();
            return sampleData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * DVD variant over dvd_remote, with the same device, brand and optional remoteId filter,
     * ordered by id.
     */
    public ArrayList<TV_DvdRemote> getDvdRemotes(int deviceId, int brandId, int remoteId) {
        ArrayList<TV_DvdRemote> sampleData = new ArrayList<>();
        String query;
        try {
            SQLiteDatabase db = this.getWritableDatabase(ut_PackageProtection.getKey());
            if (remoteId != 0) {
                query = "SELECT * FROM " + DVD_REMOTE_TABLE + " WHERE device_id = " + deviceId + " AND brand_id = " + brandId + " AND id = " + remoteId + " ORDER BY id ASC";
            } else {
                query = "SELECT * FROM " + DVD_REMOTE_TABLE + " WHERE device_id = " + deviceId + " AND brand_id = " + brandId + " ORDER BY id ASC";
            }
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                // For TV_DvdRemote the "pause" column comes after brand_id and device_id at the
                // very end, while "pp" sits between "enter" and "stop". A new column must be
                // slotted where the constructor expects it.
                sampleData.add(new TV_DvdRemote(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("power")),
                        cursor.getString(cursor.getColumnIndex("eject")),
                        cursor.getString(cursor.getColumnIndex("one")),
                        cursor.getString(cursor.getColumnIndex("two")),
                        cursor.getString(cursor.getColumnIndex("three")),
                        cursor.getString(cursor.getColumnIndex("four")),
                        cursor.getString(cursor.getColumnIndex("five")),
                        cursor.getString(cursor.getColumnIndex("six")),
                        cursor.getString(cursor.getColumnIndex("seven")),
                        cursor.getString(cursor.getColumnIndex("eight")),
                        cursor.getString(cursor.getColumnIndex("nine")),
                        cursor.getString(cursor.getColumnIndex("zero")),
                        cursor.getString(cursor.getColumnIndex("mute")),
                        cursor.getString(cursor.getColumnIndex("slow")),
                        cursor.getString(cursor.getColumnIndex("step")),
                        cursor.getString(cursor.getColumnIndex("volplus")),
                        cursor.getString(cursor.getColumnIndex("volminus")),
                        cursor.getString(cursor.getColumnIndex("chplus")),
                        cursor.getString(cursor.getColumnIndex("chminus")),
                        cursor.getString(cursor.getColumnIndex("menu")),
                        cursor.getString(cursor.getColumnIndex("up")),
                        cursor.getString(cursor.getColumnIndex("down")),
                        cursor.getString(cursor.getColumnIndex("left")),
                        cursor.getString(cursor.getColumnIndex("right")),
                        cursor.getString(cursor.getColumnIndex("enter")),
                        cursor.getString(cursor.getColumnIndex("pp")),
                        cursor.getString(cursor.getColumnIndex("stop")),
                        cursor.getString(cursor.getColumnIndex("rew")),
                        cursor.getString(cursor.getColumnIndex("ffwd")),
                        cursor.getString(cursor.getColumnIndex("brand_id")),
                        cursor.getString(cursor.getColumnIndex("device_id")),
                        cursor.getString(cursor.getColumnIndex("pause"))));
            }
            cursor.close();
            return sampleData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Amplifier variant over amplifier_remote, with the same filtering rules; remoteId 0 returns
     * every amplifier remote for the device and brand.
     */
    public ArrayList<TV_AmplifierRemote> getAmplifierRemotes(int deviceId, int brandId, int remoteId) {
        ArrayList<TV_AmplifierRemote> sampleData = new ArrayList<>();
        String query;
        try {
            SQLiteDatabase db = this.getWritableDatabase(ut_PackageProtection.getKey());
            if (remoteId != 0) {
                query = "SELECT * FROM " + AMPLIFIER_REMOTE_TABLE + " WHERE device_id = " + deviceId + " AND brand_id = " + brandId + " AND id = " + remoteId + " ORDER BY id ASC";
            } else {
                query = "SELECT * FROM " + AMPLIFIER_REMOTE_TABLE + " WHERE device_id = " + deviceId + " AND brand_id = " + brandId + " ORDER BY id ASC";
            }
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                // Reads the navigation, transport (forward, reverse, next, previous, play, pause,
                // stop) and volume columns in TV_AmplifierRemote constructor order, ending with
                // brand_id and device_id.
                sampleData.add(new TV_AmplifierRemote(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("power")),
                        cursor.getString(cursor.getColumnIndex("one")),
                        cursor.getString(cursor.getColumnIndex("two")),
                        cursor.getString(cursor.getColumnIndex("three")),
                        cursor.getString(cursor.getColumnIndex("four")),
                        cursor.getString(cursor.getColumnIndex("five")),
                        cursor.getString(cursor.getColumnIndex("six")),
                        cursor.getString(cursor.getColumnIndex("seven")),
                        cursor.getString(cursor.getColumnIndex("eight")),
                        cursor.getString(cursor.getColumnIndex("nine")),
                        cursor.getString(cursor.getColumnIndex("zero")),
                        cursor.getString(cursor.getColumnIndex("up")),
                        cursor.getString(cursor.getColumnIndex("down")),
                        cursor.getString(cursor.getColumnIndex("left")),
                        cursor.getString(cursor.getColumnIndex("right")),
                        cursor.getString(cursor.getColumnIndex("enter")),
                        cursor.getString(cursor.getColumnIndex("forward")),
                        cursor.getString(cursor.getColumnIndex("reverse")),
                        cursor.getString(cursor.getColumnIndex("next")),
                        cursor.getString(cursor.getColumnIndex("previous")),
                        cursor.getString(cursor.getColumnIndex("play")),
                        cursor.getString(cursor.getColumnIndex("pause")),
                        cursor.getString(cursor.getColumnIndex("stop")),
                        cursor.getString(cursor.getColumnIndex("mute")),
                        cursor.getString(cursor.getColumnIndex("volplus")),
                        cursor.getString(cursor.getColumnIndex("volminus")),
                        cursor.getString(cursor.getColumnIndex("brand_id")),
                        cursor.getString(cursor.getColumnIndex("device_id"))));
            }
            cursor.close();
            return sampleData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Projector variant over projector_remote, with the same filtering rules as the other
     * device-and-brand getters.
     */
    public ArrayList<TV_ProjectorRemote> getProjectorRemotes(int deviceId, int brandId, int remoteId) {
        ArrayList<TV_ProjectorRemote> sampleData = new ArrayList<>();
        String query;
        try {
            SQLiteDatabase db = this.getWritableDatabase(ut_PackageProtection.getKey());
            if (remoteId != 0) {
                query = "SELECT * FROM " + PROJECTOR_REMOTE_TABLE + " WHERE device_id = " + deviceId + " AND brand_id = " + brandId + " AND id = " + remoteId + " ORDER BY id ASC";
            } else {
                query = "SELECT * FROM " + PROJECTOR_REMOTE_TABLE + " WHERE device_id = " + deviceId + " AND brand_id = " + brandId + " ORDER BY id ASC";
            }
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                // Projector-specific columns freeze, zoomplus and zoomminus come just before
                // brand_id and device_id, in TV_ProjectorRemote constructor order.
                sampleData.add(new TV_ProjectorRemote(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("power")),
                        cursor.getString(cursor.getColumnIndex("one")),
                        cursor.getString(cursor.getColumnIndex("two")),
                        cursor.getString(cursor.getColumnIndex("three")),
                        cursor.getString(cursor.getColumnIndex("four")),
                        cursor.getString(cursor.getColumnIndex("five")),
                        cursor.getString(cursor.getColumnIndex("six")),
                        cursor.getString(cursor.getColumnIndex("seven")),
                        cursor.getString(cursor.getColumnIndex("eight")),
                        cursor.getString(cursor.getColumnIndex("nine")),
                        cursor.getString(cursor.getColumnIndex("zero")),
                        cursor.getString(cursor.getColumnIndex("up")),
                        cursor.getString(cursor.getColumnIndex("down")),
                        cursor.getString(cursor.getColumnIndex("left")),
                        cursor.getString(cursor.getColumnIndex("right")),
                        cursor.getString(cursor.getColumnIndex("enter")),
                        cursor.getString(cursor.getColumnIndex("menu")),
                        cursor.getString(cursor.getColumnIndex("volplus")),
                        cursor.getString(cursor.getColumnIndex("volminus")),
                        cursor.getString(cursor.getColumnIndex("freeze")),
                        cursor.getString(cursor.getColumnIndex("zoomplus")),
                        cursor.getString(cursor.getColumnIndex("zoomminus")),
                        cursor.getString(cursor.getColumnIndex("brand_id")),
                        cursor.getString(cursor.getColumnIndex("device_id"))));
            }
            cursor.close();
            return sampleData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks up one device name by id, with the id bound as a selection argument. Returns null when
     * no row matches, as well as when the query throws.
     */
    public String getDeviceName(int deviceId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase(ut_PackageProtection.getKey());
            Cursor cursor = db.query(DEVICE_TABLE, new String[]{ID, DEVICE_NAME}, "id" + "=?", new String[]{String.valueOf(deviceId)}, null, null, null);
            String deviceName = null;
            // The loop overwrites deviceName on each row, so if several rows shared the id, the
            // last one read would be returned.
            while (cursor.moveToNext()) {
                deviceName = cursor.getString(cursor.getColumnIndex(DEVICE_NAME));

            }
            cursor.close();
            return deviceName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the device rows whose id equals deviceId, each with an icon resource chosen from its
     * name. For a key column this means a list of zero or one entries. Null means the query threw.
     */
    public ArrayList<TV_Device> getDevice(int deviceId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase(ut_PackageProtection.getKey());
            Cursor cursor = db.query(DEVICE_TABLE, new String[]{ID, DEVICE_NAME}, "id" + "=?", new String[]{String.valueOf(deviceId)}, null, null, null);
            ArrayList<TV_Device> devices = new ArrayList<>();
            TV_Device device;
            while (cursor.moveToNext()) {
                device = new TV_Device();
                device.id = cursor.getInt(cursor.getColumnIndex(ID));
                device.deviceName = cursor.getString(cursor.getColumnIndex(DEVICE_NAME));
                // Names are matched case-insensitively against six fixed spellings.
                // "STB/Satellite" matches "stb/satellite" and gets the set-top box icon, while a
                // spelling such as "stb" falls through to 0. A null or empty name skips the chain,
                // leaving imageId unassigned here.
                if (device.deviceName != null && !device.deviceName.isEmpty()) {
                    if (device.deviceName.equalsIgnoreCase("tv")) {
                        device.imageId = R.drawable.tv_ic_tv;
                    } else if (device.deviceName.equalsIgnoreCase("ac")) {
                        device.imageId = R.drawable.tv_ic_ac;
                    } else if (device.deviceName.equalsIgnoreCase("amplifier")) {
                        device.imageId = R.drawable.tv_ic_loudspeaker_box;
                    } else if (device.deviceName.equalsIgnoreCase("dvd")) {
                        device.imageId = R.drawable.tv_ic_dvd;
                    } else if (device.deviceName.equalsIgnoreCase("projector")) {
                        device.imageId = R.drawable.tv_ic_projector;
                    } else if (device.deviceName.equalsIgnoreCase("stb/satellite")) {
                        device.imageId = R.drawable.tv_ic_stb;
                    } else {
                        // 0 is the value used for "no icon"; code that shows the icon has to
                        // handle it instead of passing it on as a resource id.
                        device.imageId = 0;
                    }
                }
                devices.add(device);
            }
            cursor.close();
            return devices;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches a TV remote by id alone, ignoring device and brand, so it serves callers that
     * already hold a remote id. LIMIT 1 caps the list at one entry; an unknown id gives an empty
     * list.
     */
    public ArrayList<TV_TvRemote> getTvRemotes(int remoteId) {

        try {
            SQLiteDatabase db = this.getWritableDatabase(ut_PackageProtection.getKey());
            ArrayList<TV_TvRemote> sampleData = new ArrayList<>();
            // There is no ORDER BY here, so if ids were duplicated, which row LIMIT 1 picks would
            // depend on SQLite's scan order. The other single-id getters add ORDER BY id, which
            // changes nothing when every row has the same id.
            String query = "SELECT * FROM " + TV_REMOTE_TABLE + " WHERE id = " + remoteId + " LIMIT 1 ";
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                // Same positional column order as getTVRemotes, so both paths build identical
                // TV_TvRemote objects for the same row.
                sampleData.add(new TV_TvRemote(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("power")),
                        cursor.getString(cursor.getColumnIndex("tvav")),
                        cursor.getString(cursor.getColumnIndex("chplus")),
                        cursor.getString(cursor.getColumnIndex("chminus")),
                        cursor.getString(cursor.getColumnIndex("volplus")),
                        cursor.getString(cursor.getColumnIndex("volminus")),
                        cursor.getString(cursor.getColumnIndex("up")),
                        cursor.getString(cursor.getColumnIndex("down")),
                        cursor.getString(cursor.getColumnIndex("left")),
                        cursor.getString(cursor.getColumnIndex("right")),
                        cursor.getString(cursor.getColumnIndex("ok")),
                        cursor.getString(cursor.getColumnIndex("swap")),
                        cursor.getString(cursor.getColumnIndex("info")),
                        cursor.getString(cursor.getColumnIndex("mute")),
                        cursor.getString(cursor.getColumnIndex("one")),
                        cursor.getString(cursor.getColumnIndex("two")),
                        cursor.getString(cursor.getColumnIndex("three")),
                        cursor.getString(cursor.getColumnIndex("four")),
                        cursor.getString(cursor.getColumnIndex("five")),
                        cursor.getString(cursor.getColumnIndex("six")),
                        cursor.getString(cursor.getColumnIndex("seven")),
                        cursor.getString(cursor.getColumnIndex("eight")),
                        cursor.getString(cursor.getColumnIndex("nine")),
                        cursor.getString(cursor.getColumnIndex("zero")),
                        cursor.getString(cursor.getColumnIndex("menu")),
                        cursor.getString(cursor.getColumnIndex("exit")),
                        cursor.getString(cursor.getColumnIndex("brand_id")),
                        cursor.getString(cursor.getColumnIndex("device_id"))));
            }
            cursor.close();
            return sampleData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Single AC remote by id, with no device or brand filter, returned as a list of at most one
     * entry.
     */
    public ArrayList<TV_AcRemote> getACRemotes(int remoteId) {

        try {
            SQLiteDatabase db = this.getWritableDatabase(ut_PackageProtection.getKey());
            ArrayList<TV_AcRemote> sampleData = new ArrayList<>();
            // The doubled space after WHERE has no effect on the SQL. With remoteId 12 the text is
            // "SELECT * FROM ac_remote WHERE  id = 12 ORDER BY id ASC LIMIT 1".
            String query = "SELECT * FROM " + AC_REMOTE_TABLE + " WHERE  id = " + remoteId + " ORDER BY id ASC LIMIT 1";
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                // Reads the columns in the same order as getACRemotes(int, int, int) so both
                // produce the same TV_AcRemote for a given row.
                sampleData.add(new TV_AcRemote(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("power")),
                        cursor.getString(cursor.getColumnIndex("cool")),
                        cursor.getString(cursor.getColumnIndex("fan")),
                        cursor.getString(cursor.getColumnIndex("fanspeed")),
                        cursor.getString(cursor.getColumnIndex("airswing")),
                        cursor.getString(cursor.getColumnIndex("tempplus")),
                        cursor.getString(cursor.getColumnIndex("tempminus")),
                        cursor.getString(cursor.getColumnIndex("sleep")),
                        cursor.getString(cursor.getColumnIndex("brand_id")),
                        cursor.getString(cursor.getColumnIndex("device_id"))));
            }
            cursor.close();
            return sampleData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Single DVD remote by id, used without knowing its device or brand. It returns an empty list
     * for an unknown id and null on error.
     */
    public ArrayList<TV_DvdRemote> getDvdRemotes(int remoteId) {

        try {
            SQLiteDatabase db = this.getWritableDatabase(ut_PackageProtection.getKey());
            ArrayList<TV_DvdRemote> sampleData = new ArrayList<>();
            String query = "SELECT * FROM " + DVD_REMOTE_TABLE + " WHERE  id = " + remoteId + " ORDER BY id ASC LIMIT 1";
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                // Mirrors the argument order of getDvdRemotes(int, int, int), including "pause" as
                // the final argument after device_id.
                sampleData.add(new TV_DvdRemote(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("power")),
                        cursor.getString(cursor.getColumnIndex("eject")),
                        cursor.getString(cursor.getColumnIndex("one")),
                        cursor.getString(cursor.getColumnIndex("two")),
                        cursor.getString(cursor.getColumnIndex("three")),
                        cursor.getString(cursor.getColumnIndex("four")),
                        cursor.getString(cursor.getColumnIndex("five")),
                        cursor.getString(cursor.getColumnIndex("six")),
                        cursor.getString(cursor.getColumnIndex("seven")),
                        cursor.getString(cursor.getColumnIndex("eight")),
                        cursor.getString(cursor.getColumnIndex("nine")),
                        cursor.getString(cursor.getColumnIndex("zero")),
                        cursor.getString(cursor.getColumnIndex("mute")),
                        cursor.getString(cursor.getColumnIndex("slow")),
                        cursor.getString(cursor.getColumnIndex("step")),
                        cursor.getString(cursor.getColumnIndex("volplus")),
                        cursor.getString(cursor.getColumnIndex("volminus")),
                        cursor.getString(cursor.getColumnIndex("chplus")),
                        cursor.getString(cursor.getColumnIndex("chminus")),
                        cursor.getString(cursor.getColumnIndex("menu")),
                        cursor.getString(cursor.getColumnIndex("up")),
                        cursor.getString(cursor.getColumnIndex("down")),
                        cursor.getString(cursor.getColumnIndex("left")),
                        cursor.getString(cursor.getColumnIndex("right")),
                        cursor.getString(cursor.getColumnIndex("enter")),
                        cursor.getString(cursor.getColumnIndex("pp")),
                        cursor.getString(cursor.getColumnIndex("stop")),
                        cursor.getString(cursor.getColumnIndex("rew")),
                        cursor.getString(cursor.getColumnIndex("ffwd")),
                        cursor.getString(cursor.getColumnIndex("brand_id")),
                        cursor.getString(cursor.getColumnIndex("device_id")),
                        cursor.getString(cursor.getColumnIndex("pause"))));
            }
            cursor.close();
            return sampleData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Single projector remote by id. The list has at most one entry because of LIMIT 1.
     */
    public ArrayList<TV_ProjectorRemote> getProjectorRemotes(int remoteId) {

        try {
            SQLiteDatabase db = this.getWritableDatabase(ut_PackageProtection.getKey());
            ArrayList<TV_ProjectorRemote> sampleData = new ArrayList<>();
            String query = "SELECT * FROM " + PROJECTOR_REMOTE_TABLE + " WHERE  id = " + remoteId + " ORDER BY id ASC LIMIT 1";
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                // Column order matches getProjectorRemotes(int, int, int); changing one of them
                // without the other would build differently filled objects from the same row.
                sampleData.add(new TV_ProjectorRemote(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("power")),
                        cursor.getString(cursor.getColumnIndex("one")),
                        cursor.getString(cursor.getColumnIndex("two")),
                        cursor.getString(cursor.getColumnIndex("three")),
                        cursor.getString(cursor.getColumnIndex("four")),
                        cursor.getString(cursor.getColumnIndex("five")),
                        cursor.getString(cursor.getColumnIndex("six")),
                        cursor.getString(cursor.getColumnIndex("seven")),
                        cursor.getString(cursor.getColumnIndex("eight")),
                        cursor.getString(cursor.getColumnIndex("nine")),
                        cursor.getString(cursor.getColumnIndex("zero")),
                        cursor.getString(cursor.getColumnIndex("up")),
                        cursor.getString(cursor.getColumnIndex("down")),
                        cursor.getString(cursor.getColumnIndex("left")),
                        cursor.getString(cursor.getColumnIndex("right")),
                        cursor.getString(cursor.getColumnIndex("enter")),
                        cursor.getString(cursor.getColumnIndex("menu")),
                        cursor.getString(cursor.getColumnIndex("volplus")),
                        cursor.getString(cursor.getColumnIndex("volminus")),
                        cursor.getString(cursor.getColumnIndex("freeze")),
                        cursor.getString(cursor.getColumnIndex("zoomplus")),
                        cursor.getString(cursor.getColumnIndex("zoomminus")),
                        cursor.getString(cursor.getColumnIndex("brand_id")),
                        cursor.getString(cursor.getColumnIndex("device_id"))));
            }
            cursor.close();
            return sampleData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Single amplifier remote by id, ignoring device and brand, returned as a list of zero or one
     * entries.
     */
    public ArrayList<TV_AmplifierRemote> getAmplifierRemotes(int remoteId) {

        try {
            SQLiteDatabase db = this.getWritableDatabase(ut_PackageProtection.getKey());
            ArrayList<TV_AmplifierRemote> sampleData = new ArrayList<>();
            String query = "SELECT * FROM " + AMPLIFIER_REMOTE_TABLE + " WHERE  id = " + remoteId + " ORDER BY id ASC LIMIT 1";
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                // Argument order follows the TV_AmplifierRemote constructor, the same as in the
                // device-and-brand overload.
                sampleData.add(new TV_AmplifierRemote(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("power")),
                        cursor.getString(cursor.getColumnIndex("one")),
                        cursor.getString(cursor.getColumnIndex("two")),
                        cursor.getString(cursor.getColumnIndex("three")),
                        cursor.getString(cursor.getColumnIndex("four")),
                        cursor.getString(cursor.getColumnIndex("five")),
                        cursor.getString(cursor.getColumnIndex("six")),
                        cursor.getString(cursor.getColumnIndex("seven")),
                        cursor.getString(cursor.getColumnIndex("eight")),
                        cursor.getString(cursor.getColumnIndex("nine")),
                        cursor.getString(cursor.getColumnIndex("zero")),
                        cursor.getString(cursor.getColumnIndex("up")),
                        cursor.getString(cursor.getColumnIndex("down")),
                        cursor.getString(cursor.getColumnIndex("left")),
                        cursor.getString(cursor.getColumnIndex("right")),
                        cursor.getString(cursor.getColumnIndex("enter")),
                        cursor.getString(cursor.getColumnIndex("forward")),
                        cursor.getString(cursor.getColumnIndex("reverse")),
                        cursor.getString(cursor.getColumnIndex("next")),
                        cursor.getString(cursor.getColumnIndex("previous")),
                        cursor.getString(cursor.getColumnIndex("play")),
                        cursor.getString(cursor.getColumnIndex("pause")),
                        cursor.getString(cursor.getColumnIndex("stop")),
                        cursor.getString(cursor.getColumnIndex("mute")),
                        cursor.getString(cursor.getColumnIndex("volplus")),
                        cursor.getString(cursor.getColumnIndex("volminus")),
                        cursor.getString(cursor.getColumnIndex("brand_id")),
                        cursor.getString(cursor.getColumnIndex("device_id"))));
            }
            cursor.close();
            return sampleData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Single set-top box remote by id. The name differs in case from getSTBRemotes, but the two
     * are separate methods, not overloads of one name.
     */
    public ArrayList<TV_StbSatelliteRemote> getStbRemotes(int remoteId) {

        try {
            SQLiteDatabase db = this.getWritableDatabase(ut_PackageProtection.getKey());
            ArrayList<TV_StbSatelliteRemote> sampleData = new ArrayList<>();
            String query = "SELECT * FROM " + STB_SATELLITE_REMOTE_TABLE + " WHERE  id = " + remoteId + " ORDER BY id ASC LIMIT 1";
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                // Keeps "ok" as the last argument, after device_id, exactly as in
                // getSTBRemotes(int, int, int).
                sampleData.add(new TV_StbSatelliteRemote(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("power")),
                        cursor.getString(cursor.getColumnIndex("one")),
                        cursor.getString(cursor.getColumnIndex("two")),
                        cursor.getString(cursor.getColumnIndex("three")),
                        cursor.getString(cursor.getColumnIndex("four")),
                        cursor.getString(cursor.getColumnIndex("five")),
                        cursor.getString(cursor.getColumnIndex("six")),
                        cursor.getString(cursor.getColumnIndex("seven")),
                        cursor.getString(cursor.getColumnIndex("eight")),
                        cursor.getString(cursor.getColumnIndex("nine")),
                        cursor.getString(cursor.getColumnIndex("zero")),
                        cursor.getString(cursor.getColumnIndex("menu")),
                        cursor.getString(cursor.getColumnIndex("up")),
                        cursor.getString(cursor.getColumnIndex("down")),
                        cursor.getString(cursor.getColumnIndex("left")),
                        cursor.getString(cursor.getColumnIndex("right")),
                        cursor.getString(cursor.getColumnIndex("chplus")),
                        cursor.getString(cursor.getColumnIndex("chminus")),
                        cursor.getString(cursor.getColumnIndex("volplus")),
                        cursor.getString(cursor.getColumnIndex("volminus")),
                        cursor.getString(cursor.getColumnIndex("mute")),
                        cursor.getString(cursor.getColumnIndex("play")),
                        cursor.getString(cursor.getColumnIndex("pause")),
                        cursor.getString(cursor.getColumnIndex("stop")),
                        cursor.getString(cursor.getColumnIndex("exit")),
                        cursor.getString(cursor.getColumnIndex("swap")),
                        cursor.getString(cursor.getColumnIndex("brand_id")),
                        cursor.getString(cursor.getColumnIndex("device_id")),
                        cursor.getString(cursor.getColumnIndex("ok"))));
            }
            cursor.close();
            return sampleData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Produces a comma-separated run of len "?" marks for an SQL IN list. A len below 1 throws
     * RuntimeException instead of returning an empty string.
     */
    private String makePlaceholders(int len) {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            // The capacity is exact: one "?" plus len - 1 pairs of ",?" make 2 * len - 1
            // characters. For example, len 3 yields "?,?,?", which is 5 characters.
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

}
