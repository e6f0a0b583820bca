/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry here serves: a plain id holder (empty and unsupported by default).
 */
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {
    private final String oaid;
    private final boolean supported;
    private final boolean limited;

    public IdSupplierImpl() {
        this("", "", "", false, false, false);
    }

    public IdSupplierImpl(String oaid, String vaid, String aaid, boolean supported, boolean limited,
                          boolean supportRequestOAIDPermission) {
        this.oaid = oaid;
        this.supported = supported;
        this.limited = limited;
    }

    @Override
    public boolean isSupported() {
        return supported;
    }

    @Override
    public boolean isLimited() {
        return limited;
    }

    @Override
    public String getOAID() {
        return oaid;
    }
}
