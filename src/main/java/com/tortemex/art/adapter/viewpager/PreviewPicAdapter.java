/*
 * Creates a new ImageView for each page and removes it when the pager destroys that page. No view
 * is reused, so each page shown reloads its picture.
 */
package com.tortemex.art.adapter.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortemex.art.R;
import com.tortemex.art.image.ImageManager;

import java.util.List;

/**
 * One page per picture path (a local file or a URL), the picture fitted whole into the page.
 */
public class PreviewPicAdapter extends PagerAdapter {

    private List<String> listPath;

    public PreviewPicAdapter(List<String> listPath) {
        this.listPath = listPath;
    }

    @Override
    public int getCount() {
        return listPath.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        ImageManager.getImageManager().getImageFitCenter(imageView, R.color.weak_black_color, listPath.get(position));
        // MATCH_PARENT on both sides makes the view fill the page, so the fit-center scaling uses
        // the whole page area.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned for a page is the view itself, so the pager matches them by
        // identity.
        return view == object;
    }
}
