/*
 * Shows the user's registered devices as a list, one row per device, each with a name, an optional
 * last-download date and a delete icon. Each row owns a MyDevicePresenter built once with the
 * shared device subject. Binding hands it the device, and it fills the row through the
 * MyDeviceView callbacks. Deleting goes through a one-item popup menu that runs the listener the
 * presenter registered.
 */
package com.sytafen.go.ui.adapters;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.model.MyDevice;
import com.sytafen.go.ui.mvp.presenters.MyDevicePresenter;
import com.sytafen.go.ui.mvp.views.MyDeviceView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.subjects.BehaviorSubject;

public class MyDevicesAdapter extends RecyclerView.Adapter<MyDevicesAdapter.MyDeviceViewHolder> {

    private static final int POPUP_OPTION_DELETE_DEVICE = 1;
    /**
     * Formats with the default locale as a two-digit day, the full month name and a four-digit
     * year; the result is inserted into the translated last-download string.
     */
    SimpleDateFormat LAST_DOWNLOAD_DATE_FORMAT = new SimpleDateFormat("dd MMMM yyyy");
    TranslationController mTranslationController;
    private List<MyDevice> mMyDevices;
    private Context mContext;
    private BehaviorSubject<Boolean> mDeviceSubject;

    public MyDevicesAdapter(Context context, BehaviorSubject<Boolean> deviceSubject, TranslationController translationController) {
        this.mContext = context;
        this.mMyDevices = new ArrayList<>();
        this.mDeviceSubject = deviceSubject;
        this.mTranslationController = translationController;
    }

    /**
     * Copies the devices into the adapter's own list, so later changes to the caller's list do not
     * affect the rows.
     */
    public void updateMyDevices(List<MyDevice> newDevices) {
        this.mMyDevices.clear();
        this.mMyDevices.addAll(newDevices);
    }

    @Override
    public MyDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyDeviceViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(MyDeviceViewHolder holder, int position) {
        holder.bindMyDevice(mMyDevices.get(position));
    }

    @Override
    public int getItemCount() {
        return mMyDevices.size();
    }

    /**
     * An inner class rather than a static one, so it can use the adapter's context, device subject
     * and translations.
     */
    protected class MyDeviceViewHolder extends RecyclerView.ViewHolder implements MyDeviceView {

        TextView mTitle;
        TextView mLastDownload;
        ImageView mDelete;
        Runnable mOnDeleteClickListener;
        MyDevicePresenter myDevicePresenter;

        public MyDeviceViewHolder(ViewGroup container) {
            super(LayoutInflater.from(mContext).inflate(R.layout.item_my_device, container, false));
            ButterKnife.bind(this, itemView);
            // One presenter per holder, created once and reused when the holder is recycled for
            // another device.
            myDevicePresenter = new MyDevicePresenter(mContext, this, mDeviceSubject);
        }


        public void bindMyDevice(MyDevice myDevice) {
            myDevicePresenter.setMyDevice(myDevice);
        }

        @Override
        public void setName(String name) {
            mTitle.setText(name);
        }

        public void onDeleteClick() {
            // The theme wrapper gives the popup the app's popup style, and the popup is anchored
            // to the delete icon.
            Context wrapper = new ContextThemeWrapper(mContext, R.style.popupMenuStyle);
            PopupMenu popupMenu = new PopupMenu(wrapper, mDelete);
            popupMenu.getMenu().add(0, POPUP_OPTION_DELETE_DEVICE, 0,
                                    mTranslationController.getStringForKeyId(R.string.POPUP_OPTION_DELETE_DEVICE));
            popupMenu.show();
            // Setting the listener after show still works, because it is only consulted when an
            // item is tapped. Returning true marks the tap as handled.
            popupMenu.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == POPUP_OPTION_DELETE_DEVICE) {
                    // Does nothing until the presenter has supplied a listener through
                    // setListener.
                    if (mOnDeleteClickListener != null) {
                        mOnDeleteClickListener.run();
                    }
                }
                return true;
            });
        }

        @Override
        public void setListener(Runnable onClickListener) {
            this.mOnDeleteClickListener = onClickListener;
        }

        @Override
        public void setDate(Date date) {
            // Visibility is restored here because a recycled row may have been hidden by
            // noLastDownload for an earlier device.
            mLastDownload.setVisibility(View.VISIBLE);
            mLastDownload.setText(mTranslationController.getStringForKeyIdWithParams(R.string.MY_DEVICES_LAST_DOWNLOADED_ON,
                                                                                     new String[]{LAST_DOWNLOAD_DATE_FORMAT.format(date)}));
        }

        @Override
        public void noLastDownload() {
            mLastDownload.setVisibility(View.GONE);
        }
    }
}
