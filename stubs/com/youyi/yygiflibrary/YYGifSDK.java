/*
 * Replacement of the maker's GIF library (yygiflibrary), doing the real work with Glide's
 * gifdecoder (GIF to frames) and Square's gifencoder (frames to GIF).
 */
package com.youyi.yygiflibrary;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;
import com.squareup.gifencoder.UniformQuantizer;
import com.youyi.yygiflibrary.Core.GifFrameBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class YYGifSDK {
    private static final YYGifSDK sInstance = new YYGifSDK();

    private static final GifDecoder.BitmapProvider BITMAP_PROVIDER = new GifDecoder.BitmapProvider() {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    };

    public static YYGifSDK getInstance() {
        return sInstance;
    }

    public interface OnGifResultListener {
        void result(boolean success, String path);
    }

    /**
     * The GIF's frames with their delays; an empty list for a file that can't be read.
     */
    public List<GifFrameBean> getBitmapArrayByGif(String path) {
        List<GifFrameBean> frames = new ArrayList<>();
        try {
            File file = new File(path);
            StandardGifDecoder decoder = new StandardGifDecoder(BITMAP_PROVIDER);
            decoder.read(new FileInputStream(file), (int) file.length());
            for (int i = 0; i < decoder.getFrameCount(); i++) {
                decoder.advance();
                // The decoder draws every frame into the same bitmap.
                frames.add(new GifFrameBean(decoder.getNextFrame().copy(Bitmap.Config.ARGB_8888, false), decoder.getDelay(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            frames.clear();
        }
        return frames;
    }

    /**
     * Writes the frames into the file as an animated GIF of the given width, as high as the first
     * frame.
     */
    public void pngToGif(File file, int width, List<GifFrameBean> frames, OnGifResultListener listener) {
        OutputStream out = null;
        boolean done = false;
        try {
            out = new FileOutputStream(file);
            // An empty list fails here.
            GifEncoder encoder = new GifEncoder(out, width, frames.get(0).getBitmap().getHeight(), 0);
            for (GifFrameBean frame : frames) {
                Bitmap bitmap = frame.getBitmap();
                int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                encoder.addImage(argb, bitmap.getWidth(), new ImageOptions().setColorQuantizer(UniformQuantizer.INSTANCE)
                        .setDelay(frame.getDelay(), TimeUnit.MILLISECONDS));
            }
            encoder.finishEncoding();
            done = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        listener.result(done, done ? file.getAbsolutePath() : null);
    }
}
