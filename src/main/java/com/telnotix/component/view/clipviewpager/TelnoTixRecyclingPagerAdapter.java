package com.telnotix.component.view.clipviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A version of {@link PagerAdapter} that recycles the Views of destroyed pages.
 * Instead of keeping an instance of every View that is
 * created, an implementation of
 * {@link TelnoTixRecyclingPagerAdapter#getView(int, View, ViewGroup)} should check if the
 * View passed in the second parameter is null. If it is not null the View can
 * be recycled. If it is null a new View should be created.
 */
public abstract class TelnoTixRecyclingPagerAdapter extends PagerAdapter {

  private final ViewRecycler recycler;

  public TelnoTixRecyclingPagerAdapter() {
    this(new ViewRecycler());
  }

  TelnoTixRecyclingPagerAdapter(ViewRecycler recycler) {
    this.recycler = recycler;
    // Called in the constructor, so a subclass override of getViewTypeCount must not depend on
    // fields the subclass has not yet initialised.
    recycler.setViewTypeCount(getViewTypeCount());
  }

  @Override public final void destroyItem(ViewGroup container, int position, Object object) {
    View view = (View) object;
    container.removeView(view);
    // The view type is taken from the position at destroy time; if the data changed since the view
    // was created, the view may be stored under the wrong type.
    int viewType = getItemViewType(position);
    // Views of type IGNORE_ITEM_VIEW_TYPE are dropped rather than pooled, so getView always
    // receives null for them.
    if (viewType != Adapter.IGNORE_ITEM_VIEW_TYPE) recycler.put(view, position, viewType);
  }

  /**
   * Returns the number of types of Views that will be returned by this adapter.
   */
  public int getViewTypeCount() {
    return 1;
  }

  /**
   * Returns the type of View that will be created by
   * {@link #getView(int, View, ViewGroup)} for the specified item.
   *
   * @param position The position of the item within the adapter's data set whose view type we
   * want.
   * @return An integer representing the type of View. Two views should share the same type if one
   * can be converted to the other in {@link #getView(int, View, ViewGroup)}. Note: Integers must be
   * in the range 0 to {@link #getViewTypeCount()} - 1. {@link Adapter#IGNORE_ITEM_VIEW_TYPE} can
   * also be returned.
   * @see #getViewTypeCount()
   */
  public int getItemViewType(int position) {
    return 0;
  }

  @Override public final Object instantiateItem(ViewGroup container, int position) {
    int viewType = getItemViewType(position);
    View view = null;
    if (viewType != Adapter.IGNORE_ITEM_VIEW_TYPE) {
      // recycledView may be null when no view of this type is pooled, so getView must handle both
      // cases.
      View recycledView = recycler.get(position, viewType);
      view = getView(position, recycledView, container);
    } else {
      view = getView(position, null, container);
    }
    container.addView(view);
    return view;
  }

  @Override public final boolean isViewFromObject(View view, Object object) {
    // Each page object is the View itself, which is what destroyItem casts back to.
    return view == object;
  }

  /**
   * Get a View that displays the data at the specified position in the data
   * set. You can either create a View manually or inflate it from an XML layout
   * file. When the View is inflated, the parent View (GridView, ListView...)
   * will apply layout parameters defined in the XML file. You can also ignore
   * the position argument for accessing the correct data from the
   * DataProvider. This is useful when the DataProvider provides a custom array
   * for use cases such as persistent selection of Views in the adapter.
   *
   * @param position The position of the item within the adapter's data set of the item whose
   * view we want.
   * @param convertView The old view to reuse, if possible. Note: You should check that this view
   * is non-null and of an appropriate type before using. If it is not possible to convert this
   * view to display the correct data, this method can create a new view.
   * @param parent The parent that this view will eventually be attached to
   * @return A View corresponding to the data at the specified position.
   */
  public abstract View getView(int position, View convertView, ViewGroup parent);

  @Override public void notifyDataSetChanged() {
    // Clear all unused views.
    recycler.clear();
    super.notifyDataSetChanged();
  }
}
