/*
 * Gives typed access to the views of an already inflated feature block. Unlike the other bindings
 * it offers no inflate or getRoot, so it is built only by bind on an existing view, as
 * ActivityStartLikeProBinding does for its included block. bind checks fifteen ids in a fixed
 * order. It either returns a binding whose fields are all non-null or throws a
 * NullPointerException naming the first id it could not find.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.IdRes;

public final class FeatureAppBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; private, and this class has no getter for
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  /**
   * The only image here typed ShapeableImageView; a plain ImageView at this id would make bind
   * fail with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView imageView6;

  @NonNull
  public final ImageView support24Image;

  @NonNull
  public final ImageView support24ImageView;

  @NonNull
  public final TextView support24text;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Reached only through bind, after all fifteen views were found.
   */
  private FeatureAppBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline3,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull ShapeableImageView imageView6,
      @NonNull ImageView support24Image, @NonNull ImageView support24ImageView,
      @NonNull TextView support24text, @NonNull TextView textView, @NonNull TextView textView10,
      @NonNull TextView textView5, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView textView9) {
    this.rootView = rootView;
    this.guideline3 = guideline3;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.support24Image = support24Image;
    this.support24ImageView = support24ImageView;
    this.support24text = support24text;
    this.textView = textView;
    this.textView10 = textView10;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  /**
   * rootView must be a ConstraintLayout with all fifteen ids somewhere below it; its own id is not
   * checked.
   */
  @NonNull
  public static FeatureAppBinding bind(@NonNull View rootView) {
    // Holds the id under test, so that after a break it identifies the missing view.
    int id;
    missingId: {
      id = IdRes.guideline3;
      // Searches below rootView; a null result jumps straight to the throw, skipping the remaining
      // lookups.
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = IdRes.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = IdRes.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = IdRes.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = IdRes.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = IdRes.imageView6;
      ShapeableImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = IdRes.support24Image;
      ImageView support24Image = ViewBindings.findChildViewById(rootView, id);
      if (support24Image == null) {
        break missingId;
      }

      id = IdRes.support24ImageView;
      ImageView support24ImageView = ViewBindings.findChildViewById(rootView, id);
      if (support24ImageView == null) {
        break missingId;
      }

      id = IdRes.support24text;
      TextView support24text = ViewBindings.findChildViewById(rootView, id);
      if (support24text == null) {
        break missingId;
      }

      id = IdRes.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = IdRes.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = IdRes.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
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

      // The root is cast only here, after every lookup, so a root of the wrong type fails with
      // ClassCastException instead of the missing-id error.
      return new FeatureAppBinding((ConstraintLayout) rootView, guideline3, imageView2, imageView3,
          imageView4, imageView5, imageView6, support24Image, support24ImageView, support24text,
          textView, textView10, textView5, textView7, textView8, textView9);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
