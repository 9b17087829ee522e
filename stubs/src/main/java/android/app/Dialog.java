/*
 * Compile-only stand-in for android.app.Dialog as the device maker's ROM has it: stock Android lacks
 * setSwitchToCircleFlag. Only the members the project calls are declared; at run time the real
 * class is loaded and romstub.agent.RomAgent adds the ROM method to it.
 */
package android.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

public class Dialog {
    public Dialog(Context context) {
        throw new RuntimeException("Stub!");
    }

    public Dialog(Context context, int themeResId) {
        throw new RuntimeException("Stub!");
    }

    /** The ROM's round-screen switch. */
    public void setSwitchToCircleFlag(boolean bSwitch) {
        throw new RuntimeException("Stub!");
    }

    public Window getWindow() {
        throw new RuntimeException("Stub!");
    }

    public void setContentView(int layoutResID) {
        throw new RuntimeException("Stub!");
    }

    public void setContentView(View view) {
        throw new RuntimeException("Stub!");
    }

    public <T extends View> T findViewById(int id) {
        throw new RuntimeException("Stub!");
    }

    public void setCancelable(boolean flag) {
        throw new RuntimeException("Stub!");
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        throw new RuntimeException("Stub!");
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        throw new RuntimeException("Stub!");
    }

    public void show() {
        throw new RuntimeException("Stub!");
    }

    public void dismiss() {
        throw new RuntimeException("Stub!");
    }

    public boolean isShowing() {
        throw new RuntimeException("Stub!");
    }
}
