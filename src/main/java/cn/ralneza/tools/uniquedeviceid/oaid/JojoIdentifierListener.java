package cn.ralneza.tools.uniquedeviceid.oaid;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * OAID 监听定义
 */
public interface JojoIdentifierListener extends IIdentifierListener {

}
