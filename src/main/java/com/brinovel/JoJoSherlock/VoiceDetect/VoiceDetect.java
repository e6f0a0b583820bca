/*
 * Records 8 kHz 16-bit PCM from the microphone through one shared static AudioRecord and reports
 * progress to native code through didStartCallback, powerUpdateCallback and didCompleteCallback.
 * start() or startAndSave() builds the recorder if none is held, sets the file paths, sends the
 * start callback and calls record(), which begins recording and launches AudioRecordThread. When
 * saving, that thread streams raw PCM to a .raw file and sends a volume for each buffer until
 * pause() or end() clears isListening, then converts the file to .wav and reports the result.
 * Without saving, callers poll power() for a level while listening.
 */
package com.brinovel.JoJoSherlock.VoiceDetect;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.brinovel.libbase.TinDirectoryManager;
import com.brinovel.libbase.TinPermissionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VoiceDetect {
    private static final String TAG = "VoiceDetect_TinBaseLog";
    /**
     * Shared by every static method; it is null until createAudioRecord succeeds and again after
     * end(), and record() reports a null recorder as NO_PERMISSION.
     */
    private static AudioRecord mAudioRecord = null;
    private static String mSavePath;
    private static Context mContext = null;
    /**
     * Minimum buffer size AudioRecord reports for the fixed rate, channel and format; it sizes the
     * recorder and every read buffer.
     */
    private static int bufferSizeInBytes = 0;
    /**
     * AudioRecordThread reads this once when it starts, so it must be set before record() launches
     * the thread.
     */
    private static boolean saveToFile = false;
    /**
     * Set by record() once recording starts and cleared by pause() and end(); the write loop runs
     * while it is true, and power() returns 0 while it is false.
     */
    private static boolean isListening = false;

    private static String TEMP_FILE_NAME = "tempRecord";
    private static String RECORD_WAV_FILE_EXTENSION = ".wav";
    private static String RECORD_RAW_FILE_EXTENSION = ".raw";

    /**
     * Replaced by configSavePath on each start; the recording thread writes to and converts these
     * paths.
     */
    private static StringBuffer audioRawFileName = new StringBuffer("");
    private static StringBuffer audioWavFileName = new StringBuffer("");

    private static String TEMP_RAW_FILENAME = TEMP_FILE_NAME
            + RECORD_RAW_FILE_EXTENSION;
    private static String TEMP_WAV_FILENAME = TEMP_FILE_NAME
            + RECORD_WAV_FILE_EXTENSION;

    // 录音的码率
    private static final int AUDIO_SAMPLE_RATE = 8000;
    // 录音的声道
    private static final int AUDIO_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_DEFAULT;
    // 录音的格式
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    // 声音来源
    private static final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;

    // Error Code
    private static final int NO_ERROR = 0;
    private static final int SYSTEM_ERROR = 1;
    private static final int NO_PERMISSION = 2;

    // Permission Feedback
    private static final int PERMISSION_DENIED = 3;
    private static final int PERMISSION_GRANTED = 4;

    public VoiceDetect() {
    }

    public static void start(){
        Log.i(TAG,"VoiceDetect-->start");

        // Does nothing if a recorder from an earlier start or a pause() is still held, so that
        // recorder is reused.
        createAudioRecord();
        if (!TinDirectoryManager.CheckHasSDCard()) {
            Log.e(TAG, "SDCard Is Not Accessed!");
            // On this branch record() is never reached, so no recording thread starts.
            didCompleteCallback(SYSTEM_ERROR, "");
        } else {
            configSavePath(null);   //不保存文件
            didStartCallback();
            // Set before record() because the spawned thread checks it once on entry; with false
            // the thread returns at once.
            saveToFile = false;
            record();
        }
    }
    public static void startAndSave(String savePath){
        Log.i(TAG,"VoiceDetect-->startAndSave.savePath="+savePath);

        createAudioRecord();
        if (!TinDirectoryManager.CheckHasSDCard()) {
            Log.e(TAG, "SDCard Is Not Accessed!");
            didCompleteCallback(SYSTEM_ERROR, savePath);
        } else {
            configSavePath(savePath);
            didStartCallback();
            saveToFile = true;
            record();
        }
    }

    /**
     * A null path selects fixed temp names in the writable directory and leaves mSavePath empty.
     * Otherwise the extensions are appended to savePath, so "/x/rec" gives "/x/rec.raw" and
     * "/x/rec.wav".
     */
    private static void configSavePath(String savePath) {
        if (savePath == null) {
            mSavePath = "";

            // These locals shadow the static fields, which is why the assignments below are
            // qualified with VoiceDetect.
            StringBuffer audioRawFileName = new StringBuffer(TinDirectoryManager.getWritablePath());
            StringBuffer audioWavFileName = new StringBuffer(TinDirectoryManager.getWritablePath());
            VoiceDetect.audioRawFileName = audioRawFileName.append(TEMP_RAW_FILENAME);
            VoiceDetect.audioWavFileName = audioWavFileName.append(TEMP_WAV_FILENAME);

            Log.i(TAG, "Temp_audioRawFileName="+VoiceDetect.audioRawFileName);
            Log.i(TAG, "Temp_audioWavFileName="+VoiceDetect.audioWavFileName);
        } else {
            mSavePath = savePath;

            StringBuffer audioRawFileName = new StringBuffer(savePath);
            StringBuffer audioWavFileName = new StringBuffer(savePath);
            VoiceDetect.audioRawFileName = audioRawFileName.append(RECORD_RAW_FILE_EXTENSION);
            VoiceDetect.audioWavFileName = audioWavFileName.append(RECORD_WAV_FILE_EXTENSION);

            Log.i(TAG, "audioRawFileName="+VoiceDetect.audioRawFileName);
            Log.i(TAG, "audioWavFileName="+VoiceDetect.audioWavFileName);
        }
    }

    public static void setContext(Context context) {
        mContext = context;
    }
    /**
     * Any exception during construction is printed and leaves mAudioRecord null, which record()
     * later turns into a NO_PERMISSION callback.
     */
    private static void createAudioRecord() {
        try {
            if (mAudioRecord == null) {
                bufferSizeInBytes = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE,
                        AUDIO_CHANNEL_CONFIG, AUDIO_FORMAT);
                mAudioRecord = new AudioRecord(AUDIO_INPUT, AUDIO_SAMPLE_RATE,
                        AUDIO_CHANNEL_CONFIG, AUDIO_FORMAT, bufferSizeInBytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears isListening first so the write loop stops. Release runs in the finally block, so the
     * recorder is freed even if stop throws. Nulling it makes the next start build a new recorder.
     */
    public static void end(){
        Log.i(TAG,"VoiceDetect-->end");

        try {
            if (mAudioRecord != null) {
            isListening = false;
            try {
                mAudioRecord.stop();
            } finally {
                mAudioRecord.release();
                mAudioRecord = null;
            }
            }
        } catch (IllegalStateException e) {
            Log.e(TAG,"RecordPermission Maybe Refused On Call end() "+e.toString());
        }
    }
    /**
     * Unlike end(), this keeps the AudioRecord, so a following start reuses it and calls
     * startRecording on it again.
     */
    public static void pause(){
        Log.i(TAG,"VoiceDetect-->pause");

        try {
            isListening = false;
            if (null == mAudioRecord) {
                return;
            }
            mAudioRecord.stop();
        } catch (IllegalStateException e) {
            Log.e(TAG,"RecordPermission Maybe Refused On Call pause() "+e.toString());
        }
    }

    public static boolean isListening(){

        return isListening;
    }

    /**
     * Reads one buffer on the caller's thread and returns 10·log10 of the summed squares divided
     * by the read count. For example, 640 samples that are each 100 give 6,400,000 / 640 = 10,000,
     * which is 40 dB. It returns 0 when not listening.
     */
    public static float power() {
        float db = 0.0F;

        try {
            if (isListening && mAudioRecord != null) {
                short[] buffer = new short[bufferSizeInBytes];
                int bufferReadSize = mAudioRecord.read(buffer, 0, buffer.length);

                long v = 0;
                for (int i = 0; i < buffer.length; i++) {
                    v += buffer[i] * buffer[i];
                }

                db = (float) (10 * Math.log10((double) v / (double) bufferReadSize));
            }
        }catch (IllegalStateException e) {
            Log.e(TAG,"RecordPermission Maybe Refused On Call power() "+e.toString());
        }
        return db;
    }
    public static void showNoPermissionAlert(){
        Log.i(TAG,"VoiceDetect-->showNoPermissionAlert");

        TinPermissionManager.requestPermissionTips(TinPermissionManager.Permission.RECORD_AUDIO);
    }

    /**
     * If startRecording throws IllegalStateException, isListening stays false and NO_PERMISSION is
     * reported with the current save path.
     */
    private static void record(){
        try {
            if (mAudioRecord == null) {
                didCompleteCallback(NO_PERMISSION, mSavePath);
            } else {
                mAudioRecord.startRecording();
                isListening = true;
                AudioRecordThread recordThread = new AudioRecordThread();
                new Thread(recordThread).start();
            }
        } catch (IllegalStateException e) {
            Log.e(TAG,"RecordPermission Maybe Refused On Call record()  "+e.toString());
            didCompleteCallback(NO_PERMISSION, mSavePath);
        }
    }

    /**
     * For saving sessions it blocks in writeDateTOFile until listening stops, then converts and
     * reports; the order matters because the raw file must be closed before conversion.
     */
    static class AudioRecordThread implements Runnable {
        public void run() {
            if (saveToFile) {
                writeDateTOFile();
                copyWaveFile(VoiceDetect.audioRawFileName.toString(), VoiceDetect.audioWavFileName.toString());
            }
        }
    }

    /**
     * Deletes any earlier raw file, then reads bufferSizeInBytes at a time, sends a volume for
     * each read and appends the buffer to the file. If the file cannot be opened it reports
     * SYSTEM_ERROR but still reads and sends volumes without writing.
     */
    private static void writeDateTOFile() {
        Log.i(TAG,"writeDateTOFile");

        byte[] audiodata = new byte[bufferSizeInBytes];
        FileOutputStream fos = null;
        try {
            File file = new File(audioRawFileName.toString());
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
        } catch (Exception e) {
            didCompleteCallback(SYSTEM_ERROR, mSavePath);
        }

        try {
            if (mAudioRecord == null) {
                didCompleteCallback(SYSTEM_ERROR, mSavePath);
            } else {
                int bufferRead = 0;
                while (isListening) {
                    //读取音频数据，返回读取的字节数
                    bufferRead = mAudioRecord.read(audiodata, 0, bufferSizeInBytes);

                    float volume = getVolume(audiodata, bufferRead);

                    powerUpdateCallback(volume);

                    //  如果读取音频数据没有出现错误，就将数据写入到文件
                    if (AudioRecord.ERROR_INVALID_OPERATION != bufferRead) {
                        if (fos != null) {
                            try {
                                fos.write(audiodata);
                            } catch (IOException e) {
                                // A failed write is reported, but the loop keeps running while
                                // isListening holds.
                                didCompleteCallback(SYSTEM_ERROR, mSavePath);
                            }
                        }
                    }
                }
            }
        } catch(Exception e) {
            didCompleteCallback(SYSTEM_ERROR, mSavePath);
        }
        // Reached once isListening is cleared or an exception has left the loop.
        if (fos != null) {
            try {
                fos.close();// 关闭写入流
            } catch (IOException e) {
                didCompleteCallback(SYSTEM_ERROR, mSavePath);
            }
        }
    }
    /**
     * Decodes the bytes as little-endian 16-bit samples, sums their squares, divides by the byte
     * count and then by 2, and returns 10·log10 of that divided by 10. A full 640-byte read of 320
     * samples that are each 100 gives 3,200,000 / 640 / 2 = 2,500, which comes to about 3.4.
     */
    private static float getVolume(byte[] audiodata, int bufferReadResult) {
        float r = 0;

        short[] u16audiodata = new short[audiodata.length / 2];

        ByteBuffer.wrap(audiodata).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(u16audiodata);

        long v = 0;
        for (int i = 0; i < u16audiodata.length; i++) {
            v += u16audiodata[i] * u16audiodata[i];
        }
        double mean = (v / (double) bufferReadResult) / 2;

        // volume 为计算出来的音量大小
        r = (float)(10 * Math.log10(mean));
        r = r / 10;

        return r;
    }

    /**
     * Reports NO_ERROR with mSavePath when pcm2wav returns normally and SYSTEM_ERROR when it
     * throws.
     */
    private static void copyWaveFile(String inFilename, String outFilename){
        Log.i(TAG,"copyWaveFile");

        try {
            AudioUtils.pcm2wav(AUDIO_SAMPLE_RATE, 16, 1, bufferSizeInBytes, inFilename, outFilename);
            didCompleteCallback(NO_ERROR, mSavePath);
        } catch (Exception e) {
            didCompleteCallback(SYSTEM_ERROR, mSavePath);
        }
    }

    /**
     * Implemented in native code. didStartCallback fires after the paths are set and before
     * record(), powerUpdateCallback fires once for each buffer in the saving loop, and
     * didCompleteCallback carries one of the error codes above with a path.
     */
    public static native void didStartCallback();
    public static native void didCompleteCallback(int ErrorCode, String SavePath);
    public static native void powerUpdateCallback(float volume);
}
