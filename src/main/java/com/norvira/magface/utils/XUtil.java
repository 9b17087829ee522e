package com.norvira.magface.utils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XUtil {

    /**
     * 下载文件: downloads url to filepath through xUtils, which NeoApplication has set up.
     */
    public static <T> Callback.Cancelable DownLoadFile(String url, String filepath, Callback.CommonCallback<T> callback) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(filepath);
        return x.http().get(params, callback);
    }
}
