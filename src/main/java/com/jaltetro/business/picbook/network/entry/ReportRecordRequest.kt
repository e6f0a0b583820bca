/*
 * Single-field request; as a plain class it lacks data-class equals and copy.
 */
package com.jaltetro.business.picbook.network.entry

class ReportRecordRequest(val pictureBookId: Int)
