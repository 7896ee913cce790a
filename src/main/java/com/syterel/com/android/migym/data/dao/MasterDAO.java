/*
 * A singleton helper that creates, opens and queries the legacy SQLite file and hands its rows to
 * RealmGymManager. Callers open a database with openDataBase, check or add schema pieces, run the
 * read methods for a gym, and then close it. The class keeps no open handle, so each
 * SQLiteDatabase belongs to its caller. Both read methods return early when their table is
 * missing, select rows by the gym's id, and map columns by name, so an older schema with missing
 * columns still reads.
 */
package com.syterel.com.android.migym.data.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syterel.com.android.migym.config.GymDataBaseConstants.FreeTrialPassTable;
import com.syterel.com.android.migym.config.GymDataBaseConstants.MemberShipCardTable;
import com.syterel.com.android.migym.data.model.FreeTrialPass;
import com.syterel.com.android.migym.data.model.MembershipCard;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The legacy SQLite configuration database ("MiGymUserConfig.sqlite") in which earlier versions
 * kept the membership cards and free trial passes. Its rows are read into Realm, which skips
 * those it already holds, so they stay here and count on every later read.
 */
public class MasterDAO {

    private static final String MEMBERSHIP_CARD_TABLE = "MemberShipCardTable";
    private static final String FREE_TRIAL_PASS_TABLE = "FreeTrialPassTable";
    /**
     * Used for both tables, so the gym id columns of both tables have to carry this name.
     */
    private static final String GYM_SELECTION = MemberShipCardTable.GYM_RESULT_ID + " = ?";

    private static MasterDAO masterDAO;

    private MasterDAO() {
    }

    /**
     * Synchronized so that concurrent first calls cannot make two instances; the context argument
     * is never used or kept.
     */
    public static synchronized MasterDAO getInstance(Context context) {
        if (masterDAO == null) {
            masterDAO = new MasterDAO();
        }
        return masterDAO;
    }

