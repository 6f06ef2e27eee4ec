/*
 * Fills the fifteen view fields of HuodongListAdapter$ViewHolder from an inflated row, and clears
 * them again on unbind. ButterKnife.bind, called from the holder's constructor, finds this class
 * by adding $$ViewBinder to the holder's class name. It then calls bind with the row view as
 * source. The holder's fields must keep their names and types and stay non-private, because bind
 * assigns them directly.
 */
package com.tortemex.art.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortemex.art.R;

public class HuodongListAdapter$ViewHolder$$ViewBinder<T extends HuodongListAdapter$ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. First, findRequiredView looks the id up in source; if the layout
   * lacks that id, it fails and names the quoted field in its message. Then castView converts the
   * view to the field's declared type. Every layout inflated for this holder must therefore
   * contain all fifteen ids.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.place, "field 'place'");
    target.place = finder.castView(view, R.id.place, "field 'place'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    // The item container and the three item rows use the same lookup, and castView yields a
    // LinearLayout or RelativeLayout to match each field's type.
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.item1_layout, "field 'item1Layout'");
    target.item1Layout = finder.castView(view, R.id.item1_layout, "field 'item1Layout'");
    view = finder.findRequiredView(source, R.id.item2_layout, "field 'item2Layout'");
    target.item2Layout = finder.castView(view, R.id.item2_layout, "field 'item2Layout'");
    view = finder.findRequiredView(source, R.id.item3_layout, "field 'item3Layout'");
    target.item3Layout = finder.castView(view, R.id.item3_layout, "field 'item3Layout'");
    view = finder.findRequiredView(source, R.id.item1, "field 'item1'");
    target.item1 = finder.castView(view, R.id.item1, "field 'item1'");
    view = finder.findRequiredView(source, R.id.item2, "field 'item2'");
    target.item2 = finder.castView(view, R.id.item2, "field 'item2'");
    view = finder.findRequiredView(source, R.id.item3, "field 'item3'");
    target.item3 = finder.castView(view, R.id.item3, "field 'item3'");
    view = finder.findRequiredView(source, R.id.item1_image, "field 'item1Image'");
    target.item1Image = finder.castView(view, R.id.item1_image, "field 'item1Image'");
    view = finder.findRequiredView(source, R.id.item2_image, "field 'item2Image'");
    target.item2Image = finder.castView(view, R.id.item2_image, "field 'item2Image'");
    view = finder.findRequiredView(source, R.id.item3_image, "field 'item3Image'");
    target.item3Image = finder.castView(view, R.id.item3_image, "field 'item3Image'");
  }

  /**
   * Sets every bound field back to null so the holder no longer keeps the views reachable. The
   * views themselves are not changed.
   */
  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.date = null;
    target.place = null;
    target.price = null;
    target.itemLayout = null;
    target.item1Layout = null;
    target.item2Layout = null;
    target.item3Layout = null;
    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item1Image = null;
    target.item2Image = null;
    target.item3Image = null;
  }
}
