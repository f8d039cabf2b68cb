/*
 * Builds a bottom popup with a single delete button whose click goes to the caller's listener. The
 * popup fills the width and wraps its height, takes focus and sits on a dim translucent
 * background. Its content panel slides in from the bottom. A touch released above that panel
 * closes the popup.
 */
package com.sellerix.android.smartwatchlite.presentation.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sellerix.android.smartwatchlite.R;

public class DeleteSportWindow extends PopupWindow{

    private Button btn_delete;
    private View mMenuView;

    /**
     * Clicking delete calls only itemsOnClick; the window does not close itself, so the listener
     * has to call dismiss if it should close.
     */
    public DeleteSportWindow(Activity context, View.OnClickListener itemsOnClick){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent the root's layout params are not applied, which is why the window's
        // width and height are set in code below.
        mMenuView = inflater.inflate(R.layout.delete_sport_window, null);
        btn_delete = (Button) mMenuView.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(itemsOnClick);

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        mMenuView.findViewById(R.id.pop_layout).setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom));
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0222222);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getTop is the panel's offset inside mMenuView, and getY is measured in the same
                // view. For example, with the panel top at 600, a release at y 250 closes the
                // popup and a release at 700 keeps it open.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                // Consumes every touch that reaches the root, meaning those no child button took.
                return true;
            }
        });
    }
}
