/*
 * Service layer that forwards a notification request to NotificationListDAO and relays the DAO's
 * result unchanged to its own observers. The constructor registers one handler on the DAO. Each
 * relay clears this service's observers, and the DAO clears its own after notifying, so each
 * registration carries a single result.
 */
package com.syterel.com.android.migym.notification.service;

import android.content.Context;

import com.syterel.com.android.migym.notification.dao.NotificationListDAO;

import java.util.Observable;
import java.util.Observer;

public class NotificationListService extends Observable {

    private NotificationListDAO notificationListDAO;
    private NotificationDetailsServiceHandler notificationDetailsServiceHandler = new NotificationDetailsServiceHandler();

    public NotificationListService(Context context) {
        notificationListDAO = new NotificationListDAO(context);
        if(notificationListDAO.countObservers()>0){
            notificationListDAO.deleteObservers();
        }
        notificationListDAO.addObserver(notificationDetailsServiceHandler);
    }

    public void getNotificationDetails(String start_date, String end_date, String gym_id){
        notificationListDAO.getNotificationDetails(start_date, end_date, gym_id);
    }

    class NotificationDetailsServiceHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
            deleteObservers();
        }
    }

}
