/*
 * Process-wide singleton that keeps the user's latitude and longitude and runs operations on the
 * legacy "MiGymUserConfig.sqlite" database through MasterDAO. Each legacy operation opens the
 * database at Utilities.getDataBasePath, makes one MasterDAO call, then closes it, storing the
 * handle in the shared db field. The delete and migration reads run under
 * DatabaseHandler.lockObject. isBarcodeAlreadyExist combines the legacy table check, the legacy
 * membership read and a lookup of the gym's cards through RealmGymManager. getInstance also loads
 * Utilities.DATABASE_NAME from the "sqlite_db" file when the name or path is missing.
 */
package com.syterel.com.android.migym.business;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syterel.com.android.migym.DatabaseHandler;
import com.syterel.com.android.migym.async.ProcessEventcategoriesAPIResultAsync;
import com.syterel.com.android.migym.data.dao.MasterDAO;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;

import java.util.ArrayList;
import java.util.List;

public class GymManager {
	private static GymManager gymManager;
	/**
	 * Guards only the creation of the singleton; the database name check after the lock runs
	 * unsynchronized.
	 */
	private static final Object sLock = new Object();
	private Context myContext;
	private SQLiteDatabase db;
	private MasterDAO masterDAO;

	/**
	 * Both start at 0.0, so the getters return 0.0 until a setter is called.
	 */
	private Double latitude = 0.0;
	private Double longitude = 0.0;
	public boolean[] menuStatusArray;

	public static String CURRENT_OPEN_ACTIVITY = "";
	public static String packageName = "";

	/**
	 * Private so instances come only through getInstance.
	 */
	private GymManager(Context context) {
		super();
		this.myContext = context;
		masterDAO = MasterDAO.getInstance(context);
	}

	/**Instance Creation
	*
	*@param context context
	*@return GymManager
	*
	*/
	public static GymManager getInstance(Context context) {
		synchronized (sLock) {
			// Only the context from the first call is kept; later contexts are used only for the
			// database name check below.
			if (gymManager == null) {
				gymManager = new GymManager(context);
			}
		}
		// Checked on every call, not only the first, so a null DATABASE_NAME is reloaded later;
		// only the name is read here.
		if (Utilities.DATABASE_NAME == null
				|| Utilities.getDataBasePath(context) == null) {
			readDataBaseNameAndPath(context);
		}
		return gymManager;
	}

	/**
	 * Read database name from the "sqlite_db" file.
	 *
	 * @param context context
	 */
	private static void readDataBaseNameAndPath(Context context) {
		Utilities.DATABASE_NAME = FileUtil.getStringFromFile(context,
				"sqlite_db");
	}

	public void createLegacyNameColumn() {
		// Unlike deleteLegacyMembershipCard, this open, alter and close sequence is not under
		// DatabaseHandler.lockObject.
		masterDAO = MasterDAO.getInstance(myContext);
		db = masterDAO.openDataBase(Utilities.getDataBasePath(myContext),
				"MiGymUserConfig.sqlite");
		masterDAO.createNameColumn(db);
		masterDAO.closeDataBase(db);
	}

	public void deleteLegacyMembershipCard(RealmGym selectedGym, String barcodeNumber) {
		// Holding the shared lock keeps this open, delete and close sequence from interleaving
		// with other locked legacy operations that also reuse the db field.
		synchronized (DatabaseHandler.lockObject) {
			masterDAO = MasterDAO.getInstance(myContext);
			db = masterDAO.openDataBase(Utilities.getDataBasePath(myContext),
					"MiGymUserConfig.sqlite");
			masterDAO.deleteMembershipCard(selectedGym, this.db, barcodeNumber);
			masterDAO.closeDataBase(db);
		}
	}

	/**
	 * Given latitude
	 *
	 * @return latitude
	 */
	public Double getLatitude() {
		return latitude;
	}

	/**
	 * Given longitude
	 *
	 * @return longitude
	 */
	public Double getLongitude() {
		return longitude;
	}

