/*
 * Stand-in for the vendor TV common service interface (com.telteren.android.tv.ITvCommon), a binder
 * interface of the TV service that can't be had: it keeps the event clients added under a name.
 */
package com.telteren.android.tv;

import android.os.IBinder;
import android.os.RemoteException;

public interface ITvCommon {
    void addClient(String name, IBinder client) throws RemoteException;

    void removeClient(String name, IBinder client) throws RemoteException;
}
