package com.norvira.magface.update;

/**
 * 更新信息: sureupdate "1" makes the update mandatory, null or "0" optional; appdownurl is the APK.
 */
public class AppInfo {
    public String sureupdate; // 是否强制更新

    public String appdownurl; // 下载地址

    public String getSureupdate() {
        return sureupdate;
    }

    public void setSureupdate(String sureupdate) {
        this.sureupdate = sureupdate;
    }

    public String getAppdownurl() {
        return appdownurl;
    }

    public void setAppdownurl(String appdownurl) {
        this.appdownurl = appdownurl;
    }
}
