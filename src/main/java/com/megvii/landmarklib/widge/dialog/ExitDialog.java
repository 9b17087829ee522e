/*
 * Builds a centered exit-confirmation dialog once, in the constructor, and exposes show, dismiss
 * and isShowing over it. If the given screenshot path names an existing file, a 200x200 thumbnail
 * is blurred and set as the background of the quit image; otherwise that image keeps the
 * background from its layout. Tapping the quit area only closes the dialog, while the ensure
 * control asks AppManager to finish all activities. setView runs last, installing the wired view
 * as content and setting the window's width and height from the display width.
 */
package com.megvii.landmarklib.widge.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.megvii.landmark.R;
import com.megvii.landmarklib.util.AppManager;
import com.megvii.landmarklib.util.CommonUtils;
import com.megvii.landmarklib.widge.TableClick;
import com.norvira.neolibrary.widge.NeoDialog;

import java.io.File;

public class ExitDialog {

    private Activity activity;
    //弹框
    private NeoDialog mDialog;

    private View view;
    private RelativeLayout rl_quit;
    private String screenshotFilePath;
    private TableClick ensure;
    private ImageView iv_quit;

    /**
     * path may be null; the dialog is then shown without the blurred background.
     */
    public ExitDialog(Activity activity, String path) {
        this.activity = activity;
        screenshotFilePath = path;
        initViews();
    }

    /**
     * 弹框部分
     */
    private void initViews() {
        mDialog = new NeoDialog(activity, R.style.ensure_dialog);
        mDialog.setSwitchToCircleFlag(false);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加布局
        view = inflater.inflate(R.layout.exit_dialog_layout, null);
        rl_quit = view.findViewById(R.id.rl_quit);
        iv_quit = view.findViewById(R.id.iv_quit);

        // Both a null path and a missing file skip the thumbnail, leaving iv_quit untouched.
        if(screenshotFilePath != null){
            File file = new File(screenshotFilePath);
            if(file.exists()){
                // The thumbnail is recycled right after initView, so initView must finish with it
                // before returning; only blurredBitmap is kept.
                Bitmap bitmap = CommonUtils.getImageThumbnail(screenshotFilePath, 200, 200);
                initView(bitmap);
                // This null check guards only the recycle; initView receives whatever
                // getImageThumbnail returned.
                if (bitmap != null){
                    bitmap.recycle();
                }
            }
        }

        rl_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only dismisses, so the built dialog can be shown again later.
                mDialog.dismiss();
            }
        });

        ensure = view.findViewById(R.id.ensure);
        ensure.setClickListener(new TableClick.onTableClickListener() {
            @Override
            public void onTableClick(View v) {
                // The instance returned here is unused; the static finishAllActivity does the
                // closing.
                AppManager.getInstance();
                AppManager.finishAllActivity();
            }
        });


        setView();
    }

    private void initView(Bitmap bitmap) {
        // The blur is applied with radius 5 to the 200x200 thumbnail.
        Bitmap blurredBitmap = CommonUtils.getWoolGlassBitmap(activity, bitmap, 5);
        // Set as the background rather than the image source, so it fills the view behind any src
        // given in the layout.
        iv_quit.setBackground(CommonUtils.bitmap2Drawable(blurredBitmap));
    }


    /**
     * Only show checks mDialog for null; dismiss and isShowing call it directly, relying on the
     * constructor having assigned it.
     */
    public void show(){
        if(mDialog != null){
            mDialog.show();
        }
    }

    public void dismiss(){
        mDialog.dismiss();
    }

    public boolean isShowing(){
        return mDialog.isShowing();
    }

    /**
     * Called at the end of initViews, after the listeners and the background have been attached to
     * view.
     */
    private void setView() {
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕尺寸

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数（Paras）值
        // Height is taken from the display width as well as width, so both sides equal the screen
        // width.
        p.height = d.getWidth();
        p.width = d.getWidth();

        dialogWindow.setAttributes(lp);
    }

}
