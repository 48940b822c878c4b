/*
 * A Dialog built on one inflated layout with a title, message, custom content area and cancel and
 * confirm buttons. init finds the views once and hands the layout to DialogUtils for the window;
 * the other methods then switch visibility and text on those views. Both buttons dismiss the
 * dialog before notifying anyone: cancel calls ButtonListener.onCancel, and confirm calls
 * ButtonListener.onConfirm and then EnterListener. setType decides whether the title, cancel
 * button and divider show, and several setters return this so they can be chained.
 */
package com.pririvo.bitcoinnew.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.utils.DialogUtils;

public class CustomDialog extends Dialog {
    private TextView titleView;
    private TextView messageView;
    private TextView cancelButton;
    private TextView enterButton;
    private View divider;
    private FrameLayout contentContainer;


    private EnterListener enterListener;
    /**
     * Kept for inflating content layouts and resolving color resource ids.
     */
    private Context context;
    private ButtonListener buttonListener;

    public enum Type {
        TITLE, CONTENT, SINGLE, SINGLENOTITLE, SINGLETITLE
    }

    public CustomDialog(Context context) {
        this(context, R.style.base_custom_dialog_style);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_common_view, null);
        titleView = (TextView) view.findViewById(R.id.dialog_title);
        messageView = (TextView) view.findViewById(R.id.msg);
        cancelButton = (TextView) view.findViewById(R.id.btn_dialog_simple_cancel);
        divider = view.findViewById(R.id.verItem);
        enterButton = (TextView) view.findViewById(R.id.btn_dialog_simple_enter);
        contentContainer = (FrameLayout) view.findViewById(R.id.content_view);

        // The layout goes to DialogUtils rather than setContentView, because the overrides below
        // add views into contentContainer instead.
        DialogUtils.setupDialogWindow(context, this, view);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed whether or not a listener is set.
                dismiss();
                if (buttonListener != null) {
                    buttonListener.onCancel();
                }
            }
        });

        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (buttonListener != null){
                    // Both listeners may be set; ButtonListener always runs before EnterListener.
                    buttonListener.onConfirm(CustomDialog.this);
                }
                if (enterListener != null) {
                    enterListener.onEnterClicked(CustomDialog.this);
                }
            }
        });
    }

    public void setTitle(String title) {
        // Makes the title visible even after setType hid it, so the order of setTitle and setType
        // calls decides what shows.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    @Override
    public void setContentView(int layoutId) {
        // Hides title and message and adds the layout, leaving buttons as they are; each call adds
        // one more view instead of replacing the last.
        titleView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        contentContainer.addView(view);
    }

    @Override
    public void setContentView(@NonNull View view) {
        //  直接就是单个view，默认提示框
        setType(Type.SINGLE);
        messageView.setVisibility(View.GONE);

        contentContainer.addView(view);
    }

    public void setCancelText(String s) {
        cancelButton.setText(s);
    }

    public void setCancelTextColor(int colorId) {
        // Takes a color resource id, not a color value.
        cancelButton.setTextColor(ContextCompat.getColor(context, colorId));
    }

    public CustomDialog setEnterText(String s) {
        enterButton.setText(s);
        return this;
    }

    public void setEnterTextColor(int colorId) {
        enterButton.setTextColor(ContextCompat.getColor(context, colorId));
    }

    public CustomDialog setType(Type type) {
        // CONTENT and TITLE show both buttons; SINGLE, SINGLENOTITLE and SINGLETITLE hide cancel
        // and the divider, and SINGLETITLE leaves the title as it was.
        if (type == Type.CONTENT) {
            titleView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else if (type == Type.TITLE) {
            titleView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else if (type == Type.SINGLE) {
            titleView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else if (type == Type.SINGLENOTITLE) {
            titleView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else if (type == Type.SINGLETITLE) {
            cancelButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        return this;
    }

    public void setOnEnterListener(EnterListener listener) {
        this.enterListener = listener;
    }

    public void setOnButtonListener(ButtonListener listener) {
        this.buttonListener = listener;
    }

    public CustomDialog setMessageGravity(int gravity){
        messageView.setGravity(gravity);
        return this;
    }

    /**
     * Called after the dialog is dismissed by the confirm button, with this dialog.
     */
    public interface EnterListener {
        void onEnterClicked(Dialog dialog);
    }

    /**
     * Cancel gives no dialog; confirm passes this dialog, already dismissed.
     */
    public interface ButtonListener {

        void onCancel();

        void onConfirm(Dialog dialog);
    }
}
