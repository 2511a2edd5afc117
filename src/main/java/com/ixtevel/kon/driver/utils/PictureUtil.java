/*
 * Supports the camera-then-upload flow. createImageFile makes an empty JPEG in the camera folder
 * and stores its path in the static currentPhotoPath, for the caller to read after the camera
 * returns. compressPicture later decodes that image or any other one, downsamples and scales it,
 * rotates it by its EXIF orientation, and writes a new JPEG to the compress folder. Both folders
 * are resolved through FileUtil.getFile.
 */
package com.ixtevel.kon.driver.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照文件与上传前的图片压缩
 */
public class PictureUtil {

    /**
     * 最近一次 createImageFile 建的拍照文件，拍照返回后从这里取
     */
    public static String currentPhotoPath;

    private static final String CAMERA_DIR = "/56kon_driver/camera/";
    private static final String COMPRESS_DIR = "/56kon_driver/compress/";
    /**
     * 压缩后长边不超过 1280 像素，JPEG 质量 80
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * 建一个空的 JPEG 文件给相机写入，并记在 currentPhotoPath
     */
    public static File createImageFile() throws IOException {
        File dir = FileUtil.getFile(CAMERA_DIR);
        // Throws IOException if the folder neither exists nor can be created.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // createTempFile adds random characters between the prefix and .jpg, so two shots in the
        // same second still get distinct names.
        File image = File.createTempFile(name, ".jpg", dir);
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * 按拍摄方向摆正、缩到长边 1280 像素以内后存为 JPEG，返回新文件路径；读不出图片时返回原路径
     */
    public static String compressPicture(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Keeps doubling the sample while the halved size still reaches 1280. Example: 4000×3000
        // gives sample 2 (4000/4 = 1000 < 1280 stops the loop), so the decode is about 2000×1500.
        // If the size cannot be read, the sizes are negative, the loop stops at 1 and the full
        // decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // Exact scale that brings the long side to 1280, capped at 1 so small images are not
        // enlarged; 2000×1500 → 0.64 → 1280×960.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Rotation follows scaling in the same matrix, so one createBitmap does both; 90 and 270
        // swap width and height.
        matrix.postRotate(rotation(path));
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File dir = FileUtil.getFile(COMPRESS_DIR);
        dir.mkdirs();
        // The output is named by a millisecond timestamp; the source file is left in place.
        File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            result.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
    }

    private static int rotation(String path) {
        try {
            // Only the three pure rotations are handled; mirrored orientations and unreadable EXIF
            // data count as 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
