/*
 * Prompt dialog that asks whether to update and starts the download on "yes". The AppInfo's
 * sureupdate value decides its behavior. With null or "0", the dialog is cancelable and either
 * button closes it. With "1", it stays up, and "no" calls AppManager.finishAllActivity(). create()
 * must be called before the dialog is shown, because it stores the handler and builds the dialog
 * that the listener uses.
 */
package com.norvira.magface.update;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.megvii.landmarklib.util.AppManager;
import com.megvii.landmarklib.widge.TableClick;
import com.norvira.magface.R;
import com.norvira.neolibrary.widge.NeoDialog;

public class UpdatePromptDialog  implements BaseDialog{

    private NeoDialog promptDialog;
    private Context context ;
    private Handler handler ;
    private AppInfo infoEntity ;
    public UpdatePromptDialog(Context context , AppInfo infoEntity) {
         this.context = context ;
        this.infoEntity = infoEntity ;
    }

    @Override
    public NeoDialog create(Object handler) {
        // The argument is cast to Handler, so anything other than a Handler or null throws
        // ClassCastException.
        this.handler = (Handler)handler ;
        promptDialog = customDialog();
        return promptDialog;
    }


    private NeoDialog customDialog() {
        NeoDialog dialog = new NeoDialog(context , R.style.ensure_dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_style);

        WindowManager.LayoutParams lp = window.getAttributes();
        // As in the progress dialog, the context must be an Activity, and both sides are set to
        // 70% of the screen width.
        WindowManager m =((Activity)context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getWidth() * 0.7); //高、宽均为屏幕宽度70%
        p.width = (int) (d.getWidth() * 0.7);
        window.setAttributes(lp);
        // Any sureupdate value other than null, "0" or "1" leaves the dialog's default cancelable
        // setting.
        if (infoEntity.getSureupdate() == null) {
            dialog.setCancelable(true);
        } else if (infoEntity.getSureupdate().equals("0")) {
            dialog.setCancelable(true);
        } else if (infoEntity.getSureupdate().equals("1")) {
            dialog.setCancelable(false);
        }

        dialog.setContentView(R.layout.dialog_update_prompt);
        dialog.setSwitchToCircleFlag(false);

        ((TableClick)dialog.findViewById(R.id.tcNo)).setClickListener(listener);
        ((TableClick)dialog.findViewById(R.id.tcYes)).setClickListener(listener);
        return dialog ;
    }


    private TableClick.onTableClickListener listener = new TableClick.onTableClickListener() {
        public void onTableClick(View v) {
            switch (v.getId()) {
                case R.id.tcNo:
                    if (infoEntity.getSureupdate() == null) {
                        promptDialog.dismiss();
                    } else if (infoEntity.getSureupdate().equals("0")) {
                        promptDialog.dismiss();
                    } else if (infoEntity.getSureupdate().equals("1")) {
                        // With "1", the prompt stays open and AppManager.finishAllActivity() is
                        // called instead. The handler is signalled in all three cases.
                        AppManager.finishAllActivity();
                    }
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                    break;

                case R.id.tcYes:
                    if (infoEntity.getSureupdate() == null) {
                        promptDialog.dismiss();
                    } else if (infoEntity.getSureupdate().equals("0")) {
                        promptDialog.dismiss();
                    }
                    // Each "yes" tap builds a new DownloadAppUtils, and with it a new progress
                    // dialog, which shares this dialog's handler.
                    DownloadAppUtils downloadAppUtils = new DownloadAppUtils(context , handler);
                    downloadAppUtils.downloadApp(infoEntity);
                    break;

            }
        }
    };
}
