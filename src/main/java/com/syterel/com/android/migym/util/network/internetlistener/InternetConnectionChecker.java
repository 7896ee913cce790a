package com.syterel.com.android.migym.util.network.internetlistener;

import android.content.Context;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * A utility that can be used by Android apps to receive updates on Internet availability. This is a singleton class and needs to
 * get initialed before being used using the #InternetConnectionChecker.init(context). You can call this
 * method in your application's onCreate() method. You can get the instance of <b>this</b> object by calling
 * #getInstance().
 * A listener can be added using #addInternetConnectivityListener(InternetConnectionListener) that listens to
 * Internet availability change. An application can have multiple listeners of {@link InternetConnectionListener}.
 * This utility acts on some process outside its scope and works on broadcasts coming from the System (Android).
 *
 */
public final class InternetConnectionChecker implements InternetConnectionChangeReceiver.NetworkChangeListener {
    
    private static final Object LOCK = new Object();
    /**
     * volatile lets the double-checked locking in init publish a fully constructed instance.
     */
    private static volatile InternetConnectionChecker sInstance;
    private TaskFinished<Boolean> mCheckConnectivityCallback;
    private WeakReference<Context> mContextWeakReference;
    private boolean mIsNetworkChangeRegistered = false;
    private InternetConnectionChangeReceiver mInternetConnectionChangeReceiver;
    private List<WeakReference<InternetConnectionListener>> mInternetConnectivityListenersWeakReferences;
    private boolean mIsInternetConnected = false;
    private static final String CONNECTIVITY_CHANGE_INTENT_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private boolean isInitialConnectivityStatusKnow = false;


