/*
 * Wraps the views of the activity_main layout so callers reach each one through a typed public
 * field instead of repeated lookups. Both inflate overloads build the view tree from the layout
 * and hand its root to bind. bind finds every required child by id, casts the root to a
 * CoordinatorLayout and passes everything to the private constructor. bind fails fast: the first
 * id it cannot find stops the lookups and raises a NullPointerException naming that id, so a
 * returned binding never holds a null view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.IdRes;
import app.res.LayoutRes;

public final class ActivityMainBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the same object is also exposed as
   * coordinatorLayout, since bind uses the root for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adContent;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final AppCompatImageView camera;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Not looked up by id: bind fills it with the root view cast to CoordinatorLayout, so it is the
   * same object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppCompatImageView gallery;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView iconApp;

  @NonNull
  public final ContentLoadingProgressBar loading;

  /**
   * Typed as ConstraintLayout whatever its name says; if the view at this id is of another class,
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final TextView textLoading;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is assigned
   * once and is never null.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adContent, @NonNull AppBarLayout appBarLayout,
      @NonNull AppCompatImageView backgroundImage, @NonNull AppCompatImageView camera,
      @NonNull AppCompatButton cancel, @NonNull NestedScrollView content,
      @NonNull ConstraintLayout contentLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull AppCompatImageView gallery, @NonNull Guideline guideline,
      @NonNull AppCompatImageView iconApp, @NonNull ContentLoadingProgressBar loading,
      @NonNull ConstraintLayout relativeLayout, @NonNull RelativeLayout relativeLayout2,
      @NonNull RelativeLayout relativeLayout3, @NonNull TextView textLoading,
      @NonNull TextView textView10, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.appBarLayout = appBarLayout;
    this.backgroundImage = backgroundImage;
    this.camera = camera;
    this.cancel = cancel;
    this.content = content;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.gallery = gallery;
    this.guideline = guideline;
    this.iconApp = iconApp;
    this.loading = loading;
    this.relativeLayout = relativeLayout;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout3 = relativeLayout3;
    this.textLoading = textLoading;
    this.textView10 = textView10;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so inflate returns the
    // layout's own root rather than parent. parent still supplies the root's layout params. With
    // true, the result would be parent, and bind would search the wrong tree.
    View root = inflater.inflate(LayoutRes.activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it holds the id of the view that was missing.
    int id;
    // Every successful path returns from inside this block; leaving it through break is the only
    // way to reach the throw below.
    missingId: {
      id = IdRes.adContent;
      // findChildViewById searches below rootView and returns null when no view has the id. The
      // result is cast to the field's type, so a view of another class fails with
      // ClassCastException rather than with the missing-id error.
      FrameLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = IdRes.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = IdRes.backgroundImage;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = IdRes.camera;
      AppCompatImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = IdRes.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = IdRes.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = IdRes.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root itself fills the coordinatorLayout slot, with no lookup or null check. A root
      // that is not a CoordinatorLayout throws ClassCastException here, but only after the seven
      // lookups before it have succeeded.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = IdRes.gallery;
      AppCompatImageView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = IdRes.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = IdRes.iconApp;
      AppCompatImageView iconApp = ViewBindings.findChildViewById(rootView, id);
      if (iconApp == null) {
        break missingId;
      }

      id = IdRes.loading;
      ContentLoadingProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = IdRes.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = IdRes.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = IdRes.relativeLayout3;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = IdRes.textLoading;
      TextView textLoading = ViewBindings.findChildViewById(rootView, id);
      if (textLoading == null) {
        break missingId;
      }

      id = IdRes.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = IdRes.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = IdRes.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = IdRes.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found their views. Arguments must follow the
      // constructor's parameter order; four of them are AppCompatImageView and five are TextView,
      // so a swap would still compile but bind the wrong views.
      return new ActivityMainBinding((CoordinatorLayout) rootView, adContent, appBarLayout,
          backgroundImage, camera, cancel, content, contentLayout, coordinatorLayout, gallery,
          guideline, iconApp, loading, relativeLayout, relativeLayout2, relativeLayout3, textLoading,
          textView10, textView7, textView8, textView9, toolbar);
    }
    // Turns the numeric id into its full resource name for the message; for example, if gallery
    // was absent, id still holds IdRes.gallery and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that the layout lacks a view this binding requires; no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
