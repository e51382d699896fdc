/*
 * Binds the five views of a red packet balance row holder: the check image, the code and amount
 * texts, the clickable layout and the bottom divider. It returns an unbinder that nulls all of
 * them. Each lookup is required, so a missing view fails the bind.
 */
package com.telnotix.hamster.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TelnoTixRedpacketBalanceListAdapter$ViewHolder$$ViewBinder<T extends TelnoTixRedpacketBalanceListAdapter.ViewHolder> implements ViewBinder<T> {

  protected HolderUnbinder<T> createUnbinder(T holder) {
    return new HolderUnbinder<>(holder);
  }

  public Unbinder bind(Finder finder, T holder, Object source) {
    HolderUnbinder<T> unbinder = createUnbinder(holder);
    View view;
    view = finder.findRequiredView(source, 2131297526, "field 'ivRedPacketCheck'");
    holder.ivRedPacketCheck = finder.castView(view, 2131297526, "field 'ivRedPacketCheck'");
    view = finder.findRequiredView(source, 2131299433, "field 'tvRedCode'");
    holder.tvRedCode = finder.castView(view, 2131299433, "field 'tvRedCode'");
    view = finder.findRequiredView(source, 2131299166, "field 'tvChangeMoney'");
    holder.tvChangeMoney = finder.castView(view, 2131299166, "field 'tvChangeMoney'");
    view = finder.findRequiredView(source, 2131297860, "field 'llRedPacket'");
    holder.llRedPacket = finder.castView(view, 2131297860, "field 'llRedPacket'");
    view = finder.findRequiredView(source, 2131296475, "field 'bottomLine'");
    // The field is typed as a plain View, so the found view is assigned without a cast.
    holder.bottomLine = view;
    return unbinder;
  }
  protected static class HolderUnbinder<T extends TelnoTixRedpacketBalanceListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls every bound field so the holder no longer references the row's views.
     */
    protected void unbindViews(T target) {
      target.ivRedPacketCheck = null;
      target.tvRedCode = null;
      target.tvChangeMoney = null;
      target.llRedPacket = null;
      target.bottomLine = null;
    }

    /**
     * Single use: a second call finds the target null and throws.
     */
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      this.target = null;
    }

  }
}
