/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry here serves: receives the ids once the SDK has them.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