    /**
     * Initializes the InternetConnectionChecker. This needs to be called in your
     * application's onCreate(Context) method.
     *
     * @param context The application context.
     * @return InternetConnectionChecker.
     */
    public static InternetConnectionChecker init(Context context) {
        Objects.requireNonNull(context, "context can not be null");
        // Later calls ignore their context and return the first instance.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new InternetConnectionChecker(context);

                }
            }
        }

        return sInstance;
    }

    private InternetConnectionChecker(Context context) {
        // Only the application context is kept, and only weakly, so the singleton retains no
        // Activity.
        Context ctx = context.getApplicationContext();
        mContextWeakReference = new WeakReference<>(ctx);
        mInternetConnectivityListenersWeakReferences = new ArrayList<>();
    }

    public static InternetConnectionChecker getInstance() {
        if (sInstance == null)
            throw new IllegalStateException("call init(Context) in your application class before calling getInstance()");
        return sInstance;
    }

    private void registerNetworkChangeReceiver() {

        // If the context has been collected, registration does nothing and the flag stays false.
        Context context = mContextWeakReference.get();
        if(context != null && !mIsNetworkChangeRegistered){

            mInternetConnectionChangeReceiver = new InternetConnectionChangeReceiver();
            mInternetConnectionChangeReceiver.setNetworkChangeListener(this);
            IntentFilter intentFilter = new IntentFilter(CONNECTIVITY_CHANGE_INTENT_ACTION);
            context.registerReceiver(mInternetConnectionChangeReceiver, intentFilter);
            mIsNetworkChangeRegistered = true;
        }
    }

    /**
     * Flags and the callback are reset even when the context is gone, so a later first listener
     * registers again.
     */
    private void unregisterNetworkChangeReceiver() {

        Context context = mContextWeakReference.get();
        if (context != null && mInternetConnectionChangeReceiver != null && mIsNetworkChangeRegistered) {
            try {
                // Thrown when the receiver is not registered; ignored so teardown still completes.
                context.unregisterReceiver(mInternetConnectionChangeReceiver);
            } catch (IllegalArgumentException e) {
                // See comments inside {@link Context#unregisterReceiver(BroadcastReceiver) }
            }
            mInternetConnectionChangeReceiver.removeNetworkChangeListener();
        }
        mInternetConnectionChangeReceiver = null;
        mIsNetworkChangeRegistered = false;
        mCheckConnectivityCallback = null;
    }

    /**
     * The same listener may be added more than once; each add stores a separate weak reference.
     */
    public void addInternetConnectivityListener(InternetConnectionListener listener) {
        if (listener == null) {
            return;
        }
        WeakReference<InternetConnectionListener> internetConnectivityListenerWeakReference = new WeakReference<>(listener);
        mInternetConnectivityListenersWeakReferences.add(internetConnectivityListenerWeakReference);
        //registerNetworkChangeReceiver only if this is the first listener
        if(mInternetConnectivityListenersWeakReferences.size() == 1){
            // The flag is reset so the next broadcast publishes regardless of the cached state.
            registerNetworkChangeReceiver();
            isInitialConnectivityStatusKnow = false;
        }else{
            // Every live listener is notified again, not just the new one; before any result the
            // cached value is false.
            publishInternetAvailabilityStatus(mIsInternetConnected);
        }
    }

    public boolean getCurrentInternetAvailabilityStatus(){
        return mIsInternetConnected;
    }

    /**
     * Also prunes cleared references; if that empties the list, the receiver is unregistered.
     */
    private void publishInternetAvailabilityStatus(boolean isConnected) {
        mIsInternetConnected = isConnected;
        if (mInternetConnectivityListenersWeakReferences==null) {
            return;
        }

        Iterator<WeakReference<InternetConnectionListener>> iterator = mInternetConnectivityListenersWeakReferences.iterator();
        while (iterator.hasNext()) {
            WeakReference<InternetConnectionListener> weakReference = iterator.next();
            if (weakReference == null) {
                iterator.remove();
                continue;
            }
            InternetConnectionListener listener = weakReference.get();
            if (listener == null) {
                iterator.remove();
                continue;
            }
            listener.onInternetConnectionChanged(isConnected);
        }

        //unregister receiver if there are none.
        if(mInternetConnectivityListenersWeakReferences.size() == 0){
            unregisterNetworkChangeReceiver();
        }
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        if(isConnected){
            //Proceed only to check Internet connectivity if your service is connected. It might be some case the
            //device intent tells your app is connected but in real the connection is not working or
            //some other connection issue.
            mCheckConnectivityCallback = new TaskFinished<Boolean>()
            {
                @Override
                public void onTaskFinished(Boolean isConnected)
                {
                    mCheckConnectivityCallback = null;
                    // Publishes the first result, then only on a change, so listeners get no
                    // repeated identical updates.
                    if (!isInitialConnectivityStatusKnow || (mIsInternetConnected != isConnected))
                    {
                        publishInternetAvailabilityStatus(isConnected);
                        isInitialConnectivityStatusKnow = true;
                    }
                }
            };
            new InternetConnectionCheckTask(mCheckConnectivityCallback).execute();

        } else {

            if (!isInitialConnectivityStatusKnow || mIsInternetConnected) {
                //publish only if listener did not subscribe before or when Internet connectivity has been lost.
                publishInternetAvailabilityStatus(false);
                isInitialConnectivityStatusKnow = true;
            }
        }
    }

    /**
     * Unregisters the receiver even if the list was already empty.
     */
    public void removeAllInternetConnectivityChangeListeners() {

        if(mInternetConnectivityListenersWeakReferences == null) {
            return;
        }
        Iterator<WeakReference<InternetConnectionListener>> iterator = mInternetConnectivityListenersWeakReferences.iterator();
        while (iterator.hasNext()) {
            WeakReference<InternetConnectionListener> weakRef = iterator.next();
            if(weakRef != null){
                //anyways wil be garbage collected. So, not required to nullify
                weakRef.clear();
            }
            iterator.remove();
        }
        unregisterNetworkChangeReceiver();
    }

    /**
     * Removes only the first matching registration, so a listener added twice stays registered
     * once. Dead references met before the match are pruned on the way.
     */
    public void removeInternetConnectivityChangeListener(InternetConnectionListener listener) {
        if(listener == null) {
            return;
        }
        if(mInternetConnectivityListenersWeakReferences == null) {
            return;
        }
        Iterator<WeakReference<InternetConnectionListener>> iterator = mInternetConnectivityListenersWeakReferences.iterator();
        while (iterator.hasNext()) {
            WeakReference<InternetConnectionListener> weakRef = iterator.next();
            //To remove the listener object (just its weak reference) and also this is dead WeakReference
            if(weakRef == null){
                iterator.remove();
                continue;
            }
            //Returns this reference object's referent, or null if it has been cleared.
            InternetConnectionListener connectionListener = weakRef.get();
            if (connectionListener == null) {
                //anyways wil be garbage collected. So, not required to nullify
                weakRef.clear();
                iterator.remove();
                continue;
            }
            //Object match found, remove its reference
            if (connectionListener == listener) {
                //anyways wil be garbage collected. So, not required to nullify
                weakRef.clear();
                iterator.remove();
                break;
            }
        }

        // Also true when only dead references were left.
        if(mInternetConnectivityListenersWeakReferences.size() == 0){
            unregisterNetworkChangeReceiver();
        }
    }

}
