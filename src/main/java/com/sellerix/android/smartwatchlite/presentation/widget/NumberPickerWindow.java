/*
 * A full-screen popup for picking a number. The caller sets the range, step, starting value,
 * optional labels and a caption text. Save posts the picked value as a MessageEvent on the default
 * EventBus and closes the window. Cancel, or a touch released above the panel, closes it without
 * posting anything.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellerix.android.smartwatchlite.R;
import com.sellerix.android.smartwatchlite.presentation.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class NumberPickerWindow extends PopupWindow{

    @BindView(R.id.pop_layout)
    public LinearLayout mPopLayout;
    @BindView(R.id.info_picker)
    public NumberPicker mNumberPicker;
    @BindView(R.id.picker_text)
    public TextView mPickerText;
    @BindView(R.id.cacel_button)
    public Button mCancelButton;
    @BindView(R.id.save_button)
    public Button mSaveButton;

    /**
     * The content view and the bindings are set up first, because the width, height, animation and
     * touch handling below use the bound fields.
     */
    public NumberPickerWindow(Activity context){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView =inflater.inflate(R.layout.number_picker_window, null);
        setContentView(contentView);
        // Must run before mPopLayout is used on the animation line, since the fields are null
        // until bound.
        ButterKnife.bind(this, contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        mPopLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom));
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0222222);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // For example, with the panel top at 900, a release at y 400 closes the popup and
                // a release at 950 keeps it open.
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

    @OnClick(R.id.cacel_button)
    public void onClickCancel(){
        this.dismiss();
    }

    @OnClick(R.id.save_button)
    public void onClickSave(){
        // Any EventBus subscriber to MessageEvent gets the value, and only the int is sent, so
        // subscribers cannot tell which picker sent it.
        EventBus.getDefault().post(new MessageEvent(mNumberPicker.getValue()));
        this.dismiss();
    }

    /**
     * The range and step are set before the value, so defaultValue is applied against the new
     * range.
     */
    public void setOptions(int min, int max, int defaultValue, int interval){
        mNumberPicker.setMinValue(min);
        mNumberPicker.setMaxValue(max);
        mNumberPicker.setInterval(interval);
        mNumberPicker.setValue(defaultValue);
    }

    /**
     * The array goes straight to the picker; its length should fit the range set by setOptions.
     */
    public void setDisplayedValues(String[] displayValues){
        mNumberPicker.setDisplayedValues(displayValues);
    }

    public void setComments(String comments){
        mPickerText.setText(comments);
    }
}
