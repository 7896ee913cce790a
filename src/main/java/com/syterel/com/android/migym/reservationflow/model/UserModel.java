/*
 * Holds a signed-in user's token, names and identifiers along with status and error fields, and
 * converts itself to and from JSON with Gson.
 */
package com.syterel.com.android.migym.reservationflow.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class UserModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public boolean isErrorResponse = false;
	public String user_auth_token;
	public String statusMessage;
	public String statusCode;
	public String errorTitle;
	public String errorMessage;
	public String firstName;
	public String lastName;
	public String remotUserId;
	public String favoriteResultId;
	
	/**
	 * Malformed JSON makes Gson throw; keys absent from the JSON leave field defaults such as
	 * isErrorResponse at their initial values.
	 */
	public static UserModel create(String serializedObject)
	{
		Gson gson = new Gson();
		return gson.fromJson(serializedObject, UserModel.class);
	}
	
	/**
	 * Field names become the JSON keys, so renaming one stops older strings from filling it back
	 * in through create.
	 */
	public String serialize()
	{
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
