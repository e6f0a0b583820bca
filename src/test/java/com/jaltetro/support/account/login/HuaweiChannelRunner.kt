package com.jaltetro.support.account.login

import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Properties

/**
 * Runs a test class as the app installed from the Huawei channel: the APK Robolectric installs is the
 * build's resource APK with a signing block holding Walle's channel pair ({"channel":"huawei"}, id
 * 0x71777777), as the channel packer writes it. The app reads it from its own sourceDir, as on a device.
 */
class HuaweiChannelRunner(cls: Class<*>) : RobolectricTestRunner(cls) {

    override fun getBuildSystemApiProperties(): Properties {
        val p = Properties().apply { putAll(super.getBuildSystemApiProperties()) }
        val apk = File(p.getProperty("android_resource_apk"))
        val channelApk = File(apk.parentFile, "app-res-huawei.apk")
        if (channelApk.lastModified() < apk.lastModified()) {
            channelApk.writeBytes(withChannel(apk.readBytes(), """{"channel":"huawei"}"""))
        }
        p.setProperty("android_resource_apk", channelApk.path)
        return p
    }

    /** The zip with an APK signing block holding one channel pair put before its central directory. */
    private fun withChannel(zip: ByteArray, json: String): ByteArray {
        val le = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN)
        val eocd = (zip.size - 22 downTo 0).first { le.getInt(it) == 0x06054b50 }
        val cd = le.getInt(eocd + 16)
        val value = json.toByteArray()
        val blockSize = 8L + 4 + value.size + 8 + 16
        val block = ByteBuffer.allocate((8 + blockSize).toInt()).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(blockSize).putLong(4L + value.size).putInt(0x71777777).put(value)
            .putLong(blockSize).put("APK Sig Block 42".toByteArray()).array()
        val out = zip.copyOfRange(0, cd) + block + zip.copyOfRange(cd, zip.size)
        ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN).putInt(eocd + block.size + 16, cd + block.size)
        return out
    }
}
