/*
 * Holds GLES 3.0 helpers for off-screen targets: createFrameBuffer builds framebuffer and RGBA
 * texture pairs, readPixelsBuffer copies a rectangle of a texture into a direct buffer through a
 * temporary framebuffer, and checkGlError logs the pending GL error. They must run on a thread
 * with a current GL context, and the two buffer helpers leave the texture and framebuffer bindings
 * at 0.
 */
package cn.ralneza.android.core.base.util.gl

import android.graphics.Rect
import android.opengl.GLES30
import android.util.Log
import java.nio.ByteBuffer

object GlUtil {
    val TAG: String = GlUtil::class.java.simpleName
    const val GL_NO_TEXTURE= -1

    /**
     * Texture i becomes color attachment 0 of framebuffer i, so frameBuffer must be at least as
     * long as frameBufferTexture.
     */
    fun createFrameBuffer(frameBuffer: IntArray, frameBufferTexture: IntArray, width: Int, height: Int) {
        GLES30.glGenFramebuffers(frameBuffer.size, frameBuffer, 0)
        GLES30.glGenTextures(frameBufferTexture.size, frameBufferTexture, 0)
        for (i in frameBufferTexture.indices) {
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, frameBufferTexture[i])
            // Passing null allocates width x height RGBA storage without uploading any pixels.
            GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA, width, height, 0, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null)
            GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR.toFloat())
            GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR.toFloat())
            GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE.toFloat())
            GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE.toFloat())
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, frameBuffer[i])
            GLES30.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_TEXTURE_2D, frameBufferTexture[i], 0)
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0)
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0)
        }
        // Called once after the loop, so it reports a single pending error for the whole batch,
        // without telling which step raised it.
        checkGlError("createFrameBuffer")
    }

    fun checkGlError(op: String) {
        val error = GLES30.glGetError()
        if (error != GLES30.GL_NO_ERROR) {
            val msg: String = op + ": glError 0x" + Integer.toHexString(error)
            Log.e(TAG, msg)
        }
    }

    /**
     * Returns null for GL_NO_TEXTURE or for an area with zero width or height; otherwise the
     * caller owns the returned buffer.
     */
    fun readPixelsBuffer(textureId: Int, area: Rect) : ByteBuffer? {
        if(textureId == GL_NO_TEXTURE) return null
        if( area.width() * area.height() == 0) return null

        // Four bytes per RGBA pixel, e.g. a 640x480 area needs 640*480*4 = 1,228,800 bytes.
        val buffer = ByteBuffer.allocateDirect(area.width() * area.height() * 4)
        buffer.position(0)
        val readFboId = intArrayOf(0)
        GLES30.glGenFramebuffers(1, readFboId, 0)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D,textureId)
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR.toFloat())
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR.toFloat())
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE.toFloat())
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE.toFloat())
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, readFboId[0])
        GLES30.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0,
            GLES30.GL_TEXTURE_2D, textureId, 0)
        // area.top is passed as GL's y, which counts rows from the attached texture's first row
        // rather than from a screen top.
        GLES30.glReadPixels(area.left, area.top, area.width(),
            area.height(), GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, buffer)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D,0)
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER,0)
        // Only the temporary framebuffer is deleted; the caller's texture stays alive.
        GLES30.glDeleteFramebuffers(1, readFboId, 0)
        return buffer
    }

}
