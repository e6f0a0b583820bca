/*
 * Copies a camera frame from an external OES texture into a plain 2D texture owned by the filter,
 * rotating and mirroring it through texture coordinates chosen from isFrontCamera and
 * cameraOrientation. createProgram must run once on the GL thread before onDrawFrame; each draw
 * rebuilds the framebuffer when the size changes, fills it with a full-screen quad and returns its
 * texture id. Changing either property swaps the coordinate buffer used by the next draw.
 */
package cn.ralneza.android.core.base.util.gl

import android.graphics.SurfaceTexture
import android.opengl.GLES30
import android.util.Size
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class OesTo2DFilter {

    /**
     * Both setters rebuild mTexBuffer; the setters do not run for the initial values.
     */
    var isFrontCamera = true
        set(value) {
            field = value
            updateTexBuffer()
        }
    var cameraOrientation: Orientation = Orientation.O180
        set(value) {
            field = value
            updateTexBuffer()
        }

    private val vertexShaderCode = """
            attribute vec2 inputTextureCoordinate;
            attribute vec4 position;
            varying vec2 textureCoordinate;
            
            void main() {
                gl_Position = position;
                textureCoordinate = inputTextureCoordinate;
            }
            """
    /**
     * The videoTex uniform is never set, so it samples texture unit 0, and alpha is forced to 1.
     */
    private val fragmentShaderCode = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            uniform samplerExternalOES videoTex;
            varying vec2 textureCoordinate;
            
            void main() {
                vec4 tc = texture2D(videoTex, textureCoordinate);
                gl_FragColor = vec4(tc.r,tc.g,tc.b,1.0);
            }
            """

    /**
     * Two floats per vertex in strip order: bottom-left, top-left, bottom-right, top-right,
     * covering all of clip space.
     */
    private var mPosBuffer: FloatBuffer = convertToFloatBuffer(
        floatArrayOf(-1f, -1f, -1f, 1f, 1f, -1f, 1f, 1f)
    )

    /**
     * Indexed by orientationIndex(); each row gives (s, t) for the four vertices of mPosBuffer in
     * order, e.g. row 0 puts texture point (0,1) at the bottom-left corner.
     */
    private val mTexCoordinateFrontArray: ArrayList<FloatArray> = arrayListOf(
        floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f),
        floatArrayOf(0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f),
        floatArrayOf(1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f),
        floatArrayOf(1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f)
    )
    /**
     * Each row is the matching front row with every s replaced by 1 - s, a horizontal mirror.
     */
    private val mTexCoordinateBackArray: ArrayList<FloatArray> = arrayListOf(
        floatArrayOf(1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f),
        floatArrayOf(1f, 0f, 1f, 1f, 0f, 0f, 0f, 1f),
        floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f),
        floatArrayOf(0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f)
    )

    /**
     * Declared after the two properties so their initial values are already set; true and O180
     * select front row 2.
     */
    private var mTexBuffer: FloatBuffer = convertToFloatBuffer(getTexCoordinate())

    /**
     * All three handles stay -1 until createProgram runs.
     */
    private var mProgramHandle = -1

    private var positionHandle = -1
    private var inputTexHandle = -1

    private var mFrameBuffers = IntArray(1)
    private var mFrameBufferTextures = IntArray(1)
    /**
     * Starts at 0x0, so the first draw with a nonzero size creates the target; a first draw at 0x0
     * creates nothing and leaves ids 0.
     */
    private var frameBufferSize = Size(0, 0)

    private fun updateTexBuffer() {
        mTexBuffer = convertToFloatBuffer(
            getTexCoordinate()
        )
    }

    private fun getTexCoordinate(): FloatArray {
        return if (isFrontCamera) {
            mTexCoordinateFrontArray[orientationIndex()]
        } else {
            mTexCoordinateBackArray[orientationIndex()]
        }
    }

    private fun orientationIndex() =
        when (cameraOrientation) {
            Orientation.O0 -> { 0 }
            Orientation.O90 -> { 1 }
            Orientation.O180 -> { 2 }
            Orientation.O270 -> { 3 }
        }

    /**
     * Deleting the shaders after linking only flags them; the linked program keeps working.
     */
    fun createProgram() {
        val vs = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode)
        val fs = loadShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode)

        mProgramHandle = GLES30.glCreateProgram()

        GLES30.glAttachShader(mProgramHandle, vs)
        GLES30.glAttachShader(mProgramHandle, fs)
        GLES30.glLinkProgram(mProgramHandle)
        positionHandle = GLES30.glGetAttribLocation(mProgramHandle, "position")
        inputTexHandle = GLES30.glGetAttribLocation(mProgramHandle, "inputTextureCoordinate")

        GLES30.glDeleteShader(vs)
        GLES30.glDeleteShader(fs)
    }

    private fun createFrameBuffer(width: Int, height: Int) {
        // A matching size reuses the existing target, so the returned texture id stays the same
        // across frames.
        if (width == frameBufferSize.width && height == frameBufferSize.height) return

        frameBufferSize = Size(width, height)
        // On the first creation the arrays hold 0, which GL's delete calls ignore.
        destroyFrameBuffer()

        mFrameBuffers = IntArray(1)
        mFrameBufferTextures = IntArray(1)
        GlUtil.createFrameBuffer(mFrameBuffers, mFrameBufferTextures, frameBufferSize.width, frameBufferSize.height)
    }

    private fun destroyFrameBuffer() {
        GLES30.glDeleteTextures(1, mFrameBufferTextures, 0)
        GLES30.glDeleteFramebuffers(1, mFrameBuffers, 0)
    }

    private fun activeProgram() {
        // activate shader program
        GLES30.glViewport(0, 0, frameBufferSize.width, frameBufferSize.height)
        // Rendering goes into the filter's own texture, not the current surface.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, mFrameBuffers[0])
        GLES30.glUseProgram(mProgramHandle)

        GLES30.glVertexAttribPointer(
            positionHandle, 2, GLES30.GL_FLOAT, false, 0, mPosBuffer
        )
        GLES30.glVertexAttribPointer(
            inputTexHandle, 2, GLES30.GL_FLOAT, false, 0, mTexBuffer
        )

        GLES30.glEnableVertexAttribArray(positionHandle)
        GLES30.glEnableVertexAttribArray(inputTexHandle)
    }

    private fun disableProgram() {
        // disable the program
        GLES30.glDisableVertexAttribArray(positionHandle)
        GLES30.glDisableVertexAttribArray(inputTexHandle)

        // unbind the shader program
        GLES30.glUseProgram(0)
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0)
    }

    fun onDrawFrame(texture: SurfaceTexture, width: Int, height: Int): Int {
        createFrameBuffer(width, height)
        activeProgram()

        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT or GLES30.GL_DEPTH_BUFFER_BIT)
        // Latches the newest camera frame into the external texture; it must run on the thread
        // that owns the context the SurfaceTexture is attached to.
        texture.updateTexImage()

        // Four strip vertices form two triangles that fill the viewport.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4)

        disableProgram()
        // The texture belongs to this filter and is deleted when a later draw changes the size.
        return mFrameBufferTextures[0]
    }

    private fun loadShader(type: Int, shaderCode: String): Int {
        return GLES30.glCreateShader(type).also { shader ->
            GLES30.glShaderSource(shader, shaderCode)
            GLES30.glCompileShader(shader)
        }
    }

    /**
     * Four bytes per float in native order, and position is reset to 0 so GL reads from the first
     * value.
     */
    private fun convertToFloatBuffer(buffer: FloatArray): FloatBuffer {
        val fb = ByteBuffer.allocateDirect(buffer.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
        fb.put(buffer)
        fb.position(0)
        return fb
    }
}
