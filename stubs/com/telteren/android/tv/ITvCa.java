/*
 * Stand-in for the vendor TV conditional-access service interface (com.telteren.android.tv.ITvCa), a
 * binder interface of the TV service that can't be had; TvManager's answer is a device with no smart card.
 */
package com.telteren.android.tv;

import android.os.RemoteException;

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
import com.telteren.android.tvapi.dtv.vo.CaOperatorChildStatus;
import com.telteren.android.tvapi.dtv.vo.CaOperatorIds;
import com.telteren.android.tvapi.dtv.vo.CaOperatorInfo;
import com.telteren.android.tvapi.dtv.vo.CaServiceEntitles;
import com.telteren.android.tvapi.dtv.vo.CaSlotIDs;
import com.telteren.android.tvapi.dtv.vo.CaSlotInfo;
import com.telteren.android.tvapi.dtv.vo.CaStopIPPVBuyDlgInfo;
import com.telteren.android.tvapi.dtv.vo.CaWorkTimeInfo;

public interface ITvCa {
    CACardSNInfo CaGetCardSN() throws RemoteException;

    int CaChangePin(String oldPin, String newPin) throws RemoteException;

    int CaSetRating(String pin, short rating) throws RemoteException;

    CARatingInfo CaGetRating() throws RemoteException;

    int CaSetWorkTime(String pin, CaWorkTimeInfo workTime) throws RemoteException;

    CaWorkTimeInfo CaGetWorkTime() throws RemoteException;

    int CaGetVer() throws RemoteException;

    CaOperatorIds CaGetOperatorIds() throws RemoteException;

    CaOperatorInfo CaGetOperatorInfo(short tvsId) throws RemoteException;

    CaACListInfo CaGetACList(short tvsId) throws RemoteException;

    CaSlotIDs CaGetSlotIDs(short tvsId) throws RemoteException;

    CaSlotInfo CaGetSlotInfo(short tvsId, short slotId) throws RemoteException;

    CaServiceEntitles CaGetServiceEntitles(short tvsId) throws RemoteException;

    CaEntitleIDs CaGetEntitleIDs(short tvsId) throws RemoteException;

    CaDetitleChkNums CaGetDetitleChkNums(short tvsId) throws RemoteException;

    boolean CaGetDetitleReaded(short tvsId) throws RemoteException;

    boolean CaDelDetitleChkNum(short tvsId, int detitleChkNum) throws RemoteException;

    int CaIsPaired(short num, String stbIdList) throws RemoteException;

    int CaGetPlatformID() throws RemoteException;

    int CaStopIPPVBuyDlg(CaStopIPPVBuyDlgInfo info) throws RemoteException;

    CaIPPVProgramInfos CaGetIPPVProgram(short tvsId) throws RemoteException;

    CaEmailHeadsInfo CaGetEmailHeads(short count, short fromIndex) throws RemoteException;

    CaEmailHeadInfo CaGetEmailHead(int emailId) throws RemoteException;

    CaEmailContentInfo CaGetEmailContent(int emailId) throws RemoteException;

    void CaDelEmail(int emailId) throws RemoteException;

    CaEmailSpaceInfo CaGetEmailSpaceInfo() throws RemoteException;

    CaOperatorChildStatus CaGetOperatorChildStatus(short tvsId) throws RemoteException;

    CaFeedDataInfo CaReadFeedDataFromParent(short tvsId) throws RemoteException;

    int CaWriteFeedDataToChild(short tvsId, CaFeedDataInfo info) throws RemoteException;

    void CaRefreshInterface() throws RemoteException;

    boolean CaOTAStateConfirm(int arg1, int arg2) throws RemoteException;

    int getCurrentEvent() throws RemoteException;

    int getCurrentMsgType() throws RemoteException;

    void setCurrentEvent(int event) throws RemoteException;

    void setCurrentMsgType(int msgType) throws RemoteException;
}
