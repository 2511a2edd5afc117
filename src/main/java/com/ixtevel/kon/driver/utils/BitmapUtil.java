/*
 * Holds three independent helpers. getViewBitmap renders a view's current drawing into a new
 * ARGB_8888 bitmap. blurBitmap runs RenderScript's intrinsic blur into a new bitmap of the same
 * size. saveImageToSD writes a bitmap as JPEG and asks the media scanner to index the file. None
 * of them recycles the bitmap it is given.
 */
package com.ixtevel.kon.driver.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 截图、模糊与保存图片
 */
public class BitmapUtil {

    /**
     * 把 view 当前的样子画成图片
     */
    public static Bitmap getViewBitmap(View view) {
        // A view not yet laid out has width or height 0, which createBitmap rejects; the 1-pixel
        // minimum avoids that.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 高斯模糊，radius 取 (0, 25]
     */
    public static Bitmap blurBitmap(Bitmap bitmap, float radius, Context context) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(context);
        Allocation in = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation out = Allocation.createFromBitmap(renderScript, output);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // Clamps radius into 0.1 to 25, because the intrinsic accepts only (0, 25]. For example,
        // 40 becomes 25 and 0 becomes 0.1.
        blur.setRadius(Math.min(25f, Math.max(0.1f, radius)));
        blur.setInput(in);
        blur.forEach(out);
        out.copyTo(output);
        // Releases the RenderScript context created for this one call.
        renderScript.destroy();
        return output;
    }

    /**
     * 把图片存为 JPEG 并让相册看到它
     */
    public static void saveImageToSD(Context context, String dirPath, String fileName, Bitmap bitmap, int quality) throws IOException {
        FileUtil.mkDir(dirPath);
        File file = new File(dirPath, fileName);
        // try-with-resources closes the stream even if compress throws. An IOException from
        // opening or closing the file reaches the caller.
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        // The scan runs asynchronously and no callback is given, so the method returns before
        // indexing ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
    }
}
