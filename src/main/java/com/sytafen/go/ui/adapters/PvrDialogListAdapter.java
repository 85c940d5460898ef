package com.sytafen.go.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.sytafen.go.data.model.Pvr;
import com.sytafen.go.data.model.PvrList;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of the user's PVR decoders. A decoder without a name is shown under the
 * default name; a tap (itemClicked) moves the check mark to that row.
 */
public class PvrDialogListAdapter extends BaseAdapter {

    private final List<Pvr> mPvrs;
    private final String mDefaultName;
    private int mSelectedPosition = -1;

    /**
     * A null list, or a list whose PVRs are null (the offline mock), gives no rows.
     */
    public PvrDialogListAdapter(PvrList pvrList, String defaultName) {
        mPvrs = pvrList != null && pvrList.getPVRs() != null ? pvrList.getPVRs() : new ArrayList<>();
        mDefaultName = defaultName;
    }

    public void itemClicked(int position) {
        if (position >= 0 && position < mPvrs.size()) {
            mSelectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mPvrs.size();
    }

    @Override
    public Pvr getItem(int position) {
        return mPvrs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        Pvr pvr = getItem(position);
        String name = pvr.getName();
        view.setText(name == null || name.isEmpty() ? mDefaultName : name);
        view.setChecked(position == mSelectedPosition);
        return view;
    }
}
