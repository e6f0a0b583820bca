/*
 * Exposes one process-wide client for the CA service. Each public Ca*, getCurrent* and setCurrent*
 * method fetches the remote ITvCa from TvManager and forwards the call. If the service is missing,
 * or the call throws a RemoteException, the method returns a default of null, 0 or false (or
 * nothing). Events travel the other way through one Binder stub, CaEventClientCallBack. It is
 * added to TvManager's common service when the first listener registers and removed when the last
 * one unregisters or when this object is finalized. The stub fans each event out to a snapshot of
 * the listener list, and this object's monitor guards both that list and the stub field.
 */
package com.telteren.android.tv;

import android.os.RemoteException;
import android.util.Log;

import com.telteren.android.tvapi.dtv.common.CaManager;
import com.telteren.android.tvapi.dtv.vo.CACardSNInfo;
import com.telteren.android.tvapi.dtv.vo.CARatingInfo;
import com.telteren.android.tvapi.dtv.vo.CaACListInfo;
import com.telteren.android.tvapi.dtv.vo.CaDetitleChkNums;
import com.telteren.android.tvapi.dtv.vo.CaEmailContentInfo;
import com.telteren.android.tvapi.dtv.vo.CaEmailHeadInfo;
import com.telteren.android.tvapi.dtv.vo.CaEmailHeadsInfo;
import com.telteren.android.tvapi.dtv.vo.CaEmailSpaceInfo;
import com.telteren.android.tvapi.dtv.vo.CaEntitleIDs;
import com.telteren.android.tvapi.dtv.vo.CaFeedDataInfo;
import com.telteren.android.tvapi.dtv.vo.CaIPPVProgramInfos;
import com.telteren.android.tvapi.dtv.vo.CaLockService;
import com.telteren.android.tvapi.dtv.vo.CaOperatorChildStatus;
import com.telteren.android.tvapi.dtv.vo.CaOperatorIds;
import com.telteren.android.tvapi.dtv.vo.CaOperatorInfo;
import com.telteren.android.tvapi.dtv.vo.CaServiceEntitles;
import com.telteren.android.tvapi.dtv.vo.CaSlotIDs;
import com.telteren.android.tvapi.dtv.vo.CaSlotInfo;
import com.telteren.android.tvapi.dtv.vo.CaStartIPPVBuyDlgInfo;
import com.telteren.android.tvapi.dtv.vo.CaStopIPPVBuyDlgInfo;
import com.telteren.android.tvapi.dtv.vo.CaWorkTimeInfo;

import java.util.ArrayList;

public class TvCaManager {
    /**
     * Log tag written before every forwarded call, together with the arguments for most of them.
     */
    private static final String TAG = "TvCaManager";

    /**
     * Lazily created singleton returned by getInstance. The field is package-private, so other
     * classes in this package can read it directly.
     */
    static TvCaManager mInstance;
    /**
     * Cached ITvCa handle, static and so shared across the class. A null from TvManager is stored
     * as null, so the next call repeats the lookup until a real handle arrives.
     */
    private static ITvCa mService;

