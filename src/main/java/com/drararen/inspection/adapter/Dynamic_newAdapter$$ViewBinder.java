/*
 * Binds six views from an item layout into fields of a Dynamic_newAdapter, looking each one up by
 * id in the given source and checking its type. bind creates an InnerUnbinder, which fills the
 * fields when it is built and keeps the target so that unbind can clear them later. Call bind
 * first and unbind once.
 */
package com.drararen.inspection.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.drararen.inspection.R;
import com.drararen.inspection.view.HorizontalListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class Dynamic_newAdapter$$ViewBinder<T extends Dynamic_newAdapter> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Dynamic_newAdapter> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is missing or the view has another class; the
      // quoted field name is used in that error.
      target.dynamicSenderImage = finder.findRequiredViewAsType(source, R.id.dynamic_sender_image, "field 'dynamicSenderImage'", CircleImageView.class);
      target.dynamicName = finder.findRequiredViewAsType(source, R.id.dynamic_name, "field 'dynamicName'", TextView.class);
      target.dynamicPosition = finder.findRequiredViewAsType(source, R.id.dynamic_position, "field 'dynamicPosition'", TextView.class);
      target.dynamicTime = finder.findRequiredViewAsType(source, R.id.dynamic_time, "field 'dynamicTime'", TextView.class);
      target.dynamicContent = finder.findRequiredViewAsType(source, R.id.dynamic_content, "field 'dynamicContent'", TextView.class);
      target.dynamicPictureHorizontallistview = finder.findRequiredViewAsType(source, R.id.dynamic_picture_horizontallistview, "field 'dynamicPictureHorizontallistview'", HorizontalListView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind, or any unbind after the target is cleared, throws rather than clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.dynamicSenderImage = null;
      target.dynamicName = null;
      target.dynamicPosition = null;
      target.dynamicTime = null;
      target.dynamicContent = null;
      target.dynamicPictureHorizontallistview = null;

      // Dropping the target reference is what makes a repeated unbind detectable.
      this.target = null;
    }
  }
}
