/*
 * Stand-in for the WheelPicker widget (com.itheima.wheelpicker), written for this app; not the
 * real library, which is not served. A single-choice ListView styled as a wheel: the rows are
 * padded so that every row can scroll to the middle, and the row in the middle is the selected
 * one. Tapping a row scrolls it to the middle and selects it; scrolling selects the row that
 * stops in the middle. setData selects row 0 without telling the listener.
 */
package com.itheima.wheelpicker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker of one item out of a list.
 */
public class WheelPicker extends ListView {

    /** Told when another item has been selected by the user. */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int ROW_HEIGHT_DP = 44;

    private final int mRowHeight;
    private final List<Object> mData = new ArrayList<>();
    private OnItemSelectedListener mListener;
    private int mSelectedPosition;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRowHeight = Math.round(ROW_HEIGHT_DP * getResources().getDisplayMetrics().density);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setClipToPadding(false);
        setAdapter(new RowAdapter(context));
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position, true);
                smoothScrollToPositionFromTop(position, 0);
            }
        });
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    int position = pointToPosition(getWidth() / 2, getHeight() / 2);
                    if (position != INVALID_POSITION && position != mSelectedPosition) {
                        select(position, true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /** Shows {@code data}, one row per item (its toString), with row 0 selected. */
    public void setData(List<?> data) {
        mData.clear();
        mData.addAll(data);
        ((RowAdapter) getAdapter()).notifyDataSetChanged();
        select(0, false);
        setSelection(0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private void select(int position, boolean notify) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mSelectedPosition = position;
        setItemChecked(position, true);
        if (notify && mListener != null) {
            mListener.onItemSelected(this, mData.get(position), position);
        }
    }

    /** Pads the list so the first and last rows can reach the middle. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padding = Math.max(0, (MeasureSpec.getSize(heightMeasureSpec) - mRowHeight) / 2);
        if (getPaddingTop() != padding || getPaddingBottom() != padding) {
            setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Centered text rows; the selected (activated) row is dark, the others grey. */
    private class RowAdapter extends ArrayAdapter<Object> {

        private final ColorStateList mTextColors = new ColorStateList(
                new int[][]{{android.R.attr.state_activated}, {}},
                new int[]{0xFF333333, 0xFFAAAAAA});

        RowAdapter(Context context) {
            super(context, 0, mData);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(getContext());
                row.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, mRowHeight));
                row.setGravity(Gravity.CENTER);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setTextColor(mTextColors);
            }
            row.setText(String.valueOf(getItem(position)));
            return row;
        }
    }
}
