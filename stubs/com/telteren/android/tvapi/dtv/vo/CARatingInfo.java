/*
 * Stand-in for a value of the vendor TV conditional-access API (com.telteren.android.tvapi.dtv.vo.CARatingInfo),
 * which can't be had: passed through by the project, never read; this device has no smart card.
 */
package com.telteren.android.tvapi.dtv.vo;

public class CARatingInfo {
}
