package com.norvira.magface.update;

/**
 * againUpdate(true) comes from the progress dialog's retry button. DownloadAppUtils leaves
 * cancel() empty.
 */
public interface UpdateAgain {
    public void againUpdate(boolean isupdate) ;
    public void cancel(boolean isupdate) ;
}
