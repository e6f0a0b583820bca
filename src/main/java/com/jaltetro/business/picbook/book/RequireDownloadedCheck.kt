/*
 * Throws PicBookUnCompleteException when the book's resources are not yet downloaded.
 */
package com.jaltetro.business.picbook.book

class RequireDownloadedCheck {

    suspend operator fun invoke(downloaded: Boolean) {
        if (!downloaded) {
            throw PicBookUnCompleteException("新识字绘本资源未下载完成(开始下载)")
        }
    }

}
