/*
 * Supplies a ViewPager with one page per Menu in the list it is given. For each position,
 * instantiateItem builds a SportsAdapterItemLayout and hands it to a new
 * SportsAdapterItemPresenter. The presenter gets that position's Menu, the action list mapped to
 * that Menu, and content providers loaded once in the constructor. The root view of the page is
 * added to the container and returned as the page key, which isViewFromObject and destroyItem rely
 * on. View positions and list positions are the same, so the count and real count are equal.
 */
package com.sytafen.go.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.actions.base.CMSAction;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.cms.Component;
import com.sytafen.go.data.model.cms.Menu;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.adapters.base.CountModifiedAdapter;
import com.sytafen.go.ui.mvp.presenters.SportsAdapterItemPresenter;
import com.sytafen.go.ui.views.SportsAdapterItemLayout;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class SportsPagerAdapter extends PagerAdapter implements CountModifiedAdapter {

    private List<Menu> mItemList;

    private Context mContext;

    private final Component mComponent;

    private ContentProviders mContentProviders;

    private HashMap<Menu, List<CMSAction>> mTransformedActions;

    private CMSContextFactory mCMSContextFactory;

    private boolean mIsTablet;

    @Inject
    public ApplicationSharedData mApplicationSharedData;

    public SportsPagerAdapter(Context context, Component component, List<Menu> itemList,
                              HashMap<Menu, List<CMSAction>> transformedActions,
                              CMSContextFactory cmsContextFactory, boolean isTablet) {
        super();
        // Injection has to run before the content providers are loaded below, because
        // mApplicationSharedData stays null until then.
        SytaFenGoApplication.getComponent().inject(this);
        mContext = context;
        mItemList = itemList;
        mTransformedActions = transformedActions;
        mCMSContextFactory = cmsContextFactory;
        // Loaded once here, and the same object goes to the presenter of every page built later.
        mContentProviders = mApplicationSharedData.loadContentProviders();

        mIsTablet = isTablet;

        mComponent = component;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the root view itself, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        SportsAdapterItemLayout sportsAdapterItemLayout = new SportsAdapterItemLayout(mContext, viewGroup);
        final View root = sportsAdapterItemLayout.getRoot();
        // The presenter binds itself to the layout
        new SportsAdapterItemPresenter(
                mContext, mComponent, mContentProviders, sportsAdapterItemLayout,
                getItemByViewPos(position),
                mTransformedActions.get(getItemByViewPos(position)),
                mCMSContextFactory,
                mIsTablet
        );

        // The page must be added to the container before it is returned, because ViewPager expects
        // instantiateItem to do that.
        viewGroup.addView(root);
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the root view that instantiateItem returned, so the cast always holds for
        // pages made by this adapter.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of a NullPointerException.
        if (mItemList == null) {
            return 0;
        } else {
            return mItemList.size();
        }
    }

    @Override
    public int getRealCount() {
        // No positions are padded or repeated, so the real count is simply the list size.
        return getCount();
    }

    private Menu getItemByViewPos(int position) {
        return mItemList.get(viewPosToRealPos(position));
    }

    /**
     * This is an identity mapping: view position 3 reads mItemList.get(3).
     */
    private int viewPosToRealPos(int position) {
        return position;
    }

    @Override
    public int getRealPosition(int position) {
        return position;
    }
}
