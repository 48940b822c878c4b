/*
 * An edit field that shows a clear icon in its right drawable slot only while it has focus and
 * non-empty text, and empties the text when a touch ends on that icon. It registers itself as its
 * own focus, touch and text listener through super, and the public setters only store the caller's
 * listeners, which run after its own handling.
 */
package com.pririvo.bitcoinnew.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pririvo.bitcoinnew.R;

/**
 * 带清除功能的输入框
 */
public class ClearableEditText extends AppCompatEditText implements TextWatcher,
        View.OnFocusChangeListener, View.OnTouchListener {

    /**
     * Taken from an XML right drawable if set, else a default resource; kept while hidden so it
     * can be shown again.
     */
    private Drawable clearIcon;

    private View.OnTouchListener userTouchListener;

    private View.OnFocusChangeListener userFocusListener;


    public ClearableEditText(Context context) {
        super(context);
        initView();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Index 2 of getCompoundDrawables is the right slot.
        clearIcon = getCompoundDrawables()[2];

        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.icon_clear_edit);
        }

        // setCompoundDrawables uses the drawable's own bounds, so they must be set before the icon
        // can be shown.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.spacing_8));
        // super is called because the overrides below only record a listener; routing through them
        // would store this object as the caller's listener.
        super.setOnFocusChangeListener(this);
        super.setOnTouchListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        userFocusListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        userTouchListener = onTouchListener;
    }

    private void setClearIconVisible(boolean visible) {
        // Only the right slot changes; left, top and bottom drawables are passed back unchanged.
        Drawable icon = visible ? clearIcon : null;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], icon, drawables[3]);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        setClearIconVisible(hasFocus && !TextUtils.isEmpty(getText()));
        if (userFocusListener != null) {
            userFocusListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The hit zone runs from the right edge, less padding and icon width: width 600, padding
        // 24 and icon 48 count any x above 528. Every event in that zone while the icon shows is
        // consumed, but text is cleared only on ACTION_UP; the caller's listener gets only the
        // rest.
        boolean result = false;
        if (getCompoundDrawables()[2] != null) {
            boolean tappedX = motionEvent.getX() > (getWidth()
                    - getPaddingRight()
                    - clearIcon.getIntrinsicWidth());
            if (tappedX) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                }
                result = true;
            }
        }
        if (!result && userTouchListener != null) {
            result = userTouchListener.onTouch(view, motionEvent);
        }
        return result;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        // This signature serves both TextView's own hook and the TextWatcher callback, so the
        // super call keeps TextView's handling.
        super.onTextChanged(text, start, before, after);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit, including the setText("") from onTouch, which hides the icon
        // again.
        setClearIconVisible(isFocused() && !TextUtils.isEmpty(editable));
    }
}
