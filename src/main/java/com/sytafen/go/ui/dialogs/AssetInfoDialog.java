/*
 * Shows one media item in a dialog: its cleaned title, a line of genres and running length joined
 * by dots, a long description and a favourite control. newInstance stores the item in the
 * arguments bundle, and onCreate reads it back, so media is set before onCreateView fills the
 * views bound by ButterKnife. Closing posts an AssetInfoDialogResultEvent on the data bus.
 */
package com.sytafen.go.ui.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.AssetInfoDialogResultEvent;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.ui.dialogs.base.BaseDialogFragment;
import com.sytafen.go.ui.views.FavouriteLayout;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.Utils;

public class AssetInfoDialog extends BaseDialogFragment {
    public static final String TAG = "AssetInfoDialog";
    FavouriteLayout favLay;
    TextView titleText;
    TextView infoText;
    TextView contentText;

    private Media media;

    protected void onClose() {
        dismissAllowingStateLoss();
    }

    public static AssetInfoDialog newInstance(final IMedia media) {
        final AssetInfoDialog result = new AssetInfoDialog();
        final Bundle args = new Bundle();
        // The item must be a Media instance, or this cast throws ClassCastException; it is stored
        // under the same "media" key that onCreate reads.
        args.putSerializable("media", (Media) media);
        result.setArguments(args);

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reading the item from the arguments rather than a field means it is restored with the
        // fragment after recreation.
        media = (Media) getArguments().getSerializable("media");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_asset_info, null);
        ButterKnife.bind(this, view);
        // The title feature has to be requested before the dialog's content is set, so this runs
        // while the view is built.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        titleText.setText(Utils.getVodClearTitle(media.getTitle()));

        String genresInfo = DataHelper.createGenresInfo(media.getGenres(), 1);
        String info = DataHelper.separateWithDot(null, genresInfo, getActivity());

        Integer mediaLength = media.getDetails().getLength();
        // The null check comes first so that a missing length is not unboxed; a length of zero or
        // less adds nothing. For example, a length of 90 is passed as "90" into GEN_TXT03 and
        // appended after the genres.
        if (mediaLength != null && media.getDetails().getLength() > 0) {
            String length = mTranslationController.getStringForKeyIdWithParams(R.string.GEN_TXT03, new String[]{String.valueOf(media.getDetails().getLength())});
            info = DataHelper.separateWithDot(info, length, getActivity());
        }
        infoText.setText(info);

        // A season's long description is used only when it is present and not empty; otherwise the
        // item's own long description is shown.
        if (media.getSeason() != null && media.getSeason().getDescription() != null
                && media.getSeason().getDescription().getLongDescription() != null
                && !media.getSeason().getDescription().getLongDescription().isEmpty()) {

            contentText.setText(media.getSeason().getDescription().getLongDescription());
        } else {
            contentText.setText(media.getDescription().getLongDescription());
        }

        // init supplies the collaborators that checkFavourite relies on, so the two calls stay in
        // this order.
        favLay.init(mApiManager, media, mAnalyticsAggregator, mGuestModeController);
        favLay.checkFavourite();
        favLay.setVisibility(!media.canShowFavourites(mApplicationSharedData, mGuestModeController) ? View.GONE : View.VISIBLE);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The event is posted before the superclass handles the dismissal.
        dataBus.post(new AssetInfoDialogResultEvent());
        super.onDismiss(dialog);
    }
}
