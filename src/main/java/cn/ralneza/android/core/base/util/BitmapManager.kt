package cn.ralneza.android.core.base.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache

object BitmapManager {

    private val mMemoryCache: LruCache<String, Bitmap>

    init {
        // Sizes are kept in KB. For example, a 256 MB heap gives 262144 KB, so the cache holds
        // 32768 KB.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        // Use 1/8th of the available memory for this memory cache.
        val cacheSize = maxMemory / 8

        mMemoryCache = object : LruCache<String, Bitmap>(cacheSize) {

            // Returns KB to match the cache size unit. A 1000x1000 ARGB_8888 bitmap counts as
            // 3906.
            override fun sizeOf(key: String, bitmap: Bitmap): Int {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.byteCount / 1024
            }
        }
    }

    /**
     * 加载含有缓存的 Bitmap, reqWidth 与 reqHeight 不大于 0 时返回 null
     *
     * @param fileKey: file + key的唯一值
     * @param reqWidth  : 显示宽
     * @param reqHeight : 显示高
     * @param needScale : 是否需要缩放
     * @return Bitmap or null
     */
    fun getBitmap(fileKey: String, reqWidth: Int, reqHeight: Int, needScale: Boolean = false): Bitmap? {
        // make sure target is bigger than 0
        if (reqWidth <= 0 || reqHeight <= 0) {
            return null
        }
        // find bitmap in cache
        val bitmapForCache = getBitmapForCache(fileKey)
        // A cache hit is returned as is, ignoring reqWidth, reqHeight and needScale. The key must
        // therefore differ for each size that is needed.
        if (bitmapForCache != null) {
            return bitmapForCache
        }
        // load bitmap from file
        val originBitmap = getOriginBitmap(fileKey, reqWidth, reqHeight) ?: return null
        // scale bitmap
        // add bitmap to cache
        if (needScale && originBitmap.width != reqWidth) {
            val scale = scale(originBitmap, reqWidth, reqHeight)
            scale?.let { addBitmapToCache(fileKey, it) }
            return scale
        } else {
            addBitmapToCache(fileKey, originBitmap)
            return originBitmap
        }
    }

    /**
     * 加载含有缓存的 Bitmap, reqWidth 与 reqHeight 不大于 0 时返回 null
     *
     * @param fileKey: file + key的唯一值
     * @param reqWidth  : 显示宽
     * @param reqHeight : 显示高
     * @return Bitmap or null
     */
    fun getBitmap(fileKey: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        return getBitmap(fileKey, reqWidth, reqHeight, false)
    }

    private fun getOriginBitmap(file: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // The bounds-only pass fills outWidth/outHeight without allocating pixels, so the sample
        // size is known before the real decode.
        BitmapFactory.decodeFile(file, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(file, options)
    }

    /**
     * 计算采样率
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options,
                                      reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // Example: a 4000x3000 image with a 1000x750 request halves to 2000x1500. The loop doubles
        // 1→2→4, then stops since 500 < 1000, so it decodes at 1000x750.
        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight
                    && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * 缩放，并回收原图
     */
    fun scale(src: Bitmap, newWidth: Int, newHeight: Int): Bitmap? {
        if (isEmptyBitmap(src)) return null
        val ret = Bitmap.createScaledBitmap(src, newWidth, newHeight, true)
        // createScaledBitmap may return src itself when the size is unchanged; recycling it then
        // would break the returned bitmap.
        if (!src.isRecycled && ret != src) src.recycle()
        return ret
    }

    private fun isEmptyBitmap(src: Bitmap): Boolean {
        return src.width == 0 || src.height == 0
    }

    private fun addBitmapToCache(key: String, bitmap: Bitmap) {
        // An existing entry is kept, so the first bitmap stored under a key wins.
        if (getBitmapForCache(key) == null) {
            mMemoryCache.put(key, bitmap)
        }
    }

    private fun getBitmapForCache(key: String): Bitmap? {
        return mMemoryCache.get(key)
    }
}
