/*
 * Singleton facade that hands device-identifier requests to the device-id, OAID and UUID
 * providers, each a Kotlin object reached through `INSTANCE`. The getters and the cert-error hook
 * are synchronized on the one shared instance, so these calls never overlap. `preInit` forwards to
 * the OAID provider's pre-initialisation.
 */
package cn.ralneza.tools.uniquedeviceid;

import android.content.Context;

import cn.ralneza.tools.uniquedeviceid.deviceid.DeviceIdProvider;
import cn.ralneza.tools.uniquedeviceid.oaid.OAIDProvider;
import cn.ralneza.tools.uniquedeviceid.oaid.OnCertErrorListener;
import cn.ralneza.tools.uniquedeviceid.uuid.UUIDProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 唯一标识获取的工具类
 */
public class DeviceIdHelper2 {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final DeviceIdHelper2 sInstance = new DeviceIdHelper2();

    public static DeviceIdHelper2 getInstance() {
        return sInstance;
    }

    private DeviceIdHelper2() {
    }

    // 预初始化
    public void preInit() {
        OAIDProvider.INSTANCE.preInit();
    }

    public synchronized String getDeviceId(Context context) {
        return DeviceIdProvider.INSTANCE.provideDeviceId(context);
    }

    public synchronized String getDeviceIdOrNull(Context context) {
        return DeviceIdProvider.INSTANCE.provideDeviceIdOrNull(context);
    }

    public synchronized String getOAID(Context context) {
        return OAIDProvider.INSTANCE.provideDeviceId(context);
    }

    public synchronized String getUUID(Context context) {
        return UUIDProvider.INSTANCE.provideDeviceId(context);
    }

    /**
     * The Kotlin `Function1` receives an `OnCertErrorListener` and returns `Unit`, so Java callers
     * must return `Unit.INSTANCE`.
     */
    public synchronized void onLocalCertError(Function1<OnCertErrorListener, Unit> callback) {
        OAIDProvider.INSTANCE.onLocalCertError(callback);
    }
}
