package com.brinovel.JoJoSherlock.VoiceDetect;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Turns the recorder's raw PCM file into a WAV file.
 */
public class AudioUtils {

    public static void pcm2wav(int sampleRate, int bitDepth, int channels, int bufferSize, String inPath, String outPath)
            throws IOException {
        try (FileInputStream in = new FileInputStream(inPath); FileOutputStream out = new FileOutputStream(outPath)) {
            long dataLength = in.getChannel().size();
            int byteRate = sampleRate * channels * bitDepth / 8;
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes("US-ASCII")).putInt((int) (dataLength + 36)).put("WAVE".getBytes("US-ASCII"));
            header.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) channels)
                    .putInt(sampleRate).putInt(byteRate).putShort((short) (channels * bitDepth / 8)).putShort((short) bitDepth);
            header.put("data".getBytes("US-ASCII")).putInt((int) dataLength);
            out.write(header.array());
            byte[] buffer = new byte[Math.max(bufferSize, 1024)];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
