/*
 * Requests notification records for the current chain, a date range and one gym, saves the
 * response through RealmGymManager and passes it on to this object's observers. Each call builds a
 * new MiGymNetworkService whose only observer is the inner handler. When the handler fires, it
 * notifies every observer of this DAO and then removes all of them, so a listener must be added
 * again before each request to hear its result.
 */
package com.syterel.com.android.migym.notification.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

public class NotificationListDAO extends Observable {

    private MiGymNetworkService mindbodyNetworkService;
    private Context context;
    private NotificationDetailsDAOHandler notificationDetailsDAOHandler;

    public NotificationListDAO(Context context) {
        this.context = context;
        notificationDetailsDAOHandler = new NotificationDetailsDAOHandler();
    }

    public void getNotificationDetails(String start_date, String end_date, String gym_id){
        String chainName = GymConfig.getInstance().getCurrentChainName();
        try {
            // The positional specifiers fill in chain name, start date, end date and gym id, in
            // that order.
            mindbodyNetworkService = new MiGymNetworkService(String.format(ApiConstants.MIGYM_API_BASE_URL + "notifications?chain_name=%1$s&start_date=%2$s&end_date=%3$s&gym_id=%4$s", chainName,start_date,end_date,gym_id), context, false,false);
            if(mindbodyNetworkService.countObservers()>0){
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(notificationDetailsDAOHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        }catch (Exception ex){
            // Failures while building or starting the request are only logged, so observers get no
            // callback for that call.
            LogUtil.d(context,"NotificationsListDAO getNotificationDetails Exception"+ex);
        }
    }

    class NotificationDetailsDAOHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            RealmGymManager.getInstance().saveNotificationData(data.toString());
            // setChanged must come first, or Observable.notifyObservers delivers nothing.
            setChanged();
            notifyObservers(data);
            clearChanged();
            deleteObservers();
        }
    }
}
