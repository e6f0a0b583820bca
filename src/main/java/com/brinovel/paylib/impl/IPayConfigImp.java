package com.brinovel.paylib.impl;

import com.brinovel.paylib.entity.TinBaseNativePayCommodity;
import com.brinovel.paylib.entity.TinBaseNativePayOrderInfo;

/**
 * The merchant server's addresses for one payment.
 */
public interface IPayConfigImp {

    String queryOrderUrl(TinBaseNativePayOrderInfo orderInfo);

    String commodityUrl(TinBaseNativePayCommodity commodity);

    String alipayId();
}
