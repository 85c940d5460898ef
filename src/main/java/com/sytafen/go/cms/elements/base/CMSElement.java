/*
 * Base for CMS elements that turn a model component into an Android view. getView checks that the
 * model belongs to this element type before delegating to getViewToPlant. setVisible tracks a
 * visibility flag that, once a factory is stored, triggers a tree-visibility action on each real
 * change.
 */
package com.sytafen.go.cms.elements.base;

import android.content.Context;
import android.view.View;

import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.actions.CMSTreeVisibilityChangedAction;
import com.sytafen.go.data.model.cms.base.BaseComponent;

public abstract class CMSElement<T extends BaseComponent> {

    protected CMSContextFactory mCMSContextFactory;
    protected Context mContext;

    public View getViewToPlant(Context context, CMSContextFactory cmsContextFactory, T modelObject) {
        mCMSContextFactory = cmsContextFactory;
        return null;
    }

    public View getView(Context context, CMSContextFactory cmsContextFactory, BaseComponent modelObject) {

        if (isThisModelOfMe(modelObject)) {
            mCMSContextFactory = cmsContextFactory;
            // The unchecked cast holds only because isThisModelOfMe accepted the model; models of
            // other types get a null view.
            return getViewToPlant(context, cmsContextFactory, (T) modelObject);
        } else {
            return null;
        }

    }

    public abstract boolean isThisModelOfMe(BaseComponent modelObject);

    public void setVisible(boolean newVisibility) {

        // Setting the same value again does nothing, so no action fires.
        if (mIsVisible != newVisibility) {
            mIsVisible = newVisibility;

            if (mCMSContextFactory != null) {
                new CMSTreeVisibilityChangedAction(mCMSContextFactory).perform();
            }
        }

    }

    private boolean mIsVisible = true;

    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * Disposes the CMSElement so that it cleans up view-related blocks and listeners if any.
     */
    public abstract void disposeElement();


    public boolean isNavigationElement() {
        return false;
    }
}
