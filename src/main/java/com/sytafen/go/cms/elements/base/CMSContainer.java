/*
 * Base for CMS elements that hold child elements. It builds a container layout for its own view
 * and turns a list of model components into pairs of child view and element through the context
 * factory. After setRawChildren replaces the children, the factory's tree-modified action runs.
 * The container's visibility can be derived from its children, and disposal cascades to every
 * child element.
 */
package com.sytafen.go.cms.elements.base;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.actions.CMSTreeNodesModifiedAction;
import com.sytafen.go.data.model.cms.base.BaseComponent;
import com.sytafen.go.ui.views.CMSContainerLayout;

import java.util.List;

public abstract class CMSContainer<T extends BaseComponent> extends CMSElement<T> {

    protected CMSContainerLayout mCMSContainerLayout;

    /**
     * Each pair holds a child's view with the element that made it; the list stays null until
     * setRawChildren runs.
     */
    List<Pair<View, CMSElement>> mChildren;

	@Override
    public View getViewToPlant(Context context, CMSContextFactory cmsContextFactory, T modelObject) {
        // The super call stores the factory, which setRawChildren later needs to create the
        // children.
        super.getViewToPlant(context, cmsContextFactory, modelObject);

        generateContainerLayout(context, cmsContextFactory, false);

        return mCMSContainerLayout.getRootView();
    }

    protected void generateContainerLayout(Context context, CMSContextFactory cmsContextFactory, boolean topLevel) {
        mCMSContainerLayout = new CMSContainerLayout(context, cmsContextFactory, topLevel);
    }

    public boolean areChildrenVisible() {
        // Returns true if at least one child reports visible; a container whose children were
        // never set, or are empty, counts as not visible.
        if (mChildren == null || mChildren.size() == 0) return false;

        return Stream.of(mChildren)
                .map(childPair -> ((CMSElement) childPair.second).isVisible())
                .reduce((booleanVal1, booleanVal2) -> booleanVal1 || booleanVal2)
                .orElse(false);
    }

    public void setRawChildren(List<? extends BaseComponent> children) {

        // Create children subelements and keep their views together
        mChildren = Stream.of(children)
                .map(baseComponentObject -> mCMSContextFactory.createViewElementPairFromComponent(baseComponentObject))
                .filter(viewElementPair -> viewElementPair != null)
                .collect(Collectors.<Pair<View, CMSElement>>toList());

        if (mCMSContextFactory != null) {
            new CMSTreeNodesModifiedAction(mCMSContextFactory).perform();
        }
    }

    public List<Pair<View, CMSElement>> getChildren() {
        return mChildren;
    }

    @Override
    public void disposeElement() {
        disposeChildren();
    }

    public void disposeChildren() {
        if (mChildren != null) {
            Stream.of(mChildren).map(childPair -> childPair.second).forEach(CMSElement::disposeElement);
        }
    }
}
