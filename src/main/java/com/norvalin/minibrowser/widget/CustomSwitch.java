/*
 * Bitmap-drawn on/off switch that toggles on a tap or follows a horizontal drag of its thumb.
 * onTouchEvent tracks offset, how far the thumb has been dragged from its resting end, and onDraw
 * shows the background of whichever state the thumb is nearer. On release the state is settled and
 * listener.onToggle is called when it changes. The view's size is fixed to the checked background
 * bitmap.
 */
package com.norvalin.minibrowser.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvalin.minibrowser.R;

public class CustomSwitch extends View implements View.OnClickListener{    
    private OnToggleListener listener;
    private Bitmap checkedBitmap;
    private Bitmap uncheckedBitmap;
    private Bitmap thumbBitmap;
    private boolean checked;
    /**
     * Drag distance from the thumb's resting end: zero or negative while checked, zero or positive
     * while unchecked, clamped to slideRange.
     */
    private float offset;
    private float slideRange;
    private float down;

    public CustomSwitch(Context context) {
        super(context);
        init();
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init(){
        checkedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg_checked);
        uncheckedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg_unchecked);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_slider);
        // The thumb's travel is the wider background minus the thumb width plus 2px; backgrounds
        // 100px wide and a 50px thumb give 52.
        slideRange = Math.max(checkedBitmap.getWidth(), uncheckedBitmap.getWidth()) - thumbBitmap.getWidth() + 2;
        setOnClickListener(this);
    }
    
    public void setListener(OnToggleListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View v) {
        // A listener must be set before any tap, since it is called here without a null check.
        checked = !checked;
        listener.onToggle(checked);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(checked){
            // A checked thumb rests at slideRange and moves left by the size of offset; once
            // dragged past half the range the unchecked background shows as a preview.
            if(Math.abs(offset) <= slideRange / 2.0f){
                canvas.drawBitmap(checkedBitmap, 0, 0, null);
                canvas.drawBitmap(thumbBitmap, slideRange + (offset > 0 ? -offset : offset), 0, null);
            }else{
                canvas.drawBitmap(uncheckedBitmap, 0, 0, null);
                canvas.drawBitmap(thumbBitmap, slideRange + (offset > 0 ? -offset : offset), 0, null);
            }
        }else{
            // An unchecked thumb rests at 0 and moves right by offset; with slideRange 52 the
            // checked background appears once offset exceeds 26.
            if(offset <= slideRange / 2.0f){
                canvas.drawBitmap(uncheckedBitmap, 0, 0, null);
                canvas.drawBitmap(thumbBitmap, offset, 0, null);
            }else{
                canvas.drawBitmap(checkedBitmap, 0, 0, null);
                canvas.drawBitmap(thumbBitmap, offset, 0, null);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(checkedBitmap.getWidth(), checkedBitmap.getHeight());
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // State before this event, used on release to decide whether the listener hears of a
        // change.
        final boolean lastStatus = checked;
        // down is kept from the press, so in MOVE the offset is how far the finger has moved from it.
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
            down = event.getX();
            break;
        case MotionEvent.ACTION_MOVE: {// 滑动
            final float move = event.getX();
            offset = move - down;
            if((checked && offset > 0) || (!checked && offset < 0)){
                offset = 0;
            }
            if(Math.abs(offset) >= slideRange){
                offset = offset > 0 ? slideRange : -slideRange;
            }
            break;
        }
        case MotionEvent.ACTION_UP:
            // Movement under 5px counts as a tap and goes through onClick, which flips the state,
            // notifies and redraws before the early return.
            if(Math.abs(offset) < 5){
                onClick(this);
                return true;
            }
        // A longer release falls through to here, and the final state is decided by which half of
        // slideRange the finger ended over. A cancelled gesture only puts the thumb back.
        case MotionEvent.ACTION_CANCEL: {
            // Unlike offset, up is the absolute x inside the view, so the outcome depends on where
            // the finger is lifted, not on where it started.
            final float up = event.getX();
            if(event.getAction() == MotionEvent.ACTION_CANCEL){
                offset = 0;
            }else if(up <= slideRange / 2.0f){
                offset = 0;
                // onToggle fires only when the settled state differs from lastStatus; checked is
                // then written and offset cleared, so the thumb rests at its end.
                if(lastStatus){
                    listener.onToggle(!lastStatus);
                }
                checked = false;
            }else {
                offset = 0;
                if(!lastStatus){
                    listener.onToggle(lastStatus ? false : true);
                }
                checked = true;
            }
            break;
        }
        }
        invalidate();
        return true;
    }
    
    public void setChecked(boolean check) {
        // XOR makes the listener fire only on a real change and only when one is set; the field
        // and the redraw are updated either way.
        if(checked ^ check && listener != null){
            listener.onToggle(check);
        }
        this.checked = check;
        invalidate();
    }
}
