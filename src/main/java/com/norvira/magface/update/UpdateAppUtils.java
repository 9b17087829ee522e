/*
 * startUpdate() shows the update prompt for a non-null AppInfo and does nothing for null. The
 * constructor only stores a context.
 */
package com.norvira.magface.update;

import android.content.Context;

public class UpdateAppUtils {
    private int requestCode = 1217;
    private Context context;
    private static UpdateAppUtils updateAppUtils;

    public UpdateAppUtils(Context context) {
        this.context = context;
    }


    /**
     * The context must be an Activity, because the prompt dialog casts it to read the screen
     * width.
     */
    public static void startUpdate(AppInfo infoEntity, Context context) {
        if (infoEntity != null) {
            UpdatePromptDialog updatePromptDialog = new UpdatePromptDialog(context, infoEntity);
            // create() expects a Handler; there is none here
            updatePromptDialog.create(null).show();
        }
    }


}
