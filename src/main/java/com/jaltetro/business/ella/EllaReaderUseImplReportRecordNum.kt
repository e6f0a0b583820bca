/*
 * Reports a record for the settled picbook's id through EllaHelper and returns the Int it yields.
 */
package com.jaltetro.business.ella

internal suspend fun EllaReaderUseImpl.reportRecordNum(): Int {
    return EllaHelper.reportRecord(picbookSettle.picbookId)
}
