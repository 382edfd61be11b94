/*
 * Wires three views of a MainActivity into its fields by resource id and returns an unbinder that
 * clears them again. bind looks up each view through the Finder, casting toolbar and root to their
 * widget types while contentHamburger stays a plain View. The unbinder works once only: after the
 * first unbind its target is null, and a second call throws.
 */
package zalvibex.download.video.audio.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import zalvibex.download.video.audio.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created through an overridable protected method before any field is
    // assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = (FrameLayout) finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.content_hamburger, "field 'contentHamburger'");
    target.contentHamburger = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Resets each bound field to null so the activity keeps no view references after unbinding.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      target.root = null;
      target.contentHamburger = null;
    }
  }
}