    /**
     * Binder stub handed to the common service. It is set on the first registration and cleared
     * when the last listener is unregistered. Whether it is set decides whether registration adds
     * a client and whether unregistration or finalize removes one.
     */
    private CaEventClientCallBack caEventClientCallBack;
    /**
     * Listeners that receive CA events, in registration order. Duplicates are allowed, so a
     * listener added twice gets each event twice and needs two unregister calls. The list is
     * changed only under this object's lock and read through copyListeners.
     */
    private ArrayList<CaManager.OnCaEventListener> listeners = new ArrayList<CaManager.OnCaEventListener>();

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private TvCaManager() {

    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one. It locks the class
     * object, not the instance monitor used for listeners.
     */
    public static TvCaManager getInstance() {
        if (mInstance == null) {
            synchronized (TvCaManager.class) {
                if (mInstance == null) {
                    mInstance = new TvCaManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * Runs without a lock, so two racing threads may both ask TvManager for the handle, and each
     * stores what it got.
     */
    private static ITvCa getService() {
        if (mService != null) {
            return mService;
        }
        mService = TvManager.getInstance().getTvCa();
        return mService;
    }

    /**
     * Returns a fresh copy taken under the same monitor that register and unregister use.
     * Callbacks can then loop over it while listeners are added or removed, even by a listener
     * inside its own handler, without a ConcurrentModificationException. Changes made during a
     * dispatch take effect from the next event.
     */
    private synchronized ArrayList<CaManager.OnCaEventListener> copyListeners() {
        return new ArrayList<CaManager.OnCaEventListener>(listeners);
    }

    /**
     * Receives CA events from the service side. Every method forwards its arguments unchanged to
     * each listener in the snapshot and returns true whether or not any listener exists. Listener
     * exceptions are not caught, so a listener that throws stops delivery to the rest of that
     * snapshot. Calls arriving from another process run on a Binder thread, so listeners must not
     * assume the main thread.
     */
    private class CaEventClientCallBack extends ICaEventClient.Stub {

        /**
         * Besides the three ints, passes a CaStartIPPVBuyDlgInfo payload. Listeners receive
         * CaManager.getInstance() as the event source, not this manager or the stub.
         */
        @Override
        public boolean onStartIppvBuyDlg(int arg1, int arg2, int arg3, CaStartIPPVBuyDlgInfo arg4) {
            for (CaManager.OnCaEventListener listener : copyListeners()) {
                listener.onStartIppvBuyDlg(CaManager.getInstance(), arg1, arg2, arg3, arg4);
            }
            // The true result is fixed and does not reflect what the listeners did.
            return true;
        }

        @Override
        public boolean onHideIPPVDlg(int arg1, int arg2, int arg3) {
            for (CaManager.OnCaEventListener listener : copyListeners()) {
                listener.onHideIPPVDlg(CaManager.getInstance(), arg1, arg2, arg3);
            }
            return true;
        }

        @Override
        public boolean onEmailNotifyIcon(int arg1, int arg2, int arg3) {
            for (CaManager.OnCaEventListener listener : copyListeners()) {
                listener.onEmailNotifyIcon(CaManager.getInstance(), arg1, arg2, arg3);
            }
            return true;
        }

        @Override
        public boolean onShowOSDMessage(int arg1, int arg2, int arg3, String arg4) {
            for (CaManager.OnCaEventListener listener : copyListeners()) {
                listener.onShowOSDMessage(CaManager.getInstance(), arg1, arg2, arg3, arg4);
            }
            return true;
        }

        @Override
        public boolean onHideOSDMessage(int arg1, int arg2, int arg3) {
            for (CaManager.OnCaEventListener listener : copyListeners()) {
                listener.onHideOSDMessage(CaManager.getInstance(), arg1, arg2, arg3);
            }
            return true;
        }

        @Override
        public boolean onRequestFeeding(int arg1, int arg2, int arg3) {
            for (CaManager.OnCaEventListener listener : copyListeners()) {
                listener.onRequestFeeding(CaManager.getInstance(), arg1, arg2, arg3);
            }
            return true;
        }

        @Override
        public boolean onShowBuyMessage(int arg1, int arg2, int arg3) {
            for (CaManager.OnCaEventListener listener : copyListeners()) {
                listener.onShowBuyMessage(CaManager.getInstance(), arg1, arg2, arg3);
            }
            return true;
        }

        @Override
        public boolean onShowFingerMessage(int arg1, int arg2, int arg3) {
            for (CaManager.OnCaEventListener listener : copyListeners()) {
                listener.onShowFingerMessage(CaManager.getInstance(), arg1, arg2, arg3);
            }
            return true;
        }

        @Override
        public boolean onShowProgressStrip(int arg1, int arg2, int arg3) {
            for (CaManager.OnCaEventListener listener : copyListeners()) {
                listener.onShowProgressStrip(CaManager.getInstance(), arg1, arg2, arg3);
            }
            return true;
        }

        @Override
        public boolean onActionRequest(int arg1, int arg2, int arg3) {
            for (CaManager.OnCaEventListener listener : copyListeners()) {
                listener.onActionRequest(CaManager.getInstance(), arg1, arg2, arg3);
            }
            return true;
        }

        @Override
        public boolean onEntitleChanged(int arg1, int arg2, int arg3) {
            for (CaManager.OnCaEventListener listener : copyListeners()) {
                listener.onEntitleChanged(CaManager.getInstance(), arg1, arg2, arg3);
            }
            return true;
        }

        @Override
        public boolean onDetitleReceived(int arg1, int arg2, int arg3) {
            for (CaManager.OnCaEventListener listener : copyListeners()) {
                listener.onDetitleReceived(CaManager.getInstance(), arg1, arg2, arg3);
            }
            return true;
        }

        /**
         * One of three events with a fourth argument, alongside onStartIppvBuyDlg and
         * onShowOSDMessage. The CaLockService object reaches each listener as received.
         */
        @Override
        public boolean onLockService(int arg1, int arg2, int arg3, CaLockService arg4) {
            for (CaManager.OnCaEventListener listener : copyListeners()) {
                listener.onLockService(CaManager.getInstance(), arg1, arg2, arg3, arg4);
            }
            return true;
        }

        @Override
        public boolean onUNLockService(int arg1, int arg2, int arg3) {
            for (CaManager.OnCaEventListener listener : copyListeners()) {
                listener.onUNLockService(CaManager.getInstance(), arg1, arg2, arg3);
            }
            return true;
        }

        @Override
        public boolean onOtaState(int arg1, int arg2, int arg3) {
            for (CaManager.OnCaEventListener listener : copyListeners()) {
                listener.onOtaState(CaManager.getInstance(), arg1, arg2, arg3);
            }
            return true;
        }
    }

    /**
     * Shared pattern of every forwarding method below: log, resolve the service, and return null
     * if there is none. Otherwise it returns the remote result, mapping a RemoteException to the
     * same null after printing the stack trace. A null may therefore come from the service itself,
     * from a missing service or from a failed call.
     */
    public CACardSNInfo CaGetCardSN() {
        Log.d(TAG, "CaGetCardSN()");
        ITvCa srv = getService();
        // getService runs on every call, so a service that becomes available later is picked up by
        // the next call.
        if (srv == null) {
            return null;
        }
        try {
            return srv.CaGetCardSN();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Both PIN strings are passed to the service unchanged. The result is narrowed to short, and 0
     * is also what comes back without a service or after a RemoteException.
     */
    public short CaChangePin(String pbyOldPin, String pbyNewPin) {
        Log.d(TAG, "CaChangePin()");
        ITvCa srv = getService();
        if (srv == null) {
            return 0;
        }
        try {
            // The cast keeps only the low 16 bits: a remote value of 65537 comes back as 1, and
            // 40000 comes back as -25536.
            return (short) srv.CaChangePin(pbyOldPin, pbyNewPin);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * byRating goes to the service as a short next to the PIN, with no range check at this layer.
     * The narrowing and 0 default match CaChangePin.
     */
    public short CaSetRating(String pbyPin, short byRating) {
        Log.d(TAG, "CaSetRating(), byRating =" + byRating);
        ITvCa srv = getService();
        if (srv == null) {
            return 0;
        }
        try {
            return (short) srv.CaSetRating(pbyPin, byRating);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }

    }

    public CARatingInfo CaGetRating() {
        Log.d(TAG, "CaGetRating()");
        ITvCa srv = getService();
        if (srv == null) {
            return null;
        }
        try {
            return srv.CaGetRating();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The work-time object is handed over as given, without a null check here. Paired with
     * CaGetWorkTime, which returns the same CaWorkTimeInfo type.
     */
    public short CaSetWorkTime(String pbyPin, CaWorkTimeInfo ptWorkTime) {
        Log.d(TAG, "CaSetWorkTime()");
        ITvCa srv = getService();
        if (srv == null) {
            return 0;
        }
        try {
            return (short) srv.CaSetWorkTime(pbyPin, ptWorkTime);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }

    }

    public CaWorkTimeInfo CaGetWorkTime() {
        Log.d(TAG, "CaGetWorkTime()");
        ITvCa srv = getService();
        if (srv == null) {
            return null;
        }
        try {
            return srv.CaGetWorkTime();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns the remote int without narrowing, unlike the short-returning calls. The default is
     * still 0.
     */
    public int CaGetVer() {
        Log.d(TAG, "CaGetVer()");
        ITvCa srv = getService();
        if (srv == null) {
            return 0;
        }
        try {
            return srv.CaGetVer();
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }

    }

    public CaOperatorIds CaGetOperatorIds() {
        Log.d(TAG, "CaGetOperatorIds()");
        ITvCa srv = getService();
        if (srv == null) {
            return null;
        }
        try {
            return srv.CaGetOperatorIds();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The short wTVSID is logged and passed through as is, the same argument style used by the
     * per-wTVSID queries that follow.
     */
    public CaOperatorInfo CaGetOperatorInfo(short wTVSID) {
        Log.d(TAG, "CaGetOperatorInfo(), wTVSID =" + wTVSID);
        ITvCa srv = getService();
        if (srv == null) {
            return null;
        }
        try {
            return srv.CaGetOperatorInfo(wTVSID);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    public CaACListInfo CaGetACList(short wTVSID) {
        Log.d(TAG, "CaGetACList(), wTVSID =" + wTVSID);
        ITvCa srv = getService();
        if (srv == null) {
            return null;
        }
        try {
            return srv.CaGetACList(wTVSID);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    public CaSlotIDs CaGetSlotIDs(short wTVSID) {
        Log.d(TAG, "CaGetSlotIDs(), wTVSID =" + wTVSID);
        ITvCa srv = getService();
        if (srv == null) {
            return null;
        }
        try {
            return srv.CaGetSlotIDs(wTVSID);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Takes both wTVSID and bySlotID and logs both before forwarding.
     */
    public CaSlotInfo CaGetSlotInfo(short wTVSID, short bySlotID) {
        Log.d(TAG, "CaGetSlotInfo(), wTVSID =" + wTVSID + ", bySlotID" + bySlotID);
        ITvCa srv = getService();
        if (srv == null) {
            return null;
        }
        try {
            return srv.CaGetSlotInfo(wTVSID, bySlotID);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    public CaServiceEntitles CaGetServiceEntitles(short wTVSID) {
        Log.d(TAG, "CaGetServiceEntitles(), wTVSID =" + wTVSID);
        ITvCa srv = getService();
        if (srv == null) {
            return null;
        }
        try {
            return srv.CaGetServiceEntitles(wTVSID);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    public CaEntitleIDs CaGetEntitleIDs(short wTVSID) {
        Log.d(TAG, "CaGetEntitleIDs(), wTVSID =" + wTVSID);
        ITvCa srv = getService();
        if (srv == null) {
            return null;
        }
        try {
            return srv.CaGetEntitleIDs(wTVSID);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    public CaDetitleChkNums CaGetDetitleChkNums(short wTVSID) {
        Log.d(TAG, "CaGetDetitleChkNums(), wTVSID =" + wTVSID);
        ITvCa srv = getService();
        if (srv == null) {
            return null;
        }
        try {
            return srv.CaGetDetitleChkNums(wTVSID);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Boolean calls fall back to false, so false can mean either a false answer or an unreachable
     * service.
     */
    public boolean CaGetDetitleReaded(short wTvsID) {
        Log.d(TAG, "CaGetDetitleReaded(), wTvsID =" + wTvsID);
        ITvCa srv = getService();
        if (srv == null) {
            return false;
        }
        try {
            return srv.CaGetDetitleReaded(wTvsID);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Same false default. The check number travels as an int and appears in the debug line.
     */
    public boolean CaDelDetitleChkNum(short wTvsID, int dwDetitleChkNum) {
        Log.d(TAG, "CaDelDetitleChkNum(), wTvsID =" + wTvsID + ", dwDetitleChkNum =" + dwDetitleChkNum);
        ITvCa srv = getService();
        if (srv == null) {
            return false;
        }
        try {
            return srv.CaDelDetitleChkNum(wTvsID, dwDetitleChkNum);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * pbyNum and pbySTBID_List go to the service unchanged, and the whole string is written to the
     * log. The result is narrowed to short with a 0 default.
     */
    public short CaIsPaired(short pbyNum, String pbySTBID_List) {
        Log.d(TAG, "CaIsPaired(), pbyNum =" + pbyNum + ", pbySTBID_List =" + pbySTBID_List);
        ITvCa srv = getService();
        if (srv == null) {
            return 0;
        }
        try {
            return (short) srv.CaIsPaired(pbyNum, pbySTBID_List);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Narrowed to short like the other short-returning calls, so values outside the short range
     * wrap.
     */
    public short CaGetPlatformID() {
        Log.d(TAG, "CaGetPlatformID()");
        ITvCa srv = getService();
        if (srv == null) {
            return 0;
        }
        try {
            return (short) srv.CaGetPlatformID();
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * The dialog info object is forwarded unchanged. Narrowing and the 0 default match
     * CaChangePin.
     */
    public short CaStopIPPVBuyDlg(CaStopIPPVBuyDlgInfo ptCaIPPVBuyDlgInfo) {
        Log.d(TAG, "CaStopIPPVBuyDlg()");
        ITvCa srv = getService();
        if (srv == null) {
            return 0;
        }
        try {
            return (short) srv.CaStopIPPVBuyDlg(ptCaIPPVBuyDlgInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }

    }

    public CaIPPVProgramInfos CaGetIPPVProgram(short wTvsID) {
        Log.d(TAG, "CaGetIPPVProgram(), wTvsID =" + wTvsID);
        ITvCa srv = getService();
        if (srv == null) {
            return null;
        }
        try {
            return srv.CaGetIPPVProgram(wTvsID);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * byCount and byFromIndex are forwarded as given. This layer neither bounds them nor pages
     * through the results.
     */
    public CaEmailHeadsInfo CaGetEmailHeads(short byCount, short byFromIndex) {
        Log.d(TAG, "CaGetEmailHeads(), byCount =" + byCount + ", byFromIndex=" + byFromIndex);
        ITvCa srv = getService();
        if (srv == null) {
            return null;
        }
        try {
            return srv.CaGetEmailHeads(byCount, byFromIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    public CaEmailHeadInfo CaGetEmailHead(int dwEmailID) {
        Log.d(TAG, "CaGetEmailHead(), dwEmailID =" + dwEmailID);
        ITvCa srv = getService();
        if (srv == null) {
            return null;
        }
        try {
            return srv.CaGetEmailHead(dwEmailID);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    public CaEmailContentInfo CaGetEmailContent(int dwEmailID) {
        Log.d(TAG, "CaGetEmailContent(), dwEmailID =" + dwEmailID);
        ITvCa srv = getService();
        if (srv == null) {
            return null;
        }
        try {
            return srv.CaGetEmailContent(dwEmailID);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Void calls swallow both a missing service and a RemoteException, so the caller gets no sign
     * that the delete did not reach the service.
     */
    public void CaDelEmail(int dwEmailID) {
        Log.d(TAG, "CaDelEmail(), dwEmailID =" + dwEmailID);
        ITvCa srv = getService();
        if (srv == null) {
            return;
        }
        try {
            srv.CaDelEmail(dwEmailID);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public CaEmailSpaceInfo CaGetEmailSpaceInfo() {
        Log.d(TAG, "CaGetEmailSpaceInfo()");
        ITvCa srv = getService();
        if (srv == null) {
            return null;
        }
        try {
            return srv.CaGetEmailSpaceInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    public CaOperatorChildStatus CaGetOperatorChildStatus(short wTvsID) {
        Log.d(TAG, "CaGetOperatorChildStatus(), wTVSID =" + wTvsID);
        ITvCa srv = getService();
        if (srv == null) {
            return null;
        }
        try {
            return srv.CaGetOperatorChildStatus(wTvsID);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    public CaFeedDataInfo CaReadFeedDataFromParent(short wTVSID) {
        Log.d(TAG, "CaReadFeedDataFromParent(), wTVSID =" + wTVSID);
        ITvCa srv = getService();
        if (srv == null) {
            return null;
        }
        try {
            return srv.CaReadFeedDataFromParent(wTVSID);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Accepts the CaFeedDataInfo type that CaReadFeedDataFromParent returns. The result is
     * narrowed to short and defaults to 0.
     */
    public short CaWriteFeedDataToChild(short wTVSID, CaFeedDataInfo tFeedDataInfo) {
        Log.d(TAG, "CaWriteFeedDataToChild(), wTVSID =" + wTVSID);
        ITvCa srv = getService();
        if (srv == null) {
            return 0;
        }
        try {
            return (short) srv.CaWriteFeedDataToChild(wTVSID, tFeedDataInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Fire-and-forget like CaDelEmail: failures only print a stack trace.
     */
    public void CaRefreshInterface() {
        Log.d(TAG, "CaRefreshInterface()");
        ITvCa srv = getService();
        if (srv == null) {
            return;
        }
        try {
            srv.CaRefreshInterface();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * The two ints are logged and forwarded. false covers both a false answer and an unreachable
     * service.
     */
    public boolean CaOTAStateConfirm(int arg1, int arg2) {
        Log.d(TAG, "CaOTAStateConfirm(), arg1 =" + arg1 + ", arg2 =" + arg2);
        ITvCa srv = getService();
        if (srv == null) {
            return false;
        }
        try {
            return srv.CaOTAStateConfirm(arg1, arg2);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * The current event and message type are held by the service, not here. The getters return 0
     * when it cannot be reached, which looks the same as a stored 0.
     */
    public int getCurrentEvent() {
        Log.d(TAG, "getCurrentEvent()");
        ITvCa srv = getService();
        if (srv == null) {
            return 0;
        }
        try {
            return srv.getCurrentEvent();
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }

    }

    public int getCurrentMsgType() {
        Log.d(TAG, "getCurrentMsgType()");
        ITvCa srv = getService();
        if (srv == null) {
            return 0;
        }
        try {
            return srv.getCurrentMsgType();
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * The write is dropped silently when the service is absent or the call fails, so a later
     * getCurrentEvent may return the old value or 0.
     */
    public void setCurrentEvent(int CurrentEvent) {
        Log.d(TAG, "setCurrentEvent(), CurrentEvent =" + CurrentEvent);
        ITvCa srv = getService();
        if (srv == null) {
            return;
        }
        try {
            srv.setCurrentEvent(CurrentEvent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same silent-drop behaviour as setCurrentEvent, for the value that getCurrentMsgType reads
     * back.
     */
    public void setCurrentMsgType(int MsgType) {
        Log.d(TAG, "setCurrentMsgType(), MsgType =" + MsgType);
        ITvCa srv = getService();
        if (srv == null) {
            return;
        }
        try {
            srv.setCurrentMsgType(MsgType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * The first registration creates the stub and adds it to the common service under the name
     * "DeskCaEventListener"; later ones only append to the list. Returns true in every case,
     * including when addClient threw. Being synchronized with unregister and copyListeners keeps
     * the stub and the list changing together.
     */
    public synchronized boolean registerOnCaEventListener(CaManager.OnCaEventListener listener) {
        if (caEventClientCallBack == null) {
            caEventClientCallBack = new CaEventClientCallBack();
            try {
                // The common service is looked up through TvManager on each call rather than
                // cached like mService.
                TvManager.getInstance().getTvCommon().addClient("DeskCaEventListener", caEventClientCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // No duplicate check, so the same listener can be appended again.
        listeners.add(listener);
        return true;
    }

    /**
     * ArrayList.remove drops only the first occurrence of the listener, and an unknown listener
     * leaves the list unchanged. Once the list is empty, the stub is removed from the common
     * service. Returns true in every case.
     */
    public synchronized boolean unregisterOnCaEventListener(CaManager.OnCaEventListener listener) {
        listeners.remove(listener);
        if (listeners.size() == 0 && caEventClientCallBack != null) {
            try {
                TvManager.getInstance().getTvCommon().removeClient("DeskCaEventListener", caEventClientCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Cleared even when removeClient threw, so the next registration creates and adds a
            // brand-new stub.
            caEventClientCallBack = null;
        }
        return true;
    }

    /**
     * Runs when the garbage collector reclaims this object. If a stub is still set, it is removed
     * from the common service under the same client name used at registration.
     */
    @Override
    protected void finalize() throws Throwable {
        Log.d(TAG, "finalize TvCiManager ");
        if (caEventClientCallBack != null) {
            try {
                TvManager.getInstance().getTvCommon().removeClient("DeskCaEventListener", caEventClientCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
