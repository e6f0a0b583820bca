/*
 * Stand-in for the vendor TV conditional-access event callback (com.telteren.android.tv.ICaEventClient), a
 * binder interface of the TV service that can't be had; on this device (no smart card) no event comes.
 */
package com.telteren.android.tv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.telteren.android.tvapi.dtv.vo.CaLockService;
import com.telteren.android.tvapi.dtv.vo.CaStartIPPVBuyDlgInfo;

public interface ICaEventClient extends IInterface {
    boolean onStartIppvBuyDlg(int arg1, int arg2, int arg3, CaStartIPPVBuyDlgInfo arg4) throws RemoteException;

    boolean onHideIPPVDlg(int arg1, int arg2, int arg3) throws RemoteException;

    boolean onEmailNotifyIcon(int arg1, int arg2, int arg3) throws RemoteException;

    boolean onShowOSDMessage(int arg1, int arg2, int arg3, String arg4) throws RemoteException;

    boolean onHideOSDMessage(int arg1, int arg2, int arg3) throws RemoteException;

    boolean onRequestFeeding(int arg1, int arg2, int arg3) throws RemoteException;

    boolean onShowBuyMessage(int arg1, int arg2, int arg3) throws RemoteException;

    boolean onShowFingerMessage(int arg1, int arg2, int arg3) throws RemoteException;

    boolean onShowProgressStrip(int arg1, int arg2, int arg3) throws RemoteException;

    boolean onActionRequest(int arg1, int arg2, int arg3) throws RemoteException;

    boolean onEntitleChanged(int arg1, int arg2, int arg3) throws RemoteException;

    boolean onDetitleReceived(int arg1, int arg2, int arg3) throws RemoteException;

    boolean onLockService(int arg1, int arg2, int arg3, CaLockService arg4) throws RemoteException;

    boolean onUNLockService(int arg1, int arg2, int arg3) throws RemoteException;

    boolean onOtaState(int arg1, int arg2, int arg3) throws RemoteException;

    abstract class Stub extends Binder implements ICaEventClient {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
