package com.tortemex.art.adapter.viewpager;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tortemex.art.adapter.HomeHeaderAdapter;
import com.tortemex.art.entity.Cate;

import java.util.List;

/**
 * The home categories, 8 to a page (2 rows of 4): page i is the i-th of views, a RecyclerView
 * showing the list through a HomeHeaderAdapter for page i. A tap opens the category.
 */
public class HomeRecyclerAdapter extends PagerAdapter {

    private List<Cate> list;
    private List<View> views;
    private Activity activity;

    public HomeRecyclerAdapter(List<Cate> list, List<View> views, Activity activity) {
        this.list = list;
        this.views = views;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView recyclerView = (RecyclerView) views.get(position);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        HomeHeaderAdapter adapter = new HomeHeaderAdapter(activity, position);
        adapter.setList(list);
        recyclerView.setAdapter(adapter);
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
