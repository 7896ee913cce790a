package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.MemberProfileInfoDAO;

import java.util.Observable;
import java.util.Observer;

public class MemberProfileInfoService extends Observable {

	private MemberProfileInfoHandler memberProfileInfoHandler = null;
	private MemberProfileInfoDAO getMemberProfileInfoDAO = null;

	/**
	 * Makes this handler the DAO's only observer.
	 */
	public MemberProfileInfoService(Context context) {
		// Initialized handlers and DAO Implementation classes
		memberProfileInfoHandler = new MemberProfileInfoHandler();
		getMemberProfileInfoDAO = new MemberProfileInfoDAO(context);
		if(getMemberProfileInfoDAO.countObservers() > 0){
			getMemberProfileInfoDAO.deleteObservers();
		}
		getMemberProfileInfoDAO.addObserver(memberProfileInfoHandler);
	}

	/*
	 * This method will bypass the request of getting 
	 * logged in member's profile info and context will have logged in user info.
	 */
	public void getMemberProfileDetails() {
		// Takes no arguments; the profile result arrives later through MemberProfileInfoHandler.
		getMemberProfileInfoDAO.getMemberProfileInfoFromAPI();
	}

	/*
	 * This is the Observer handler class for Observer pattern
	 * implementation for response from MemberProfileInfoDAO
	 */
	class MemberProfileInfoHandler implements Observer{

		/**
		 * Forwards the profile data, then removes every observer, so each listener receives one
		 * result and must register again.
		 */
		@Override
		public void update(Observable observable, Object data) {
			setChanged();
			notifyObservers(data);
			clearChanged();
			deleteObservers();
		}
	}
}