    /**
     * Creates the database with its two tables where they are absent.
     */
    public void createDataBase(String path, String name) throws IOException {
        // Throws only when the directory is missing and cannot be created; an existing directory
        // passes.
        File directory = new File(path);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + path);
        }
        SQLiteDatabase db = openDataBase(path, name);
        // IF NOT EXISTS leaves existing tables and their rows untouched, so repeated calls create
        // only what is absent. An older card table without the name column is not altered here.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + MEMBERSHIP_CARD_TABLE + " ("
                + MemberShipCardTable.GYM_RESULT_ID + " TEXT, "
                + MemberShipCardTable.MEMBERSHIP_CARD_NUMBER + " TEXT, "
                + MemberShipCardTable.NAME + " TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + FREE_TRIAL_PASS_TABLE + " ("
                + FreeTrialPassTable.GYM_RESULT_ID + " TEXT, "
                + FreeTrialPassTable.NAME_OF_USER + " TEXT, "
                + FreeTrialPassTable.PHONENUMBER_OF_USE + " TEXT, "
                + FreeTrialPassTable.LOCATION_OF_GYM + " TEXT, "
                + FreeTrialPassTable.EMAIL_OF_USER + " TEXT, "
                + FreeTrialPassTable.DATE_REQ_BY_USE + " TEXT)");
        closeDataBase(db);
    }

    public SQLiteDatabase openDataBase(String path, String name) {
        new File(path).mkdirs();
        // The path is joined to the name with no separator, so the path has to end with one.
        return SQLiteDatabase.openOrCreateDatabase(path + name, null);
    }

    public void closeDataBase(SQLiteDatabase db) {
        // The handle cannot be used after this call.
        db.close();
    }

    public boolean memberShipTableExist(SQLiteDatabase db) {
        return tableExists(db, MEMBERSHIP_CARD_TABLE);
    }

    public boolean isNameColumnExistInMemberShipTable(SQLiteDatabase db) {
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + MEMBERSHIP_CARD_TABLE + ")", null)) {
            while (cursor.moveToNext()) {
                // Java's equals compares the column names case-sensitively.
                if (MemberShipCardTable.NAME.toString().equals(cursor.getString(cursor.getColumnIndexOrThrow("name")))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void createNameColumn(SQLiteDatabase db) {
        // Adds a TEXT column that is NULL in existing rows. SQLite rejects a column that already
        // exists, and isNameColumnExistInMemberShipTable tells the two cases apart.
        db.execSQL("ALTER TABLE " + MEMBERSHIP_CARD_TABLE + " ADD COLUMN " + MemberShipCardTable.NAME + " TEXT");
    }

    public void deleteMembershipCard(RealmGym gym, SQLiteDatabase db, String barcode) {
        // Deletes every row of this gym with this barcode, so duplicate rows go together, and no
        // match deletes nothing.
        db.delete(MEMBERSHIP_CARD_TABLE, GYM_SELECTION + " AND " + MemberShipCardTable.MEMBERSHIP_CARD_NUMBER + " = ?",
                new String[]{gym.getId(), barcode});
    }

    /**
     * Hands the gym's legacy membership cards to Realm.
     */
    public void readLegacyMembershipCardsForMigration(RealmGym gym, SQLiteDatabase db) {
        // Without the table there is nothing to read, and Realm is not called.
        if (!memberShipTableExist(db)) {
            return;
        }
        List<MembershipCard> cards = new ArrayList<>();
        // Selects every column, and text() then picks each value by its name.
        try (Cursor cursor = db.query(MEMBERSHIP_CARD_TABLE, null, GYM_SELECTION, new String[]{gym.getId()}, null, null, null)) {
            while (cursor.moveToNext()) {
                MembershipCard card = new MembershipCard();
                // The gym id comes from the argument, not the row, which the selection has already
                // matched to it.
                card.setGymId(gym.getId());
                card.setMembershipCardNumber(text(cursor, MemberShipCardTable.MEMBERSHIP_CARD_NUMBER));
                card.setName(text(cursor, MemberShipCardTable.NAME));
                cards.add(card);
            }
        }
        // Called even when no row matched, in which case it receives an empty list.
        RealmGymManager.getInstance().saveAllLegacyMemberShipCardData(cards);
    }

    /**
     * Hands the gym's legacy free trial passes to Realm.
     */
    public void readTrialPassForGym(RealmGym gym, SQLiteDatabase db) {
        // The same early return as the card read: a missing table means Realm is not called.
        if (!tableExists(db, FREE_TRIAL_PASS_TABLE)) {
            return;
        }
        List<FreeTrialPass> passes = new ArrayList<>();
        try (Cursor cursor = db.query(FREE_TRIAL_PASS_TABLE, null, GYM_SELECTION, new String[]{gym.getId()}, null, null, null)) {
            while (cursor.moveToNext()) {
                FreeTrialPass pass = new FreeTrialPass();
                pass.setGymId(gym.getId());
                pass.setNameOfUser(text(cursor, FreeTrialPassTable.NAME_OF_USER));
                pass.setPhoneNumberOfUser(text(cursor, FreeTrialPassTable.PHONENUMBER_OF_USE));
                pass.setLocationOfGym(text(cursor, FreeTrialPassTable.LOCATION_OF_GYM));
                pass.setEmailOfUser(text(cursor, FreeTrialPassTable.EMAIL_OF_USER));
                pass.setFreePassRequestedDate(text(cursor, FreeTrialPassTable.DATE_REQ_BY_USE));
                passes.add(pass);
            }
        }
        // As with the cards, an empty list is passed when the gym has no rows.
        RealmGymManager.getInstance().saveAllLegacyFreeTrialPassData(passes);
    }

    private static boolean tableExists(SQLiteDatabase db, String table) {
        // sqlite_master lists schema objects, and one matching row means the table exists; the
        // name is passed as a bound argument.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return cursor.moveToFirst();
        }
    }

    /**
     * The column's text, or null where the table has no such column (an old card table without
     * its name column).
     */
    private static String text(Cursor cursor, Object column) {
        // getColumnIndex returns -1 for an unknown column, unlike getColumnIndexOrThrow.
        int index = cursor.getColumnIndex(column.toString());
        return index < 0 ? null : cursor.getString(index);
    }
}