	/**
	 * Check whether barcode is already exist or not.
	 *
	 * @param barcodeNumber
	 *            The Barcode number of Gym Membership card
	 * @param selectedGym
	 *            The currently selected Gym
	 * @return Boolean value indicating the barcode
	 */
	public boolean isBarcodeAlreadyExist(String barcodeNumber,
										 RealmGym selectedGym) {
	 	// When the legacy table is missing this returns false without consulting the Realm cards
	 	// at all.
	 	if(isLegacyMemberShipTableExist()) {
		    List<String> barcodeNumberList = new ArrayList<String>();
		    // The legacy cards for this gym are read before the Realm cards are listed, so the
		    // check sees the state after that read.
		    readLegacyMembershipCardsForMigration(selectedGym);
		    for (RealmMembershipCard realmMembershipCard : RealmGymManager.getInstance().getAllMembershipCards(selectedGym.getId())) {
			    barcodeNumberList.add(realmMembershipCard.getMembershipCardNumber());
		    }
		    // Matching uses String.equals, so "123" and "0123" count as different barcodes.
		    return barcodeNumberList.contains(barcodeNumber);
	    }else{
	 	    return false;
	    }
	}

	public boolean isLegacyMemberShipTableExist() {
		// Not synchronized, so it can run while a locked operation holds the db field.
		masterDAO = MasterDAO.getInstance(myContext);
		this.db = masterDAO.openDataBase(Utilities.getDataBasePath(myContext),
				"MiGymUserConfig.sqlite");

		boolean isLegacyTableExist  = masterDAO.memberShipTableExist(db);
		masterDAO.closeDataBase(db);
		return isLegacyTableExist;
	}

	public boolean isLegacyNameColumnExistInMemberShipTable() {

		masterDAO = MasterDAO.getInstance(myContext);
		this.db = masterDAO.openDataBase(Utilities.getDataBasePath(myContext),
				"MiGymUserConfig.sqlite");

        boolean isNameColumnExist = masterDAO
				.isNameColumnExistInMemberShipTable(db);
        masterDAO.closeDataBase(db);
        return isNameColumnExist;
    }

	/**
	 * Read old free trial passes for a particular Gym for migration
	 *
	 * @param selectedGym
	 *            The selected Gym. Assuming that the selectedGym will not be
	 *            <code>null</code>
	 */
	public void readLegacyFreeTrialPassDataForMigration(RealmGym selectedGym) throws Exception {
		synchronized (DatabaseHandler.lockObject) {
			masterDAO = MasterDAO.getInstance(myContext);
			this.db = masterDAO.openDataBase(Utilities.getDataBasePath(myContext),
					"MiGymUserConfig.sqlite");
			masterDAO.readTrialPassForGym(selectedGym, this.db);
			masterDAO.closeDataBase(db);
		}
	}
	/**
	 * Read old Membership cards for a particular Gym for migration
	 *
     * @param selectedGym
     *            The selected Gym
     */
	public void readLegacyMembershipCardsForMigration(RealmGym selectedGym) {
		synchronized (DatabaseHandler.lockObject) {
			// Uses the masterDAO field as set earlier instead of fetching it again like the other
			// methods.
			this.db = masterDAO.openDataBase(Utilities.getDataBasePath(myContext),
					"MiGymUserConfig.sqlite");

			masterDAO.readLegacyMembershipCardsForMigration(selectedGym, this.db);

			masterDAO.closeDataBase(db);
		}
	}

	public void saveCategoriesAsynchronously(Context context, String responseJson)
	{

		// Returns at once; parsing and saving of the JSON happen inside the async task.
		new ProcessEventcategoriesAPIResultAsync(context,responseJson).execute(new Integer[0]);
	}

	/**
	 * Set latitude
	 *
	 * @param latitude
	 *            The latitude
	 */
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	/**
	 * Set Longitude
	 *
	 * @param longitude
	 *            The longitude
	 */
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

}
