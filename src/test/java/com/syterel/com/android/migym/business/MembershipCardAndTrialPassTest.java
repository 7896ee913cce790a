/*
 * Robolectric tests of GymManager moving membership cards and trial passes from the legacy SQLite
 * tables into Realm, and of the Realm queries by gym id. setUp resets the GymManager singleton so
 * it is built with this test's context. The tests write legacy rows straight into the database
 * file, run the migration reads, and check what Realm then holds for each gym id.
 */
package com.syterel.com.android.migym.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syterel.com.android.migym.data.dao.MasterDAO;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Membership cards and free trial passes, in Realm and in the legacy SQLite store. */
@RunWith(RobolectricTestRunner.class)
public class MembershipCardAndTrialPassTest {

    /**
     * File name of the legacy database. Both legacyRow and the tests open it at the path Utilities
     * gives.
     */
    private static final String DB = "MiGymUserConfig.sqlite";
    private final Context context = RuntimeEnvironment.getApplication();
    private final RealmGymManager realm = RealmGymManager.getInstance();
    private GymManager gymManager;

    /** GymManager keeps the first context it is given: give it this test's, whose files are fresh. */
    @Before
    public void setUp() throws Exception {
        // Reflection clears the private static singleton, so getInstance below builds a new one
        // instead of returning one holding an earlier test's context.
        Field instance = GymManager.class.getDeclaredField("gymManager");
        instance.setAccessible(true);
        instance.set(null, null);
        gymManager = GymManager.getInstance(context);
    }

    private static RealmGym gym(String id) {
        RealmGym gym = new RealmGym();
        gym.setId(id);
        return gym;
    }

    /** Adds a row to a legacy table, as an earlier version of the app did. */
    private void legacyRow(String table, ContentValues row) {
        // The database is opened and closed for each row, so every insert is on disk before
        // GymManager reads it.
        SQLiteDatabase db = MasterDAO.getInstance(context).openDataBase(Utilities.getDataBasePath(context), DB);
        db.insert(table, null, row);
        db.close();
    }

    @Test
    public void legacyCardMigratesOnceAndASecondCardJoinsIt() {
        SQLiteDatabase db = MasterDAO.getInstance(context).openDataBase(Utilities.getDataBasePath(context), DB);
        // The table is created with only two columns, so the name column check starts false and
        // createLegacyNameColumn has something to add.
        db.execSQL("CREATE TABLE MemberShipCardTable (gym_result_id TEXT, membership_card_number TEXT)");
        db.close();
        assertFalse(gymManager.isLegacyNameColumnExistInMemberShipTable());
        gymManager.createLegacyNameColumn();
        assertTrue(gymManager.isLegacyNameColumnExistInMemberShipTable());
        ContentValues card = new ContentValues();
        card.put("gym_result_id", "c1");
        card.put("membership_card_number", "L1");
        // The row is inserted after the name column exists, so it goes into the table shape
        // GymManager reads.
        legacyRow("MemberShipCardTable", card);

        RealmGym gym = gym("c1");
        // Migrating the legacy row puts card L1 into Realm for gym c1. The barcode check and the
        // count of 1 confirm it.
        gymManager.readLegacyMembershipCardsForMigration(gym);
        assertTrue(gymManager.isBarcodeAlreadyExist("L1", gym));
        assertEquals(1, realm.getMembershipCardCount("c1"));

        // A card saved straight into Realm sits beside the migrated one. Gym id c2 still counts
        // zero, so the counts are kept per gym.
        realm.saveMemberCardData("c1", "B2", "Second");
        assertEquals(2, realm.getAllMembershipCards("c1").size());
        assertEquals(0, realm.getMembershipCardCount("c2"));

        // L1 is removed from both stores before migrating again, so the read finds nothing to add
        // and only B2 is left, with count 1.
        gymManager.deleteLegacyMembershipCard(gym, "L1");
        realm.deleteMembershipCard("c1", "L1");
        gymManager.readLegacyMembershipCardsForMigration(gym);
        assertEquals("B2", realm.getAllMembershipCards("c1").get(0).getMembershipCardNumber());
        assertEquals(1, realm.getMembershipCardCount("c1"));
    }

    @Test
    public void aTrialPassBlocksASecondOneForThatGym() throws Exception {
        // The insert below relies on createDataBase providing FreeTrialPassTable, since this test
        // never creates that table itself.
        MasterDAO.getInstance(context).createDataBase(Utilities.getDataBasePath(context), DB);
        ContentValues pass = new ContentValues();
        pass.put("gym_result_id", "t1");
        pass.put("emailOfUser", "ann@example.com");
        pass.put("dateRequestedByUser", "2020-01-01");
        legacyRow("FreeTrialPassTable", pass);

        // Migrating the same pass twice still leaves one, so the read does not duplicate a pass
        // already in Realm.
        gymManager.readLegacyFreeTrialPassDataForMigration(gym("t1"));
        gymManager.readLegacyFreeTrialPassDataForMigration(gym("t1"));
        assertEquals(1, realm.getFreeTrialPasses("t1").size());

        // Migrating for t2 adds nothing because the only legacy pass belongs to t1. A pass saved
        // directly afterwards carries the name it was given.
        gymManager.readLegacyFreeTrialPassDataForMigration(gym("t2"));
        assertTrue(realm.getFreeTrialPasses("t2").isEmpty());
        realm.saveAllFreeTrialPassData("bo@example.com", "2024-05-06", "t2", "Gym Two", "Bo", "555");
        assertEquals("Bo", realm.getFreeTrialPasses("t2").get(0).getNameOfUser());
    }
}
