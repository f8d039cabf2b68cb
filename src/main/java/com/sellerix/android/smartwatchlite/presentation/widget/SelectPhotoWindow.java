/*
 * Builds a bottom popup for choosing how to get a photo. It binds the take and pick buttons to one
 * caller-supplied listener and handles cancel itself. The window fills the width and wraps its
 * height, takes focus and shows a dim background. The panel slides in from the bottom, and a touch
 * released above the panel closes it.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellerix.android.smartwatchlite.R;

public class SelectPhotoWindow extends PopupWindow{
    @BindView(R.id.pop_layout)
    public LinearLayout mPopLayout;
    @BindView(R.id.btn_take_photo)
    public Button btn_take_photo;
    @BindView(R.id.btn_pick_photo)
    public Button btn_pick_photo;
    @BindView(R.id.btn_cancel)
    public Button btn_cancel;

    /**
     * itemsOnClick gets clicks from both photo buttons; the window does not close on those clicks,
     * so the listener must close it if needed.
     */
    public SelectPhotoWindow(Activity context, View.OnClickListener itemsOnClick){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popwindow_select_photo, null);
        setContentView(contentView);

        // Binding has to come before the panel animation and the listener setup below, which use
        // the bound fields.
        ButterKnife.bind(this, contentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);
        mPopLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom));
        ColorDrawable dw = new ColorDrawable(0xb0222222);
        this.setBackgroundDrawable(dw);

        // Both buttons share one listener, so it has to tell them apart, for example by view id.
        btn_pick_photo.setOnClickListener(itemsOnClick);
        btn_take_photo.setOnClickListener(itemsOnClick);

        // Dismiss when the touch is released above the popup content
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // For example, with the panel top at 300, a release at y 120 closes the popup and
                // a release at 310 does not.
                int height = mPopLayout.getTop();
                int y=(int) event.getY();
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Closes the window without telling itemsOnClick that the user cancelled.
     */
    @OnClick(R.id.btn_cancel)
    public void onClickCancel(){
        dismiss();
    }
}
