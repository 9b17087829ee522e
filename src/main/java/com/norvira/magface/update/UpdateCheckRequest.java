/*
 * Keeps one shared instance, created on first use. The context from the first getRequest() call is
 * kept, and contexts passed on later calls are ignored.
 */
package com.norvira.magface.update;

import android.content.Context;

public class UpdateCheckRequest {
    private Context context;
    private static UpdateCheckRequest updateCheckRequest;

    UpdateCheckRequest(Context context) {
        this.context = context;
    }


    public static UpdateCheckRequest getRequest(Context context) {
        if (updateCheckRequest == null) {
            updateCheckRequest = new UpdateCheckRequest(context);
        }
        return updateCheckRequest;
    }
}
