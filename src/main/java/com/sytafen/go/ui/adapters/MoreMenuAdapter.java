/*
 * Shows a list of categories as rows of a menu, and gives rows tagged "kids-mode" a layout with a
 * switch. Callers supply the list through setCategoriesToShow, and optionally a selected category
 * and a click listener. Binding colours the selected row active and wires clicks to the listener.
 * The constructor injects the translation controller, shared data and bus through the application
 * component, so those fields are set before any row is bound. Clicking a local-replace row marks
 * it selected and redraws all rows. The kids row instead either posts a KidsModeDialogResultEvent
 * or opens the kids-mode dialog.
 */
package com.sytafen.go.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.KidsModeDialogResultEvent;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.CategoryParser;
import com.sytafen.go.ui.custom.MoreMenuManager;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.HomeFragment;
import com.sytafen.go.ui.views.TypefacedTextView;
import com.sytafen.go.utils.AdultMode;

import java.util.List;

import javax.inject.Inject;

public class MoreMenuAdapter extends RecyclerView.Adapter<MoreMenuAdapter.MoreMenuViewHolder> {

	/**
	 * View type codes returned by getItemViewType and switched on in onCreateViewHolder. Any value
	 * other than MORE_KIDS_ITEM gets the regular holder.
	 */
	public static final int MORE_REGULAR_ITEM = 0;
	public static final int MORE_KIDS_ITEM = 1;

	@Inject
	TranslationController mTranslationController;

	@Inject
	ApplicationSharedData mApplicationSharedData;

	@Inject
	BusProvider dataBus;

	Context mContext;
	public String mUUID;
	/**
	 * Holds the caller's list by reference. A null list makes getItemCount return 0, so the menu
	 * shows as empty.
	 */
	List<Category> mCategoriesToShow;

	/**
	 * Null means no row is highlighted. Highlighting compares ids rather than references, so an
	 * equal-id copy of a category still matches.
	 */
	private Category mSelectedCategory;
	private MoreMenuManager.MoreMenuListener mMoreMenuListener;

	public MoreMenuAdapter(Context context, String uuid) {
		mContext = context;
		mUUID = uuid;
		SytaFenGoApplication.getComponent().inject(this);
	}

	@Override
	public MoreMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case MORE_KIDS_ITEM:
				return new KidsMoreMenuViewHolder(parent);
			default:
				return new MoreMenuViewHolder(parent);
		}
	}

	@Override
	public int getItemCount() {
		if (mCategoriesToShow != null) {
			return mCategoriesToShow.size();
		} else {
			return 0;
		}
	}

	@Override
	public void onBindViewHolder(MoreMenuViewHolder holder, int position) {
		holder.setCategory(getItem(position));
	}

	@Override
	public int getItemViewType(int position) {
		// This has no null guard, unlike getItemCount. RecyclerView only asks about positions
		// below getItemCount, so a null list never reaches this line.
		if (CategoryParser.hasTag(mCategoriesToShow.get(position), "kids-mode")) {
			return MORE_KIDS_ITEM;
		}

		return MORE_REGULAR_ITEM;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the adapter for the new list
	 * to appear.
	 */
	public void setCategoriesToShow(List<Category> categoriesToShow) {
		this.mCategoriesToShow = categoriesToShow;
	}

	/**
	 * Requires mCategoriesToShow to be set, because contains is called on it. A category that is
	 * not in the list by equals clears the selection instead of keeping the old one. No refresh is
	 * triggered here either.
	 */
	public void setSelectedCategory(Category selectedCategory) {

		if (mCategoriesToShow.contains(selectedCategory)) {
			this.mSelectedCategory = selectedCategory;
		} else {
			this.mSelectedCategory = null;
		}
	}

	public void setMoreMenuListener(MoreMenuManager.MoreMenuListener moreMenuListener) {
		this.mMoreMenuListener = moreMenuListener;
	}

	private Category getItem(int position) {
		return mCategoriesToShow.get(position);
	}

	private class KidsMoreMenuViewHolder extends MoreMenuViewHolder {

		SwitchCompat kidsSwitch;

		KidsMoreMenuViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_menu_kids, parent, false));
			kidsSwitch = rootView.findViewById(R.id.item_more_menu__kids_switch);
		}

		@Override
		public void setCategory(final Category category) {
			super.setCategory(category);

			// The kids row's colour follows whether the stored adult mode is KIDS. This overrides
			// the selection colour that super.setCategory just applied.
			titleTextView.setTextColor(ContextCompat.getColor(mContext,
					mApplicationSharedData.getAdultMode().equals(AdultMode.KIDS) ? R.color.button_active : R.color.button_inactive));
			kidsSwitch.setChecked(mApplicationSharedData.getAdultMode().equals(AdultMode.KIDS));
			// The switch itself ignores taps, so they fall through to the row listener. The switch
			// state only changes on the next bind.
			kidsSwitch.setClickable(false);
			// Replaces the listener set by super.setCategory, so tapping a kids row never sets
			// mSelectedCategory. mContext must be a FragmentActivity for the dialog branch's cast
			// to succeed.
			rootView.setOnClickListener(view -> {
				mMoreMenuListener.onCategorySelected(category);
				// Outside kids mode, when the first-time flag is false, the event is posted
				// straight to the bus with true, false and mUUID, and no dialog is shown. In every
				// other case the kids-mode dialog is opened with mUUID and HomeFragment's simple
				// name.
				if (!mApplicationSharedData.getAdultMode().equals(AdultMode.KIDS) && !mApplicationSharedData.isAdultModeSetFirstTime()) {
					dataBus.post(new KidsModeDialogResultEvent(true, false, mUUID));
				} else {
					UiHelper.showKidsModeDialog(((FragmentActivity) mContext).getSupportFragmentManager(), mUUID, HomeFragment.class.getSimpleName());
				}
			});
		}
	}

	class MoreMenuViewHolder extends RecyclerView.ViewHolder {

		View rootView;
		TypefacedTextView titleTextView;

		MoreMenuViewHolder(ViewGroup parent) {
			this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_menu, parent, false));
		}

		MoreMenuViewHolder(View itemView) {
			super(itemView);
			rootView = itemView;
			titleTextView = itemView.findViewById(R.id.item_more_menu__item_name);
		}

		public void setCategory(final Category category) {
			titleTextView.setText(category.getName());
			titleTextView.setContentDescription(category.getTagsAsString());
			titleTextView.setTextColor(ContextCompat.getColor(mContext, (mSelectedCategory != null && category.getId().equals(mSelectedCategory.getId())) ?
					R.color.button_active : R.color.button_inactive));
			// Without a listener, any old click handler is removed. Otherwise a recycled row could
			// still call a listener that was bound earlier.
			if (mMoreMenuListener != null) {
				rootView.setOnClickListener(view -> {
					// Only local-replace categories become selected. For example, a local-replace
					// category tagged "my-downloads" is not selected once
					// getDownloadPathExceptionNotified() is true, yet the listener is still
					// called.
					if (CategoryParser.isLocalReplaceCategory(category) &&
							(!category.getTags().contains("my-downloads") || !mApplicationSharedData.getDownloadPathExceptionNotified())) {
						mSelectedCategory = category;
					}

					mMoreMenuListener.onCategorySelected(category);
					// Redraws every row so that the previous highlight clears and the new one
					// shows.
					notifyDataSetChanged();
				});
			} else {
				rootView.setOnClickListener(null);
			}
		}
	}
}
