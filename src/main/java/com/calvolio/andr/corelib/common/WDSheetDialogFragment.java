/*
 * A bottom sheet that lists actions the caller adds before showing it, with an optional title, an
 * optional selection mark and a cancel row. Callers chain addSheetItem, setTextSize,
 * setShowSelect, setSelect and setItemHorCenter, then call showDialog. onViewCreated builds one
 * inflated row per SheetItem, once, so items and options must be in place before the view is
 * created. The setTitle methods write to views found in onCreateView and therefore only work after
 * that point. onStart makes the sheet's container transparent and turns off swipe-to-hide.
 */
package com.calvolio.andr.corelib.common;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.calvolio.andr.corelib.R;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDDensityUtil;

import java.util.ArrayList;
import java.util.List;

public class WDSheetDialogFragment extends FixBottomSheetDialogFragment {
    private String mType;
    View vLineTop;
    TextView mTvTitle;
    ScrollView mSVContent;
    LinearLayout mLLContent;
    TextView mTvCancel;
    private List<SheetItem> sheetItemList;
    /**
     * Row text size in sp, applied with COMPLEX_UNIT_SP in setSheetItems.
     */
    private int textSize = 15;
    private boolean showSelect = false;

    private boolean mItemHorCenter = false;

    /**
     * Index of the row shown as selected when showSelect is true; the default -1 matches no row.
     */
    private int mSelect = -1;

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public void setItemHorCenter(boolean mItemHorCenter) {
        this.mItemHorCenter = mItemHorCenter;
    }

    public static WDSheetDialogFragment newInstance(String type) {
        WDSheetDialogFragment wdSheetDialogFragment = new WDSheetDialogFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        wdSheetDialogFragment.setArguments(args);
        return wdSheetDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wd_dialog_sheet, container, false);
        vLineTop = view.findViewById(R.id.v_line_top);
        mTvTitle = view.findViewById(R.id.tv_title);
        mSVContent = view.findViewById(R.id.sv_content);
        mLLContent = view.findViewById(R.id.ll_content);
        mTvCancel = view.findViewById(R.id.tv_cancel);

        // Gives the small bar at the top of the sheet a fixed-color shape background.
        vLineTop.setBackground(WDCommonUtil.getShapeBackgroud("#A4A29E", "#A4A29E", 2));
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Rows are built only here; items added later never appear.
        setSheetItems();

        mTvCancel.setOnClickListener(v -> {
            dismiss();
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        final View view = getView();
        // Posted so the sheet is attached to its parent before the parent is made transparent and
        // its BottomSheetBehavior is read. The cast assumes the parent uses CoordinatorLayout
        // params with a BottomSheetBehavior.
        view.post(() -> {
            View parent = (View) view.getParent();
            parent.setBackgroundColor(Color.TRANSPARENT);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
            BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
            // With hiding disabled, the sheet can't be swiped away; the cancel row or a row click
            // dismisses it.
            behavior.setHideable(false);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Needs mTvTitle from onCreateView, so it can only be called once the view exists; the title
     * is otherwise left as the layout defines it.
     */
    public WDSheetDialogFragment setTitle(CharSequence cs) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(cs);
        return this;
    }

    /**
     * textSize goes to TextView.setTextSize, so it is in sp; textStyle is a Typeface style such as
     * Typeface.BOLD.
     */
    public WDSheetDialogFragment setTitle(CharSequence cs, float textSize, int textStyle, int color) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(cs);
        mTvTitle.setTextSize(textSize);
        mTvTitle.setTypeface(Typeface.defaultFromStyle(textStyle));
        mTvTitle.setTextColor(color);
        return this;
    }

    public WDSheetDialogFragment setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /**
     * Each addSheetItem variant creates the list on first use and appends, so the order of the
     * calls is the row order and the click position.
     */
    public WDSheetDialogFragment addSheetItem(String name, OnSheetItemClickListener onSheetItemClickListener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<>();
        }

        SheetItem sheetItem = new SheetItem(name, null, onSheetItemClickListener);
        sheetItemList.add(sheetItem);
        return this;
    }

    /**
     * The row text comes from identify.display, because the name is null.
     */
    public WDSheetDialogFragment addSheetItem(WDIdentify identify, OnSheetItemClickListener onSheetItemClickListener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<>();
        }

        SheetItem sheetItem = new SheetItem(null, identify, onSheetItemClickListener);
        sheetItemList.add(sheetItem);
        return this;
    }

    public WDSheetDialogFragment addSheetItem(String name, @DrawableRes int draStartRes,
                                              OnSheetItemClickListener onSheetItemClickListener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<>();
        }

