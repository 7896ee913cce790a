/*
 * Column names for the legacy membership card and free trial pass tables. Each constant's toString
 * returns its column name rather than the constant's own name, so a constant placed in string
 * concatenation yields the column name.
 */
package com.syterel.com.android.migym.config;

public class GymDataBaseConstants {
	
	public enum MemberShipCardTable {
		GYM_RESULT_ID("gym_result_id"), MEMBERSHIP_CARD_NUMBER(
				"membership_card_number"), NAME("name");

		private String value;

		MemberShipCardTable(String value) {
			this.value = value;
		}

		public String toString() {
			return value;
		}
	}
	
	public enum FreeTrialPassTable {
		GYM_RESULT_ID("gym_result_id"),NAME_OF_USER("nameOfUser"),PHONENUMBER_OF_USE("phoneNumberOfUser"),LOCATION_OF_GYM("locationOfGym"),EMAIL_OF_USER("emailOfUser"),DATE_REQ_BY_USE("dateRequestedByUser");
		private String value;
		FreeTrialPassTable(String value)
		{
			this.value = value;	
		}
		public String toString()
		{
			return value;
		}
	}
}
