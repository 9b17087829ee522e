/*
 * Holds the update-check response: a status flag, an error code and a list of AppInfo entries,
 * each with a getter and a setter. isSuccess() and isStatus() both return status.
 */
package com.norvira.magface.update;

import java.util.List;

/**
 * 返回数据转换类
 *
 * @param <T>
 */
public class NeoApiResult<T> {
    public boolean isSuccess() {
        return status;
    }

    public boolean status; // 执行状态

    public int ErrorCode;  // 错误代码

    public List<AppInfo> info; // 返回结果集

    @Override
    public String toString() {
        // The output has the form "Status=true ErrorCode=0", followed by " Data:" and the list's
        // toString() when info is not null.
        StringBuffer buffer = new StringBuffer();
        buffer.append("Status=" + status + " ErrorCode=" + ErrorCode);
        if (info != null) {
            buffer.append(" Data:" + info.toString());
        }
        return buffer.toString();
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public List<AppInfo> getInfo() {
        return info;
    }

    public void setInfo(List<AppInfo> info) {
        this.info = info;
    }
}
