package exporter;

import android.graphics.Bitmap;

import org.jcodec.api.transcode.AudioFrameWithPacket;
import org.jcodec.api.transcode.SinkImpl;
import org.jcodec.api.transcode.VideoFrameWithPacket;
import org.jcodec.api.transcode.PixelStore;
import org.jcodec.codecs.wav.WavInput;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.AudioBuffer;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.jcodec.scale.Transform;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Stand-in part of the two video engines this tree does not hold (the moving-picture renderer
 * and the template video engine): writes their frames as an H.264 MP4 through jcodec, with the
 * template's music (a 16-bit PCM WAV file) as the sound track.
 */
public class Mp4Encoder {
    private final SinkImpl sink;
    private final Transform transform;
    private final int fps;
    private int frameNo;

    public Mp4Encoder(File out, int fps) throws IOException {
        this.fps = fps;
        sink = SinkImpl.createWithStream(NIOUtils.writableChannel(out), Format.MOV, Codec.H264, Codec.PCM);
        sink.init();
        transform = ColorUtil.getTransform(ColorSpace.RGB, sink.getInputColor());
    }

    /** Adds the next frame; an odd last row or column is left out (H.264 needs an even size). */
    public void addFrame(Bitmap frame) throws IOException {
        int w = frame.getWidth() & ~1;
        int h = frame.getHeight() & ~1;
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        Picture rgb = Picture.create(w, h, ColorSpace.RGB);
        byte[] data = rgb.getPlaneData(0);
        for (int i = 0, o = 0; i < pixels.length; i++) {
            int c = pixels[i];
            data[o++] = (byte) (((c >> 16) & 0xff) - 128);
            data[o++] = (byte) (((c >> 8) & 0xff) - 128);
            data[o++] = (byte) ((c & 0xff) - 128);
        }
        Picture yuv = Picture.create(w, h, sink.getInputColor());
        transform.transform(rgb, yuv);
        Packet packet = Packet.createPacket(null, frameNo, fps, 1, frameNo, Packet.FrameType.KEY, null);
        sink.outputVideoFrame(new VideoFrameWithPacket(packet, new PixelStore.LoanerPicture(yuv, 0)));
        frameNo++;
    }

    /** The music under the frames written so far, repeated to their length. */
    public void addMusic(File wav) throws IOException {
        try (WavInput.WavFile in = new WavInput.WavFile(wav)) {
            AudioFormat format = in.getFormat();
            ByteBuffer samples = ByteBuffer.allocate((int) in.getHeader().dataSize);
            in.read(samples);
            samples.flip();
            if (!samples.hasRemaining()) {
                return;
            }
            long total = format.framesToBytes((int) ((long) format.getSampleRate() * frameNo / fps));
            long written = 0;
            while (written < total) {
                int n = (int) Math.min(samples.remaining(), total - written);
                ByteBuffer chunk = samples.duplicate();
                chunk.limit(n);
                int frames = format.bytesToFrames(n);
                Packet packet = Packet.createPacket(null, format.bytesToFrames((int) written), format.getSampleRate(), frames, 0,
                        Packet.FrameType.KEY, null);
                sink.outputAudioFrame(new AudioFrameWithPacket(new AudioBuffer(chunk, format, frames), packet));
                written += n;
            }
        }
    }

    public void finish() throws IOException {
        sink.finish();
    }
}
