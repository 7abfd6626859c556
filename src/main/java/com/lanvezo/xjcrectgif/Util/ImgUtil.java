/*
 * Writes a bitmap as a PNG at full quality into the app's private files folder and returns the
 * absolute path; an existing file with the same name is overwritten.
 */
package com.lanvezo.xjcrectgif.Util;

import android.graphics.Bitmap;

import com.lanvezo.xjcrectgif.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtil {

    /**
     * 保存图片到应用内部文件夹，返回绝对路径
     */
    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) throws IOException {
        File file = new File(MyApp.getContext().getFilesDir(), name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closing in finally releases the file even when compress throws, and any IOException
            // still reaches the caller.
            out.close();
        }
        return file.getAbsolutePath();
    }
}
