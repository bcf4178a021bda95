/*
 * Wraps one Android Dialog in a chain of setup calls that share the activity, dialog, inflated
 * layout and window through fields. init must come first, since every later call uses the dialog
 * it creates. setLayout then inflates and sizes the content, setView and setViewClick work on that
 * layout, and show or dismiss end the chain.
 */
package com.android.vellavio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class DialogHelper {
    private Activity mActivity;
    private Dialog mDialog;
    private View layout;
    private Window window;

    /**
     * 初始化DialogHelper（id为0时使用默认主题，否则使用id指定的dialog主题）
     */
    public DialogHelper init(Activity activity,int id) {
        this.mActivity = activity;
        // An id of 0 builds the dialog with the activity's default theme; any other value is used
        // as a theme resource.
        if (id == 0) {
            mDialog = new Dialog(activity);
        } else {
            mDialog = new Dialog(activity, id);
        }
        return this;
    }
    /**
     * set the dialog layout
     *
     * @param layoutRedId dialog layout id
     */
    public DialogHelper setLayout(int layoutRedId,int fullWindown,int forceGray) {
        // Width comes from fullWindown: a pixel width when positive, full width when MATCH_PARENT,
        // otherwise wrap content; height is always wrap content.
        layout = View.inflate(mActivity, layoutRedId, null);
        mDialog.setContentView(layout);
        window = mDialog.getWindow();
        // forceGray == 1 draws the whole dialog in greyscale: saturation 0 is applied through a
        // hardware layer paint.
        if(window!=null){
            if(forceGray==1){
                final Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                window.getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
            WindowManager.LayoutParams wa = window.getAttributes();
            if(fullWindown>0){
                wa.width=fullWindown;
            }else if(fullWindown==WindowManager.LayoutParams.MATCH_PARENT){
                wa.width= WindowManager.LayoutParams.MATCH_PARENT;
            }else{
                wa.width= WindowManager.LayoutParams.WRAP_CONTENT;
            }
            wa.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mDialog.getWindow().setLayout(wa.width, wa.height);
        }
        return this;
    }

    /**
     * 接口回调 可以通过layout设置view
     */
    public DialogHelper setView(final ViewSetListener mViewSetListener){
        // Hands over the layout inflated by setLayout, which is null if setLayout has not run.
        mViewSetListener.setView(layout);
        return this;
    }

    public Dialog setViewClick(final ChildClickListener mChildClickListener){
        // Ends the chain by returning the dialog after attaching click listeners throughout the
        // layout.
        if(layout!=null){
            setViewClick((ViewGroup) layout,mChildClickListener);
        }
        return mDialog;
    }
    private void setViewClick(View view, final ChildClickListener mChildClickListener){
        // Recurses through the tree; each view group gets a listener reporting its own id, and
        // each leaf view reports its id.
        if(view instanceof ViewGroup){
            ViewGroup mViewGroup = (ViewGroup)view;
            for(int i=0;i<mViewGroup.getChildCount();i++){
                setViewClick(mViewGroup.getChildAt(i),mChildClickListener);
            }
            // Listeners pass the root layout rather than the clicked view, along with the id, so
            // callers can find sibling views through it.
            mViewGroup.setOnClickListener(v -> mChildClickListener.OnClick(layout, mViewGroup.getId()));
        }else{
            view.setOnClickListener(v -> mChildClickListener.OnClick(layout, v.getId()));
        }
    }

    /**
     * 设置窗体的显示位置
     * @param gravity Gravity.BOTTOM底部 Gravity.TOP顶部
     */
    public DialogHelper setGravity(int gravity){
        // Falls back to the dialog's window when setLayout has not stored one.
        if(window==null){
            window = mDialog.getWindow();
        }
        window.setGravity(gravity);
        return this;
    }
    public interface ChildClickListener{
        void OnClick(View view ,int id);
    }
    public interface ViewSetListener{
        void setView(View view);
    }

    /**
     * 设置动画的动作
     * @param id 动画样式资源id
     */
    public DialogHelper setAnimations(int id){
        if(mDialog!=null){
            mDialog.getWindow().setWindowAnimations(id);
        }
        return this;
    }

    /**
     * 窗体显示
     */
    public Dialog show(){
        if(mDialog!=null){
            mDialog.show();
        }
        return mDialog;
    }

    /**
     * 窗体影藏
     */
    public Dialog dismiss(){
        if(mDialog!=null){
            mDialog.dismiss();
        }
        return mDialog;
    }



}
