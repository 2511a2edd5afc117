/*
 * Static helpers for the driver app: they build file URLs and a user-agent string, launch the
 * camera and the dialer, read the device's images into folders, add a launcher shortcut and map
 * weather codes to animations. The methods do not depend on each other, except that
 * callCustomNumber uses getCustomNumber. checkMock and createShortcut record their results in
 * PrefUtil flags instead of returning them. The camera, media, settings and shortcut helpers catch
 * and print their failures, so callers get no exception and at most a toast.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.PhotoFolder;
import com.ixtevel.kon.driver.ui.activity.LaunchActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utils {

    public static String getLocalUrl(String path){
        String url;
        if (TextUtils.isEmpty(path)){
            url = "";
        } else {
            if (!path.startsWith("file://")){
                url = "file://" + path;
            } else {
                url = path;
            }
        }
        return url;
    }

    public static void acquireWakeLock(Context context){
        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // A new partial wake lock tagged wakeCPU is made on every call; it keeps the CPU running
        // while the screen may be off.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock( PowerManager.PARTIAL_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "wakeCPU");
        wakeLock.acquire();
    }

    //userAgent由配置ID、版本名、系统http.agent和设备ID组成
    public static String getUserAgent(Context context){
        // The parts are joined as configID-versionName, then the http.agent system property, then
        // the device ID, each separated by one space.
        String userAgent = ConfigUtil.configID() + "-"+ ConfigUtil.versionName() + " " +
                System.getProperty("http.agent") + " " + PhoneStateUtil.getDeviceId(context);
        return userAgent;
    }

    //检测位置信息采集是否开启模拟位置
    public static void checkMock(Context context){
        try {
            // A missing setting reads as 0, and only the value 1 stores the flag as true; if the
            // read throws, the stored flag keeps its old value.
            int isOpen = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0);
            PrefUtil.setIsOpenMock(context, isOpen == 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //进行拍照
    public static void takePhoto(Activity activity, int requestCode){
        // Starts the camera with its output going to a new image file; on an exception the user
        // is told.
        try{
            //从Camera中取图片
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            File mFile = PictureUtil.createImageFile();
            Uri imageUri;
            // From Android N on, file Uris shared with another app are rejected, so a content Uri
            // is built by FileProvider; its authority string must match a provider declared in the
            // manifest.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                imageUri = Uri.fromFile(mFile);
            } else {
                imageUri = FileProvider.getUriForFile(activity.getApplicationContext(), "com.ixtevel.kon.driver.fileprovider", mFile);
            }
            // Read access to the Uri is granted to the camera app, and EXTRA_OUTPUT makes it write
            // the full image into the new file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            activity.startActivityForResult(intent, requestCode);

        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.showShortToast(activity, "无法创建照片文件，请检查存储！");
        }
    }

    //进行拍照
    public static void takePhoto(Activity activity, Fragment fragment, int requestCode){
        // Same steps as the Activity version, but the result goes to the fragment's
        // onActivityResult; the activity still supplies the FileProvider context and the error
        // toast.
        try{
            //从Camera中取图片
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            File mFile = PictureUtil.createImageFile();
            Uri imageUri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                imageUri = Uri.fromFile(mFile);
            } else {
                imageUri = FileProvider.getUriForFile(activity.getApplicationContext(), "com.ixtevel.kon.driver.fileprovider", mFile);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            fragment.startActivityForResult(intent, requestCode);

        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.showShortToast(activity, "无法创建照片文件，请检查存储！");
        }
    }

    //获取手机上所有的图片
    public static Map<String, PhotoFolder> getPhotos(Context context){
        // Keys are each image's absolute parent directory, plus one aggregate entry under the 所有图片
        // key whose name and dirPath are that same label; the aggregate exists even when the query
        // returns nothing or fails.
        Map<String, PhotoFolder> folders = new HashMap<>();
        //全部图片
        PhotoFolder photoFolder = new PhotoFolder();
        photoFolder.setName("所有图片");
        photoFolder.setDirPath("所有图片");
        List<String> allPhotos = new ArrayList<>();
        photoFolder.setList(allPhotos);
        folders.put("所有图片", photoFolder);

        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try{
            // Only JPEG and PNG images are requested, newest modification first, so every folder
            // list and the aggregate list keep that order.
            cursor = contentResolver.query(imageUri, null, MediaStore.Images.Media.MIME_TYPE + " in(?, ?)",
                    new String[]{"image/jpeg", "image/png"},MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor == null){
                return folders;
            }

            int ColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()){
                String path = cursor.getString(ColumnIndex);
                File file = new File(path);
                File parendFile = file.getParentFile();
                // A path with no parent directory is skipped entirely, so it is left out of the
                // aggregate list as well.
                if (null != parendFile){
                    String dirPath = parendFile.getAbsolutePath();
                    if (folders.containsKey(dirPath)){
                        folders.get(dirPath).getList().add(path);
                        folders.get("所有图片").getList().add(path);
                    } else {
                        PhotoFolder folder = new PhotoFolder();
                        List<String> list = new ArrayList<>();
                        list.add(path);
                        folder.setList(list);
                        folder.setDirPath(dirPath);
                        // The folder name is the last path segment, for example
                        // /sdcard/DCIM/Camera gives Camera.
                        folder.setName(dirPath.substring(dirPath.lastIndexOf(File.separator) + 1, dirPath.length()));
                        folders.put(dirPath, folder);
                        folders.get("所有图片").getList().add(path);
                    }
                }
            }
        }catch (Exception e){
            // An exception mid-scan returns the folders collected so far; the cursor is still
            // closed in finally.
            e.printStackTrace();
        }finally {
            if (cursor != null)
                cursor.close();
        }
        return folders;
    }

    //添加桌面图标
    public static void createShortcut(Context context){
        try{
            // The shortcut is requested through the launcher's INSTALL_SHORTCUT broadcast;
            // duplicate=false asks the launcher not to add a second icon with the same name.
            Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            addShortcutIntent.putExtra("duplicate", false);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context, R.drawable.logo);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.setClass(context, LaunchActivity.class);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
            context.sendBroadcast(addShortcutIntent);
            // The flag is set as soon as the broadcast is sent, whether or not the launcher added
            // the icon; it stays unset only if building or sending throws.
            PrefUtil.setIsHaveShortcut(context, true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //根据天气状态获取天气动画
    public static int getWeatherResId(int weekValue){
        int res;
        // Codes map as 1 sunny, 2-3 cloudy, 4-7 rain and 8-10 snow; any other value, including 0
        // and negatives, falls back to haze.
        switch (weekValue){
            case 1:
                res = R.drawable.anim_weather_sunny;
                break;
            case 2:
            case 3:
                res = R.drawable.anim_weather_cloudy;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                res = R.drawable.anim_weather_rain;
                break;
            case 8:
            case 9:
            case 10:
                res = R.drawable.anim_weather_snow;
                break;
            default:
                res = R.drawable.anim_weather_haze;
                break;
        }
        return res;
    }

    /**
     * 获取拨打客服的号码
     *
     * @param number 带横线的号码
     * @return 去掉横线后的号码
     */
    public static String getCustomNumber(String number) {
        // Removes every hyphen, so 12-34-56 gives 123456; a null argument throws
        // NullPointerException.
        return number.replace("-", "");
    }

    /**
     * 调用拨打客服的系统界面
     */
    public static void callCustomNumber(Activity activity) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user must press call
        // and no call-phone permission is needed.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getCustomNumber(activity.getString(R.string.custom_number))));
        activity.startActivity(phoneIntent);
    }
}
