/*
 * Dialog subclass whose methods all pass straight through to Dialog, adding no state or behaviour
 * of its own. It gives callers a single type for showing, filling and dismissing a dialog, and
 * exposes the superclass's circle-switch flag.
 */
package com.norvira.neolibrary.widge;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class NeoDialog extends Dialog {
    public NeoDialog(Context context) {
        super(context);
    }

    public NeoDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The flag goes unchanged to the superclass setSwitchToCircleFlag.
     */
    public void setSwitchToCircleFlag(boolean bSwitch) {
        super.setSwitchToCircleFlag(bSwitch);
    }

    @Override
    public Window getWindow() {
        return super.getWindow();
    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }
}
