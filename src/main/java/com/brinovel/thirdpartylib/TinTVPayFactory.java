/*
 * Chooses a TV-store payment implementation from a channel string by substring matching, loads
 * that class by name and calls its static no-argument getInstance() through reflection. Because
 * classes are loaded by name, the channel modules need not be compiled in, and a channel whose
 * class is absent fails only at run time. Unknown channels and each caught reflection failure both
 * yield null.
 */
package com.brinovel.thirdpartylib;

import android.util.Log;

import com.zenririo.common.TinLogInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TinTVPayFactory {
    /**
     * channelType must be non-null; a null value throws NullPointerException from contains, and
     * none of the catch blocks handle it.
     */
    public static TinThirdPartyPay getTVPayInstance(String channelType) {
        try {
            Class ac = null;
            Log.d("TinTVPayHuawei", "getTVPayInstance:0");

            // Branches are tested in order and the first contained substring wins, so a value such
            // as "znds_letv" selects the letv class.
            if (channelType.contains("letv")){
                ac = Class.forName("com.brinovel.paylib_tv_letv.TinTVPayLetv");
            } else if (channelType.contains("znds")){
                ac = Class.forName("com.brinovel.paylib_tv_dalsaria.TinTVDalsariaPay");
            } else if (channelType.contains("sony_tv") || channelType.contains("baofeng_tv") || channelType.contains("kukai_tv")
                    || channelType.contains("DBPPTV_tv") || channelType.contains("DB_mangguo_tv") || channelType.contains("samsungtv")){
                // All these channels share the newer Dalsaria implementation.
                ac = Class.forName("com.brinovel.paylib_tv_dalsaria_new.TinTVDalsariaPay");
            }else if (channelType.contains("alixintv_tv")){
                ac = Class.forName("com.brinovel.paylib_tv_alitv.TinTVPayAlitv");
            }else if(channelType.contains("huantv")){
                ac = Class.forName("com.brinovel.paylib_tv_huanwang.TinTVPayHuan");
            } else if(channelType.contains("shafatv")){
                ac = Class.forName("com.brinovel.paylib_tv_shafa.TinTVPayShafa");
            } else if(channelType.contains("xiaomitv")){
                ac = Class.forName("com.brinovel.paylib_tv_xiaomi.TinTVPayXiaomi");
            } else if(channelType.contains("huawei_noad_OTT")){
                // "huawei_tv_noad_OTT" does not contain "huawei_noad_OTT" because "tv_" sits
                // between the two parts, so that channel falls through to its own branch further
                // down.
                ac = Class.forName("com.brinovel.huanweilib.TinHuaweiPay");
            }  else if(channelType.contains("haixintv")){
                ac = Class.forName("com.brinovel.paylib_tv_hisense.TinTVHisensePay");
            }  else if(channelType.contains("lajion")){
                ac = Class.forName("com.brinovel.paylib_tv_lajion.TinTVLajionPay");
            }  else if(channelType.contains("wangsutv")){
                ac = Class.forName("com.brinovel.paylib_tv_wangsu.TinTVPayWangsu");
            }  else if(channelType.contains("fengxing")){
                ac = Class.forName("com.brinovel.paylib_tv_funshion.TinTVPayFunshion");
            }  else if(channelType.contains("leshitv")){
                ac = Class.forName("com.brinovel.paylib_tv_letv_new.TinTVPayLetv");
            }  else if(channelType.contains("kangjia")){
                ac = Class.forName("com.brinovel.paylib_tv_kangjia.TinTVPayKangjia");
            }  else if(channelType.contains("huawei_tv_noad_OTT")){
                Log.d("TinTVPayHuawei", "getTVPayInstance:1");
                ac = Class.forName("com.brinovel.paylib_tv_huawei.TinTVPayHuawei");
            }

            // Unknown channel: no pay implementation
            if (ac == null){
                return null;
            }else {
                // getMethod finds only a public getInstance with no parameters. Since that method
                // is static, the receiver passed to invoke is ignored. A result that is not a
                // TinThirdPartyPay throws a ClassCastException that is not caught here.
                Method m = ac.getMethod("getInstance");
                return (TinThirdPartyPay) m.invoke(ac);
            }
        } catch (ClassNotFoundException e) {
            TinLogInfo.mLog("ClassNotFoundException" + e.toString());
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            TinLogInfo.mLog("NoSuchMethodException" + e.toString());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            TinLogInfo.mLog("IllegalAccessException" + e.toString());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            TinLogInfo.mLog("IllegalArgumentException" + e.toString());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            TinLogInfo.mLog("InvocationTargetException" + e.toString());
            e.printStackTrace();
        }
        return null;
    }

    public static void createTVPay() {}

}
