/*
 * Builds a horizontal radio-group bar from a list of BottomBarItem. Each tab is a vertical layout
 * holding an icon button above a title, and the tab carries its item as its tag. addItems replaces
 * all tabs and keeps the full list, but shows at most the given limit. selectItem can only select
 * tabs that exist after that call. Selection changes coming from the group are mapped back to the
 * item through the tag and passed, with their selected flag, to the single listener. Icons load
 * asynchronously and are tinted with the same selected and unselected colours as the titles.
 */
package com.sytafen.go.ui.views.bottombar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sytafen.go.R;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.custom.ViewIdGenerator;
import com.sytafen.go.ui.views.CustomRadioGroup;
import com.sytafen.go.ui.views.TypefacedTextView;
import com.sytafen.go.utils.OfflineImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class BottomBarView extends CustomRadioGroup {
    /**
     * Holds every item passed to addItems, including those beyond the limit, and getBottomBarItems
     * exposes this live list.
     */
    private final List<BottomBarItem> mBottomBarItems = new ArrayList<>();
    private ColorStateList mItemColorState;
    private float mItemSpaceBetweenImageAndText;
    private float mItemTextSize;
    /**
     * Number of tabs actually shown: the smaller of the list size and the requested limit.
     */
    private int mItemsLimit;
    private BottomBarItemListener mBottomBarItemListener;


    public BottomBarView(final Context context) {
        super(context);
        init();
    }

    public BottomBarView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ButterKnife.bind(this);
        setOrientation(LinearLayout.HORIZONTAL);

        setOnSelectedChangeListener((group, checkedId, isActivated) -> {
            // The checked id belongs to a tab layout whose tag addItems set, so the cast yields
            // that tab's item.
            final BottomBarItem bottomBarItem = (BottomBarItem) group.findViewById(checkedId).getTag();
            if (mBottomBarItemListener != null) {
                mBottomBarItemListener.onBottomBarItemSelected(bottomBarItem, isActivated);
            }
        });

        // Built once here and shared by every title colour and every icon tint.
        mItemColorState = createColorStateListForRadioButton();
        mItemSpaceBetweenImageAndText = getResources().getDimension(R.dimen.bottom_bar_item_space_between_image_and_text);
        mItemTextSize = getResources().getDimension(R.dimen.bottom_bar_text_size);
    }

    private ImageButton createImageButton(final BottomBarItem bottomBarItem) {
        final ImageButton imageButton = new ImageButton(getContext());
        imageButton.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
        );
        imageButton.setBackground(null);
        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageButton.setPadding(0, 0, 0, (int) mItemSpaceBetweenImageAndText);
        // Every tab's icon gets this same id, which is unique only within its own tab layout.
        imageButton.setId(R.id.menu_item_icon);
        loadLogoForItem(bottomBarItem, imageButton);
        return imageButton;
    }

    private TypefacedTextView createTextView(final BottomBarItem bottomBarItem) {
        final TypefacedTextView textView = new TypefacedTextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setIncludeFontPadding(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItemTextSize);
        textView.setTextColor(mItemColorState);
        textView.setId(R.id.menu_item_name);
        textView.setText(bottomBarItem.getTitle());
        return textView;
    }

    private ViewGroup createItemView(final BottomBarItem bottomBarItem) {
        LinearLayout layout = new LinearLayout(getContext()) {
            @Override
            public boolean onInterceptTouchEvent(final MotionEvent ev) {
                // Passes the event to the tab's own onTouchEvent while returning false, so the
                // child views still receive it.
                onTouchEvent(ev);
                return false;
            }
        };
        layout.setLayoutParams(new RadioGroup.LayoutParams(
                (int) getResources().getDimension(R.dimen.bottom_bar_item_width), ViewGroup.LayoutParams.MATCH_PARENT, 1));
        layout.setOrientation(LinearLayout.VERTICAL);
        // The generated id is what select and the selection listener use to address the tab.
        layout.setId(ViewIdGenerator.generateViewId());

        layout.addView(createImageButton(bottomBarItem));
        layout.addView(createTextView(bottomBarItem));

        return layout;
    }

    private ColorStateList createColorStateListForRadioButton() {
        // The unselected state maps to the inactive colour and the selected state to the active
        // one, in that order.
        int states[][] = {
                {-android.R.attr.state_selected}, {android.R.attr.state_selected}
        };

        int colors[] = new int[]{
                ContextCompat.getColor(getContext(), R.color.button_inactive),
                ContextCompat.getColor(getContext(), R.color.button_active)
        };
        return new ColorStateList(states, colors);
    }

    public void addItems(final List<BottomBarItem> bottomBarItemList, final int itemsLimit) throws NullPointerException {
        // A null or empty list throws before any state changes, so the existing tabs and items
        // stay as they were.
        if (CollectionUtils.isEmpty(bottomBarItemList)) {
            throw new NullPointerException("Bar items list is empty");
        }

        mBottomBarItems.clear();
        mBottomBarItems.addAll(bottomBarItemList);
        // Example: 7 items with limit 5 gives 5 tabs, and 3 items with limit 10 gives 3. A
        // negative limit shows no tabs.
        mItemsLimit = Math.min(mBottomBarItems.size(), itemsLimit);

        removeAllViews();

        for (int i = 0; i < mItemsLimit; ++i) {
            BottomBarItem item = mBottomBarItems.get(i);
            final ViewGroup itemView = createItemView(item);
            itemView.setTag(item);
            // Each shown item needs a non-null category here.
            itemView.setContentDescription(item.getCategory().getTagsAsString());
            addView(itemView);
        }
    }

    public void selectItem(int position) {
        // A position at or beyond the number of shown tabs does nothing.
        if (position < mItemsLimit && getChildCount() > 0) {
            select(getChildAt(position).getId());
        }
    }

    public void selectItem(final int position, final boolean silentMode) {
        // Same check as the other overload, plus a null child check, with silentMode passed
        // through to the group's select.
        if (position < mItemsLimit && getChildCount() > 0 && getChildAt(position) != null) {
            select(getChildAt(position).getId(), silentMode);
        }
    }

    private void loadLogoForItem(final BottomBarItem bottomBarItem, final ImageButton imageButton) {
        final String logo = bottomBarItem.getLogo();
        // A null or empty logo leaves the icon blank.
        if (logo == null || logo.isEmpty()) {
            return;
        }
        // Only the PNG_FILE type is loaded; any other type leaves the icon blank.
        switch (UiHelper.getImageType(bottomBarItem.getLogo())) {
            case PNG_FILE:
                loadPngImage(imageButton, bottomBarItem.getLogo());
                break;
        }
    }

    private void loadPngImage(final ImageButton imageButton, final String logoUrl) {
        // The lambda loads the given image through Glide as a bitmap, with the supplied callback
        // attached as the request listener.
        OfflineImageUtils.loadImage((img, callback) -> Glide.with(getContext())
                .asBitmap()
                .load(img)
                .listener(callback)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, final Transition<? super Bitmap> transition) {
                        // Wrapping and tinting with the shared colour list makes the icon follow
                        // the selected state the same way the title does.
                        final Drawable drawable = DrawableCompat.wrap(
                                new BitmapDrawable(getResources(), resource));
                        DrawableCompat.setTintList(drawable, mItemColorState);
                        imageButton.setImageDrawable(drawable);
                    }
                }), getContext(), logoUrl);

    }

    public void setBottomBarItemListener(final BottomBarItemListener bottomBarItemListener) {
        mBottomBarItemListener = bottomBarItemListener;
    }

    public List<BottomBarItem> getBottomBarItems() {
        // Returns the internal list itself; changing it alters the stored items but not the tabs
        // already built.
        return mBottomBarItems;
    }

}