        SheetItem sheetItem = new SheetItem(name, null, onSheetItemClickListener);
        sheetItem.setDrawableStart(draStartRes);
        sheetItemList.add(sheetItem);
        return this;
    }

    /**
     * textColor is a color resource id, resolved in setSheetItems, not a color value.
     */
    public WDSheetDialogFragment addSheetItem(String name, @ColorRes int textColor, @DrawableRes int draStartRes,
                                              OnSheetItemClickListener onSheetItemClickListener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<>();
        }

        SheetItem sheetItem = new SheetItem(name, null, onSheetItemClickListener);
        sheetItem.setTvColor(textColor);
        sheetItem.setDrawableStart(draStartRes);
        sheetItemList.add(sheetItem);
        return this;
    }

    public void showDialog(FragmentManager manager) {
        // Always uses the tag "dialog".
        show(manager, "dialog");
    }

    public interface OnSheetItemClickListener {
        void onClick(int position);
    }

    /**
     * One row's data: text from name or identify, a click listener, and optional color and
     * drawable resource ids where -1 means unset.
     */
    public class SheetItem {
        private String name;
        private WDIdentify identify;
        OnSheetItemClickListener itemClickListener;
        @ColorRes
        private int tvColor = -1;
        @DrawableRes
        private int drawableStart = -1;
        @DrawableRes
        private int drawableEnd = -1;

        public SheetItem(String name, WDIdentify identify, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.identify = identify;
            this.itemClickListener = itemClickListener;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public WDIdentify getIdentify() {
            return identify;
        }

        public void setIdentify(WDIdentify identify) {
            this.identify = identify;
        }

        public OnSheetItemClickListener getItemClickListener() {
            return itemClickListener;
        }

        public void setItemClickListener(OnSheetItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public int getTvColor() {
            return tvColor;
        }

        public void setTvColor(@ColorRes int tvColor) {
            this.tvColor = tvColor;
        }

        public int getDrawableStart() {
            return drawableStart;
        }

        public void setDrawableStart(@DrawableRes int drawableStart) {
            this.drawableStart = drawableStart;
        }

        public int getDrawableEnd() {
            return drawableEnd;
        }

        public void setDrawableEnd(@DrawableRes int drawableEnd) {
            this.drawableEnd = drawableEnd;
        }
    }

    public void setSelect(int select) {
        mSelect = select;
    }

    private void setSheetItems() {
        // With no items the sheet shows only the title and the cancel row.
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }
        int size = sheetItemList.size();
        for (int i = 0; i < size; i++) {
            SheetItem sheetItem = sheetItemList.get(i);
            String name = sheetItem.getName();
            WDIdentify identify = sheetItem.getIdentify();
            final OnSheetItemClickListener listener = sheetItem.itemClickListener;
            // Inflated without a parent, so the row's root layout params come from mLLContent when
            // it is added.
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.wd_item_sheet_dialog, null);
            TextView tvName = itemView.findViewById(R.id.tv_name);
            final ImageView select = itemView.findViewById(R.id.img_select);
            View line = itemView.findViewById(R.id.line);
            // The centering rule is added only when the name view sits in a RelativeLayout; any
            // other parent leaves the text where the layout places it.
            if (mItemHorCenter) {
                if (tvName.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) tvName.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
            }

            // A non-empty name wins over identify.display; if both are empty the layout's own text
            // stays.
            if (!TextUtils.isEmpty(name)) {
                tvName.setText(name);
            } else if (identify != null && !TextUtils.isEmpty(identify.display)) {
                tvName.setText(identify.display);
            }
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // Only values above zero are used as resources, so the default -1 falls back to
            // clr_text_h1.
            if (sheetItem.getTvColor() > 0) {
                tvName.setTextColor(ContextCompat.getColor(getContext(), sheetItem.getTvColor()));
            } else {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_text_h1));
            }
            tvName.setGravity(Gravity.CENTER_VERTICAL);
            if (sheetItem.getDrawableStart() > 0) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), sheetItem.getDrawableStart());
                // setCompoundDrawables draws nothing without bounds, so the drawable's own minimum
                // size is used; the 20 padding is in pixels.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvName.setCompoundDrawables(drawable, null, null, null);
                tvName.setCompoundDrawablePadding(20);
            }

            // Each row is at least 58 dp tall, converted to pixels for this device.
            itemView.setMinimumHeight(WDDensityUtil.getInstance(getContext()).dip2px(58));
            if (showSelect) {
                if (mSelect == i) {
                    select.setSelected(true);
                }
                select.setVisibility(View.VISIBLE);
            } else {
                select.setVisibility(View.GONE);
            }
            // Copied into a final local so the click lambda reports this row's index.
            final int finalI = i;
            // A click reports the row's position to its listener, marks the row's select image,
            // then closes the sheet.
            itemView.setOnClickListener(v -> {
                listener.onClick(finalI);
                select.setSelected(true);
                dismiss();
            });
            mLLContent.addView(itemView);
            // Dividers appear under every row except the last; for three rows, rows 0 and 1 show
            // their line and row 2 hides it.
            if (i < size - 1) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }

        }
    }
}
