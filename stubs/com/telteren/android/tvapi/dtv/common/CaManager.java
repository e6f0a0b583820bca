/*
 * Stand-in for the vendor TV conditional-access manager (com.telteren.android.tvapi.dtv.common.CaManager),
 * which can't be had: the source named in the events the project's TvCaManager passes on, and the
 * listener type for those events. This device has no smart card.
 */
package com.telteren.android.tvapi.dtv.common;

import com.telteren.android.tvapi.dtv.vo.CaLockService;
import com.telteren.android.tvapi.dtv.vo.CaStartIPPVBuyDlgInfo;

public class CaManager {
    private static final CaManager INSTANCE = new CaManager();

    public static CaManager getInstance() {
        return INSTANCE;
    }

    public interface OnCaEventListener {
        boolean onStartIppvBuyDlg(CaManager mgr, int arg1, int arg2, int arg3, CaStartIPPVBuyDlgInfo arg4);

        boolean onHideIPPVDlg(CaManager mgr, int arg1, int arg2, int arg3);

        boolean onEmailNotifyIcon(CaManager mgr, int arg1, int arg2, int arg3);

        boolean onShowOSDMessage(CaManager mgr, int arg1, int arg2, int arg3, String arg4);

        boolean onHideOSDMessage(CaManager mgr, int arg1, int arg2, int arg3);

        boolean onRequestFeeding(CaManager mgr, int arg1, int arg2, int arg3);

        boolean onShowBuyMessage(CaManager mgr, int arg1, int arg2, int arg3);

        boolean onShowFingerMessage(CaManager mgr, int arg1, int arg2, int arg3);

        boolean onShowProgressStrip(CaManager mgr, int arg1, int arg2, int arg3);

        boolean onActionRequest(CaManager mgr, int arg1, int arg2, int arg3);

        boolean onEntitleChanged(CaManager mgr, int arg1, int arg2, int arg3);

        boolean onDetitleReceived(CaManager mgr, int arg1, int arg2, int arg3);

        boolean onLockService(CaManager mgr, int arg1, int arg2, int arg3, CaLockService arg4);

        boolean onUNLockService(CaManager mgr, int arg1, int arg2, int arg3);

        boolean onOtaState(CaManager mgr, int arg1, int arg2, int arg3);
    }
}
