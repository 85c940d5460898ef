/*
 * A FrameLayout that inflates its own content and serves as the view half of a presenter pair. The
 * presenter drives it through the EstRelatedView callbacks, which toggle the progress bar, set up
 * the list and hide the section. The host screen calls the public forwarding methods, which pass
 * straight to the presenter. Every constructor funnels into init, so the children are bound and
 * the presenter exists before any other method can run.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.ui.mvp.presenters.EstRelatedPresenter;
import com.sytafen.go.ui.mvp.views.EstRelatedView;

public class EstRelatedLayout extends FrameLayout implements EstRelatedView {

    @BindView(R.id.layout_est_related__progress)
    ProgressBar mProgressBar;

    @BindView(R.id.layout_est_related__rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_est_related__container)
    View mContainer;

    EstRelatedPresenter mEstRelatedPresenter;

    public EstRelatedLayout(Context context) {
        super(context);
        init();
    }

    public EstRelatedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EstRelatedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EstRelatedLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void initiateRecyclerView(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager,
                                     RecyclerView.ItemDecoration itemDecoration) {
        // Fixed size is off, so the RecyclerView re-measures itself when the adapter contents
        // change. addItemDecoration appends rather than replaces, so a second call stacks a second
        // decoration.
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void hideView() {
        // Hides the whole container, not just the list, and frees its space.
        mContainer.setVisibility(GONE);
    }

    public void disposeLayout() {
        mEstRelatedPresenter.disposePresenter();
    }

    public void loadSeeMoreForMedia(Media media) {
        mEstRelatedPresenter.loadSeeMoreForMedia(media);
    }

    public void refreshProducts() {
        mEstRelatedPresenter.refreshProducts();
    }

    public void notifyDataSetChanged() {
        mEstRelatedPresenter.notifyDataSetChanged();
    }

    private void init() {
        // With a null root, the layout's own layout_ attributes are ignored, and addView then
        // gives it FrameLayout's default parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_est_related, null);
        addView(view);
        // Binding comes before the presenter is created, so the view fields are already set when
        // the presenter receives this view.
        ButterKnife.bind(this, view);
        mEstRelatedPresenter = new EstRelatedPresenter(getContext(), this);
    }

}
