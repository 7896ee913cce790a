/*
 * Registers a scanned barcode for this device and the current chain with a GET request, and passes
 * the server's reply to this DAO's observers. registerBarcode takes the device identifier from
 * Utilities and the chain name from GymConfig, builds the URL, then runs a MiGymNetworkService
 * with the inner handler as its only observer. Observers stay registered after each reply.
 */
package com.syterel.com.android.migym.service.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;

import java.util.Observable;
import java.util.Observer;

public class BarcodeRegistrationDAO extends Observable
{
    private final BarcodeRegistrationDAOHandler barcodeRegistrationDAOHandler;
    private final Context context;

    public BarcodeRegistrationDAO(Context applicationcontext){

        this.context = applicationcontext;
        this.barcodeRegistrationDAOHandler = new BarcodeRegistrationDAOHandler();
    }

    public void registerBarcode(String pingencode){

        String uniqueID = Utilities.getUniqueIdentifier(context);
        String chainName = GymConfig.getInstance().getCurrentChainName();
        // Whitespace anywhere in the finished URL, including in the barcode or chain name, is
        // removed before the request.
        String chainGymsAPI = String.format(ApiConstants.MIGYM_API_BASE_URL + "add-barcode?barcode=%1s&device=%2s&chain_name=%3s", pingencode, uniqueID, chainName).replaceAll("\\s+","");
        try{

            MiGymNetworkService barcodeNetworkService = new MiGymNetworkService(chainGymsAPI, context, false, false, false, true);

            if(barcodeNetworkService.countObservers() > 0){
                barcodeNetworkService.deleteObservers();
            }
            barcodeNetworkService.addObserver(barcodeRegistrationDAOHandler);
            barcodeNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);

        }catch (Exception e){
            // Failures creating or running the request are only logged, and observers hear
            // nothing.
            LogUtil.d("chainGymsAPI Exception", "" +  e);
        }
    }

    class BarcodeRegistrationDAOHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {

            // setChanged and the notify call act on the outer DAO, and the reply object is passed
            // on unchanged.
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}
