/*
 * Builds a list of reply rows by hand inside a LinearLayout, one inflated item per SonCommentBean.
 * Each row is a single TextView whose text is the author name, then "回复" and the target name when
 * there is a different target, then ": " and the content through TextLinkifier, with names as
 * colored clickable spans. Each row has its own SpanTouchMovement, and the row click and
 * long-click callbacks fire only while that movement reports idle, so a tap on a name or link does
 * not also count as a row tap. setDatas stores the list and rebuilds every child.
 */
package com.pririvo.bitcoinnew.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.entity.CommentListEntity;
import com.pririvo.bitcoinnew.utils.TextLinkifier;
import com.pririvo.bitcoinnew.widget.span.ColorClickableSpan;
import com.pririvo.bitcoinnew.widget.span.SpanTouchMovement;

import java.util.ArrayList;
import java.util.List;

public class CommentListView extends LinearLayout {

    /**
     * Set in readAttributes; with the Context-only constructor that method never runs, so this and
     * highlightColor stay 0.
     */
    private int linkColor;

    private int highlightColor;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Stored as given, not copied; changes to the list show only after setDatas or buildItems.
     */
    private List<CommentListEntity.SonCommentBean> datas;
    private LayoutInflater inflater;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setDatas(List<CommentListEntity.SonCommentBean> datas) {
        // Null becomes an empty list, so after setDatas getDatas does not return null and the view
        // is simply cleared.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        this.datas = datas;
        buildItems();
    }

    public List<CommentListEntity.SonCommentBean> getDatas() {
        return datas;
    }

    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * item_color is the name color and item_selector_color the highlight passed to
     * SpanTouchMovement. Both fall back to color_cccccc, and the array is recycled even if a lookup
     * throws.
     */
    protected void readAttributes(AttributeSet attrs) {
        final TypedArray typedArray = getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            linkColor = typedArray.getColor(R.styleable.PraiseListView_item_color,
                    getResources().getColor(R.color.color_cccccc));
            highlightColor =
                    typedArray.getColor(R.styleable.PraiseListView_item_selector_color,
                            getResources().getColor(R.color.color_cccccc));
        } finally {
            typedArray.recycle();
        }
    }

    public void buildItems() {
        // Children are removed first, so an empty or null list leaves the view empty.
        removeAllViews();
        if (datas == null || datas.size() == 0) {
            return;
        }
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < datas.size(); ++i) {
            View view = createItemView(i);
            if (null == view) {
                throw new NullPointerException(
                        "listview item layout is null, please check getView()...");
            }
            // Inserted at index i, so child order matches the positions passed to the listeners.
            addView(view, i, params);
        }
    }

    private View createItemView(final int position) {
        // Created on first use and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }

        // Inflated with no parent, so the params built in buildItems (full width, wrap height) are
        // the ones applied.
        View itemView = inflater.inflate(R.layout.item_comment, null, false);
        TextView commentTv = (TextView) itemView.findViewById(R.id.commentTv);
        // A new movement per row, since its idle state must track touches on that row's TextView
        // only.
        final SpanTouchMovement movement =
                new SpanTouchMovement(highlightColor, highlightColor);
        CommentListEntity.SonCommentBean comment = datas.get(position);

        String fromName = comment.getOwn_nickname();
        String fromId = comment.getId();
        String toName = "";
        if (!TextUtils.isEmpty(comment.getTo_nickname())) {
            toName = comment.getTo_nickname();
        }
        String toId = comment.getOwn_u_id();
        String method = "回复";

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(buildNameSpan(fromName, fromId));
        // A target is shown only when one exists and differs from the author: A replying to B
        // gives "A 回复 B: text", A replying to A gives "A: text".
        if (!TextUtils.isEmpty(toName) && !TextUtils.equals(fromName, toName)) {
            builder.append(" ").append(method).append(" ")
                    .append(buildNameSpan(toName, toId));
        }
        builder.append(": ");
        builder.append(TextLinkifier.linkify(comment.getContent()));
        commentTv.setText(builder);
        commentTv.setMovementMethod(movement);

        commentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the movement is not idle the touch went to a span, so the row callback is
                // skipped.
                if (movement.isIdle() && onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        commentTv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean isValid = movement.isIdle();
                if (isValid) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position);
                    }
                }
                // Returns false when not idle, leaving the long press unconsumed.
                return isValid;
            }
        });

        return itemView;
    }

    @NonNull
    private SpannableString buildNameSpan(String name, String id) {
        SpannableString fromNameSs = new SpannableString(name);
        // The span covers the whole name, and the exclusive flags keep text appended after it,
        // such as ": ", out of the color.
        fromNameSs
                .setSpan(new ColorClickableSpan(linkColor) {
                    @Override
                    public void onClick(View view) {
                        // clicks on a name are consumed without further action
                    }
                }, 0, fromNameSs.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return fromNameSs;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
