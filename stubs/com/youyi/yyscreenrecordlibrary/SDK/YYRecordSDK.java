/*
 * Plain stand-in for the maker's screen-recording library: there is no device screen, so every
 * second it takes a frame of a display-size screen whose pixels tell their place (red = x,
 * green = y, modulo 256) and the frame's number (blue); stopping writes the frames as an H.264 MP4
 * (JCodec) into the app's files folder.
 */
package com.youyi.yyscreenrecordlibrary.SDK;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class YYRecordSDK {
    private static final YYRecordSDK sInstance = new YYRecordSDK();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private OnRecordListener mListener;
    private List<int[]> mFrames;
    private int mWidth, mHeight;

    public static YYRecordSDK getInstance() {
        return sInstance;
    }

    public interface OnRecordListener {
        void result(boolean success, String path);

        void onStart();

        void onRecording(String time);

        void onStop();
    }

    private final Runnable mTakeFrame = new Runnable() {
        @Override
        public void run() {
            int number = mFrames.size() + 1;
            int[] pixels = new int[mWidth * mHeight];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = 0xff000000 | (i % mWidth & 0xff) << 16 | (i / mWidth & 0xff) << 8 | number & 0xff;
            }
            mFrames.add(pixels);
            mListener.onRecording(String.format(Locale.US, "%02d:%02d", number / 60, number % 60));
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Frames are taken at display size whatever the quality; the name and the flag are not used.
     */
    public void startRecord(Context context, QualityEnum quality, String name, boolean flag, OnRecordListener listener) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        mContext = context.getApplicationContext();
        mWidth = size.x;
        mHeight = size.y;
        mFrames = new ArrayList<>();
        mListener = listener;
        listener.onStart();
        mHandler.postDelayed(mTakeFrame, 1000);
    }

    /**
     * Writes the frames on the calling thread, then tells the listener.
     */
    public void stopRecod() {
        mHandler.removeCallbacks(mTakeFrame);
        OnRecordListener listener = mListener;
        if (listener == null) return;
        mListener = null;
        File file = new File(mContext.getFilesDir(), "record_" + System.currentTimeMillis() + ".mp4");
        boolean written = false;
        try {
            if (!mFrames.isEmpty()) {
                write(file, mFrames);
                written = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mFrames = null;
        listener.onStop();
        listener.result(written, written ? file.getAbsolutePath() : null);
    }

    private void write(File file, List<int[]> frames) throws IOException {
        // H.264 needs even sides: an odd last row or column is left out.
        int width = mWidth & ~1, height = mHeight & ~1;
        SeekableByteChannel out = NIOUtils.writableChannel(file);
        try {
            SequenceEncoder encoder = new SequenceEncoder(out, Rational.R(1, 1), Format.MOV, Codec.H264, null);
            for (int[] pixels : frames) {
                Picture picture = Picture.create(width, height, ColorSpace.RGB);
                byte[] data = picture.getPlaneData(0);
                for (int y = 0, k = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int c = pixels[y * mWidth + x];
                        data[k++] = (byte) ((c >> 16 & 0xff) - 128);
                        data[k++] = (byte) ((c >> 8 & 0xff) - 128);
                        data[k++] = (byte) ((c & 0xff) - 128);
                    }
                }
                encoder.encodeNativeFrame(picture);
            }
            encoder.finish();
        } finally {
            NIOUtils.closeQuietly(out);
        }
    }
}
