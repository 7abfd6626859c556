/*
 * Replacement of the maker's video library (VideoHandle), doing the real work with JCodec (MP4 /
 * H.264) and Square's gifencoder. Each edit runs on the calling thread, and so do the callbacks.
 */
package VideoHandle;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;
import com.squareup.gifencoder.UniformQuantizer;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.Format;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;
import org.jcodec.scale.ColorUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class YYVideoSDK {
    private static final YYVideoSDK sInstance = new YYVideoSDK();

    public static YYVideoSDK getInstance() {
        return sInstance;
    }

    /**
     * Writes to dst an MP4 whose every frame is the width x height rectangle at (x, y) of src's
     * frame. H.264 needs even sides: an odd side gets one more row or column repeating its last one.
     */
    public void cutRectByPosition(String src, String dst, int width, int height, int x, int y, OnEditorListener listener) {
        SeekableByteChannel in = null, out = null;
        boolean done = false;
        try {
            in = NIOUtils.readableChannel(new File(src));
            FrameGrab grab = FrameGrab.createFrameGrab(in);
            DemuxerTrackMeta meta = grab.getVideoTrack().getMeta();
            out = NIOUtils.writableChannel(new File(dst));
            SequenceEncoder encoder = new SequenceEncoder(out, Rational.R((int) Math.round(meta.getTotalFrames() * 1000
                    / meta.getTotalDuration()), 1000), Format.MOV, Codec.H264, null);
            int w = (width + 1) & ~1, h = (height + 1) & ~1, count = 0;
            Picture frame;
            while ((frame = grab.getNativeFrame()) != null) {
                if (x < 0 || y < 0 || x + width > frame.getCroppedWidth() || y + height > frame.getCroppedHeight()) {
                    throw new IllegalArgumentException("The rectangle lies outside the frame");
                }
                Picture rgb = rgb(frame), crop = Picture.create(w, h, ColorSpace.RGB);
                for (int i = 0; i < w * h; i++) {
                    int from = (y + Math.min(i / w, height - 1)) * rgb.getWidth() + x + Math.min(i % w, width - 1);
                    System.arraycopy(rgb.getPlaneData(0), from * 3, crop.getPlaneData(0), i * 3, 3);
                }
                encoder.encodeNativeFrame(crop);
                listener.onProgress(++count / (float) meta.getTotalFrames());
            }
            encoder.finish();
            done = count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            NIOUtils.closeQuietly(in);
            NIOUtils.closeQuietly(out);
        }
        report(done, listener);
    }

    /**
     * Writes to dst an animated GIF of src's frames scaled to width x height, each frame shown for
     * the video's frame time.
     */
    public void videoToGif(String src, String dst, int width, int height, OnEditorListener listener) {
        SeekableByteChannel in = null;
        OutputStream out = null;
        boolean done = false;
        try {
            in = NIOUtils.readableChannel(new File(src));
            FrameGrab grab = FrameGrab.createFrameGrab(in);
            DemuxerTrackMeta meta = grab.getVideoTrack().getMeta();
            out = new FileOutputStream(dst);
            GifEncoder encoder = new GifEncoder(out, width, height, 0);
            // The uniform palette is much faster than the default median cut on screen-size frames.
            ImageOptions options = new ImageOptions().setColorQuantizer(UniformQuantizer.INSTANCE)
                    .setDelay(Math.round(meta.getTotalDuration() * 1000 / meta.getTotalFrames()), TimeUnit.MILLISECONDS);
            int count = 0;
            Picture frame;
            while ((frame = grab.getNativeFrame()) != null) {
                byte[] rgb = rgb(frame).getPlaneData(0);
                int[] argb = new int[width * height];
                for (int i = 0; i < argb.length; i++) {
                    int from = 3 * (i / width * frame.getCroppedHeight() / height * frame.getWidth()
                            + i % width * frame.getCroppedWidth() / width);
                    argb[i] = 0xff000000 | (rgb[from] + 128) << 16 | (rgb[from + 1] + 128) << 8 | (rgb[from + 2] + 128);
                }
                encoder.addImage(argb, width, options);
                listener.onProgress(++count / (float) meta.getTotalFrames());
            }
            encoder.finishEncoding();
            done = count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            NIOUtils.closeQuietly(in);
            NIOUtils.closeQuietly(out);
        }
        report(done, listener);
    }

    private static void report(boolean done, OnEditorListener listener) {
        if (done) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }

    // A decoded frame (YUV, padded to whole macroblocks) as RGB bytes of value - 128, of the same width.
    private static Picture rgb(Picture frame) {
        Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
        return rgb;
    }
}
