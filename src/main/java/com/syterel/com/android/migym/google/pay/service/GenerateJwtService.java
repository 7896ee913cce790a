/*
 * Relays JWT results from GenerateJwtDAO to this object's own observers. The constructor
 * subscribes the inner handler to a new DAO, and generateJwt forwards its arguments to
 * generateJwtFromServer. The handler republishes the JWTModel unchanged and then drops all
 * observers, so each listener hears a single result.
 */
package com.syterel.com.android.migym.google.pay.service;

import android.content.Context;

import com.syterel.com.android.migym.google.pay.dao.GenerateJwtDAO;

import java.util.Observable;
import java.util.Observer;

public class GenerateJwtService extends Observable {

    private GenerateJwtDAO generateJwtDAO;
    private GenerateJwtServiceHandler generateJwtServiceHandler;

    public GenerateJwtService(Context context) {
        generateJwtDAO = new GenerateJwtDAO(context);
        generateJwtServiceHandler = new GenerateJwtServiceHandler();
        if (generateJwtDAO.countObservers() > 0) {
            generateJwtDAO.deleteObservers();
        }
        generateJwtDAO.addObserver(generateJwtServiceHandler);
    }

    /**
     * Arguments pass through by position, so nameOfTheUser arrives as the DAO's userId and
     * accountName arrives as its nameOfTheUser.
     */
    public void generateJwt(String nameOfTheUser, String barcode, String barcodeType, String accountName, String accountId) {
        generateJwtDAO.generateJwtFromServer(nameOfTheUser, barcode, barcodeType, accountName, accountId);

    }

    class GenerateJwtServiceHandler implements Observer {

        @Override
        public void update(Observable obj, Object arg) {
            // setChanged is required before notifyObservers has any effect.
            setChanged();
            notifyObservers(arg);
            clearChanged();
            deleteObservers();
        }
    }
}
