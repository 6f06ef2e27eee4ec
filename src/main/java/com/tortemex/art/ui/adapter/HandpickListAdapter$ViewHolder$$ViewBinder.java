/*
 * Fills the eighteen view fields of a HandpickListAdapter$ViewHolder from its row layout and
 * clears them on unbind. The holder's constructor triggers bind through ButterKnife.bind, and
 * these fields must be set before that constructor goes on to configure the images list.
 */
package com.tortemex.art.ui.adapter;

import butterknife.ButterKnife;

import com.tortemex.art.R;

public class HandpickListAdapter$ViewHolder$$ViewBinder<T extends HandpickListAdapter$ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup throws when its id is missing or the view has a different type, so a layout change
   * surfaces here with the quoted field name rather than as a later null or cast failure.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.cover = finder.castView(finder.findRequiredView(source, R.id.cover, "field 'cover'"), R.id.cover, "field 'cover'");
    target.tag = finder.castView(finder.findRequiredView(source, R.id.tag, "field 'tag'"), R.id.tag, "field 'tag'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.date = finder.castView(finder.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'");
    target.place = finder.castView(finder.findRequiredView(source, R.id.place, "field 'place'"), R.id.place, "field 'place'");
    target.price = finder.castView(finder.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'");
    target.info = finder.castView(finder.findRequiredView(source, R.id.info, "field 'info'"), R.id.info, "field 'info'");
    // images must resolve to a RecyclerView, because the holder calls setLayoutManager and
    // addItemDecoration on it right after binding.
    target.images = finder.castView(finder.findRequiredView(source, R.id.images, "field 'images'"), R.id.images, "field 'images'");
    // The adapter toggles itemLayout as one unit and each of the three slot layouts separately.
    target.itemLayout = finder.castView(finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'"), R.id.item_layout, "field 'itemLayout'");
    target.item1Layout = finder.castView(finder.findRequiredView(source, R.id.item1_layout, "field 'item1Layout'"), R.id.item1_layout, "field 'item1Layout'");
    target.item2Layout = finder.castView(finder.findRequiredView(source, R.id.item2_layout, "field 'item2Layout'"), R.id.item2_layout, "field 'item2Layout'");
    target.item3Layout = finder.castView(finder.findRequiredView(source, R.id.item3_layout, "field 'item3Layout'"), R.id.item3_layout, "field 'item3Layout'");
    // Slot n uses itemNLayout for visibility and clicks, itemN for the name and itemNImage for the
    // icon.
    target.item1 = finder.castView(finder.findRequiredView(source, R.id.item1, "field 'item1'"), R.id.item1, "field 'item1'");
    target.item2 = finder.castView(finder.findRequiredView(source, R.id.item2, "field 'item2'"), R.id.item2, "field 'item2'");
    target.item3 = finder.castView(finder.findRequiredView(source, R.id.item3, "field 'item3'"), R.id.item3, "field 'item3'");
    target.item1Image = finder.castView(finder.findRequiredView(source, R.id.item1_image, "field 'item1Image'"), R.id.item1_image, "field 'item1Image'");
    target.item2Image = finder.castView(finder.findRequiredView(source, R.id.item2_image, "field 'item2Image'"), R.id.item2_image, "field 'item2Image'");
    target.item3Image = finder.castView(finder.findRequiredView(source, R.id.item3_image, "field 'item3Image'"), R.id.item3_image, "field 'item3Image'");
  }

  /**
   * After unbind every field is null, so the holder cannot be used again until it is bound once
   * more.
   */
  @Override public void unbind(T target) {
    target.cover = null;
    target.tag = null;
    target.title = null;
    target.date = null;
    target.place = null;
    target.price = null;
    target.info = null;
    target.images = null;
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
