/*
 * Fixed endpoint addresses for order creation, order lookup, sign requests, anonymous join and the
 * goods list. The two lookup constants end in orderNo=, so callers append the order number
 * directly.
 */
package com.brinovel.thirdpartylib;

public class TinThirdPartyPayUrl {

    /**
     * preparePay uses this for channels that neither equal the fixed unified-order channel nor
     * contain lajion.
     */
    public static final String REQUEST_ORDER_NUMBER_URL = "https://api.payserver.example/jojosherlock/v1/user/unifiedTVOrder";
    public static final String REQUEST_PAY_SIGN_URL = "https://api.payserver.example/jojosherlock/v1/system/getPaySign";
    public static final String REQUEST_PAY_SIGN_URL_FOR_HUAWEI = "https://api.payserver.example/jojosherlock/v1/system/getSignValue";
    public static final String VALIDATE_ORDER_URL = "https://api.payserver.example/jojosherlock/v1/user/queryOrder?orderNo=";
    public static final String NEW_VALIDATE_ORDER_UR = "https://api.payserver.example/CommonServices/V1/Pay/getOrder?orderNo=";

    public static final String REQUEST_ANONYMOUS_JION_URL = "https://api.payserver.example/jojosherlock/v1/account/anonymousJoin";

    public static final String REQUEST_PAYMENT_ORDER_URL = "https://api.payserver.example/CommonServices/V1/Pay/preCreateOrder";
    public static final String REQUEST_GOODS_LIST = "https://api.payserver.example/CommonServices/V1/Pay/getGoodsList";    //获取某渠道的商品列表
}
