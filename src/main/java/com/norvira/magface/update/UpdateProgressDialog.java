/*
 * Progress dialog for the app update. It is built once in the constructor from
 * dialog_update_progress and then driven by DownloadAppUtils through its public methods: show and
 * dismiss, percentage updates, and the "updating", failed and success displays. A shared isUpdate
 * flag is cleared by the cancel text and set again by the retry button; while it is cleared,
 * setProgress() and setFailStatus() do nothing. Button taps go out in two ways: retry calls
 * UpdateAgain.againUpdate(true), and cancel or "no" send empty message 0 to the handler, when one
 * was given.
 */
package com.norvira.magface.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.megvii.landmarklib.widge.TableClick;
import com.norvira.magface.R;
import com.norvira.neolibrary.widge.NeoDialog;

public class UpdateProgressDialog implements BaseDialog {
    private UpdateAgain updateAgain;
    private Context context;
    private TextView tvNotice;
    private TextView tvNoticeSuccess;
    private LinearLayout layoutUpdateFail;
    private TextView tvCancleUpdate;
    private RoundProgressBar roundProgressBar;
    private NeoDialog progressDialog;
    private Handler handler;
    /**
     * True while progress and failure should be drawn; starts as true.
     */
    private boolean isUpdate = true;

    public UpdateProgressDialog(Context context, UpdateAgain updateAgain, Handler handler) {
        this.handler = handler;
        this.context = context;
        this.updateAgain = updateAgain;
        // The views are built at once, so methods that don't null-check their views, such as
        // setUpdateStatus(), can be used right after construction.
        create(null);
    }

    @Override
    public NeoDialog create(Object object) {
        progressDialog = customDialog();
        return progressDialog;
    }

    private NeoDialog customDialog() {
        NeoDialog dialog = new NeoDialog(context, R.style.ensure_dialog);
        // Not cancelable, so back presses and outside touches don't close it; only dismiss() does.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        // The context is cast to Activity to reach its WindowManager, so a non-Activity context
        // throws ClassCastException here.
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Both sides are 70% of the screen width; for example, a screen 1080 px wide gives 756 by
        // 756.
        p.height = (int) (d.getWidth() * 0.7); //高、宽均为屏幕宽度70%
        p.width = (int) (d.getWidth() * 0.7);
        window.setAttributes(lp);
        dialog.setContentView(R.layout.dialog_update_progress);
        dialog.setSwitchToCircleFlag(false);
        roundProgressBar = dialog.findViewById(R.id.roundProgressBar);
        tvNotice = dialog.findViewById(R.id.tvNotice);
        tvNoticeSuccess = dialog.findViewById(R.id.tvNoticeSuccess);
        layoutUpdateFail = dialog.findViewById(R.id.layoutUpdateFail);
        tvCancleUpdate = dialog.findViewById(R.id.tvCancleUpdate);
        ((TableClick) dialog.findViewById(R.id.tcNo)).setClickListener(tablelistener);
        ((TableClick) dialog.findViewById(R.id.tcYes)).setClickListener(tablelistener);
        tvCancleUpdate.setOnClickListener(listener);
        return dialog;
    }


    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCancleUpdate:
                    // Cancel only clears the flag and signals the handler. The dialog stays open,
                    // and nothing here stops the download, whose progress is simply no longer
                    // drawn.
                    isUpdate = false;
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                    break;
            }
        }
    };

    public void setProgress(int progress) {
        if (isUpdate) {
            roundProgressBar.setProgress(progress);
        }
    }

    private TableClick.onTableClickListener tablelistener = new TableClick.onTableClickListener() {
        public void onTableClick(View v) {
            switch (v.getId()) {
                case R.id.tcNo:
                    dismiss();
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                    break;

                case R.id.tcYes:
                    // Retry sets the flag again before calling againUpdate(), so the restarted
                    // download's progress is drawn. The panel and cancel text are then hidden and
                    // the dialog is closed until the new download's onStarted shows it.
                    isUpdate = true;
                    if (updateAgain != null) {
                        updateAgain.againUpdate(true);
                    }
                    tvCancleUpdate.setVisibility(View.GONE);
                    layoutUpdateFail.setVisibility(View.GONE);
                    dismiss();
                    break;

            }
        }
    };


    public void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void show() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    public boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }


    /**
     * Used for sureupdate "1": blocks back presses and outside touches, and hides the cancel text
     * and the failure panel.
     */
    public void setProgressCancel() {
        if (progressDialog != null) {
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        // Consumes back-key events whose repeat count is 0, which covers the first
                        // press and its release; repeats fall through.
                        return true;
                    }
                    return false;
                }
            });
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (tvCancleUpdate != null) {
            tvCancleUpdate.setVisibility(View.GONE);
        }
        if (layoutUpdateFail != null) {
            layoutUpdateFail.setVisibility(View.GONE);
        }
    }


    private void showFailSelect() {
        if (layoutUpdateFail != null) {
            layoutUpdateFail.setVisibility(View.VISIBLE);
        }
        if (tvCancleUpdate != null) {
            tvCancleUpdate.setVisibility(View.GONE);
        }

    }


    /**
     * For example, a failed download turns the notice red, fills the ring to 100 in red and shows
     * the retry panel. Nothing changes while isUpdate is false.
     */
    public void setFailStatus() {
        if (isUpdate) {
            tvNotice.setText(context.getString(R.string.update_fail));
            tvNotice.setTextColor(Color.RED);
            tvNoticeSuccess.setVisibility(View.GONE);
            roundProgressBar.setCircleProgressColor(Color.RED);
            roundProgressBar.setProgress(100);
            showFailSelect();
        }

    }

    /**
     * Restores the running look for a retry: "updating" text, the cancel text visible and a grey
     * ring.
     */
    public void setUpdateStatus() {
        tvNotice.setText(context.getString(R.string.updating));
        tvNotice.setTextColor(context.getResources().getColor(R.color.notice_color));
        tvNoticeSuccess.setVisibility(View.GONE);
        tvCancleUpdate.setVisibility(View.VISIBLE);
        roundProgressBar.setCircleColor(Color.GRAY);
    }


    /**
     * Success display: shows the given text and the success line, and hides the cancel text.
     */
    public void setTvNotice(String str) {
        tvNotice.setText(str);
        tvNoticeSuccess.setVisibility(View.VISIBLE);
        tvCancleUpdate.setVisibility(View.GONE);
    }


    public void showCancelBtn() {
        if (tvCancleUpdate != null) {
            tvCancleUpdate.setVisibility(View.VISIBLE);
        }
    }
}
