/*
 * Builds the app's storage folders under external storage and creates them when missing.
 * dataDirectory() assembles a base path from the external storage root and the package name, and
 * each getSave...Path() method appends one subfolder to it. Every method returns a path that ends
 * in a separator, so a file name can be appended directly. The class also holds the SDK
 * authorization URL and the key fields.
 */
package com.norvira.magface.constant;

import android.os.Environment;
import android.util.Log;

import com.norvira.magface.NeoApplication;

import java.io.File;

public class AppConfig {

    public static final String DIR_PATH_APP = "app";
    public static final String DIR_PATH_VIDEO = "vidio";//视频
    public static final String DIR_PATH_IMAGES = "images";//裁剪图片
    //SDK授权接口网址
    public static final String AUTH_URL = "https://api.megvii.com/megviicloud/v1/sdk/auth";

    //authKey和secretKey
    public static String API_KEY = "YOUR_API_KEY";
    public static String API_SECRET = "YOUR_API_SECRET";


    /**
     * 文件夹名称
     */
    public static final String DIR_PATH = "neobare";

    /**
     * 获取存放视频的路径
     * @return
     */
    public static String getSaveVideoPath() {
        // For example, dataDirectory() plus "vidio" gives ".../neobare/vidio/". A failed mkdirs()
        // is not reported, so callers get the path either way.
        String dir = dataDirectory() + DIR_PATH_VIDEO + File.separator ;
        File filepath = new File(dir);
        if (!filepath.exists()) {
            filepath.mkdirs();
        }
        return dir ;
    }

    /**
     * 获取存放裁剪出来图片的路径
     * @return
     */
    public static String getSaveImagePath() {
        String dir = dataDirectory() + DIR_PATH_IMAGES + File.separator ;
        File filepath = new File(dir);
        if (!filepath.exists()) {
            filepath.mkdirs();
        }
        return dir ;
    }


    /**
     * 获取存放app的路径
     * @return
     */
    public static String getSaveAppPath() {
        String dir = dataDirectory() + DIR_PATH_APP + File.separator ;
        File filepath = new File(dir);
        // isCreate stays false both when the folder already existed and when mkdirs() fails, so
        // the log cannot tell those two cases apart.
        boolean isCreate = false ;
        if (!filepath.exists()) {
            isCreate = filepath.mkdirs();
        }
        Log.e("sda" , "创建文件夹2---------" + isCreate) ;
        return dir ;
    }



    /**
     * 获取文件目录
     * @return
     */
    public static String dataDirectory() {
        // Reads the package name through NeoApplication.getInstance(), so this must not be called
        // before NeoApplication.onCreate() has run.
        String dir = Environment.getExternalStorageDirectory()
                .toString()
                + "/android/data/" + NeoApplication.getInstance().getApplicationContext().getPackageName() +
                "/cache/.download" + File.separator + DIR_PATH + File.separator;
        File filepath = new File(dir);
        if (!filepath.exists()) {
            filepath.mkdirs();
        }
        return dir;
    }
}
