/*
 * Binds the activity_start_like_pro layout, whose root is a ConstraintLayout, to typed fields,
 * including a nested FeatureAppBinding for an included block. inflate builds the tree and
 * delegates to bind, which looks up each required view by id in a fixed order. bind stops at the
 * first view that is absent and throws a NullPointerException carrying its resource name. The
 * included block is bound by FeatureAppBinding.bind on the view found under feature_app, so a gap
 * inside it surfaces as that class's exception before the remaining outer views are checked.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import app.res.IdRes;
import app.res.LayoutRes;

public final class ActivityStartLikeProBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the block found under the id feature_app; its inner views are reached through this
   * object's fields.
   */
  @NonNull
  public final FeatureAppBinding includedFeatureApp;

  @NonNull
  public final ShapeableImageView imageLogo;

  @NonNull
  public final ShapeableImageView ivClose;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialRadioButton rbMonthly;

  @NonNull
  public final MaterialRadioButton rbYearly;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MaterialButton startBasic;

  @NonNull
  public final MaterialButton startLikeProPremiumPurchaseButton;

  @NonNull
  public final MaterialTextView startLikeProPriceText;

  @NonNull
  public final ProgressBar startLikeProProgress;

  @NonNull
  public final MaterialTextView termAndPrivacy;

  @NonNull
  public final MaterialTextView tvAutoReview;

  @NonNull
  public final MaterialTextView tvSubtitle;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Called only from bind with every view already found, so no field is null.
   */
  private ActivityStartLikeProBinding(@NonNull ConstraintLayout rootView,
      @NonNull FeatureAppBinding includedFeatureApp, @NonNull ShapeableImageView imageLogo,
      @NonNull ShapeableImageView ivClose, @NonNull NestedScrollView nestedScrollView,
      @NonNull RadioGroup radioGroup, @NonNull MaterialRadioButton rbMonthly,
      @NonNull MaterialRadioButton rbYearly, @NonNull ConstraintLayout constraintLayout,
      @NonNull MaterialButton startBasic,
      @NonNull MaterialButton startLikeProPremiumPurchaseButton,
      @NonNull MaterialTextView startLikeProPriceText, @NonNull ProgressBar startLikeProProgress,
      @NonNull MaterialTextView termAndPrivacy, @NonNull MaterialTextView tvAutoReview,
      @NonNull MaterialTextView tvSubtitle, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.includedFeatureApp = includedFeatureApp;
    this.imageLogo = imageLogo;
    this.ivClose = ivClose;
    this.nestedScrollView = nestedScrollView;
    this.radioGroup = radioGroup;
    this.rbMonthly = rbMonthly;
    this.rbYearly = rbYearly;
    this.constraintLayout = constraintLayout;
    this.startBasic = startBasic;
    this.startLikeProPremiumPurchaseButton = startLikeProPremiumPurchaseButton;
    this.startLikeProPriceText = startLikeProPriceText;
    this.startLikeProProgress = startLikeProProgress;
    this.termAndPrivacy = termAndPrivacy;
    this.tvAutoReview = tvAutoReview;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartLikeProBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartLikeProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root; parent, if given, only
    // shapes its layout params, and attaching happens below.
    View root = inflater.inflate(LayoutRes.activity_start_like_pro, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartLikeProBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the missing view.
    int id;
    missingId: {
      id = IdRes.feature_app;
      // Fetched as a plain View because only its subtree matters here; null means the included
      // block itself is missing and is reported under feature_app.
      View includedFeatureApp = ViewBindings.findChildViewById(rootView, id);
      if (includedFeatureApp == null) {
        break missingId;
      }
      // Binds the included subtree before the outer lookups continue. FeatureAppBinding.bind
      // throws for any missing inner view and casts this view to ConstraintLayout, so the included
      // block's root must be one.
      FeatureAppBinding includedFeatureAppBinding = FeatureAppBinding.bind(includedFeatureApp);

      id = IdRes.image_logo;
      ShapeableImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = IdRes.iv_close;
      ShapeableImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = IdRes.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = IdRes.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = IdRes.rb_monthly;
      MaterialRadioButton rbMonthly = ViewBindings.findChildViewById(rootView, id);
      if (rbMonthly == null) {
        break missingId;
      }

      id = IdRes.rb_yearly;
      MaterialRadioButton rbYearly = ViewBindings.findChildViewById(rootView, id);
      if (rbYearly == null) {
        break missingId;
      }

      // The root fills constraintLayout without a lookup; a root of any other type throws
      // ClassCastException here.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = IdRes.startBasic;
      MaterialButton startBasic = ViewBindings.findChildViewById(rootView, id);
      if (startBasic == null) {
        break missingId;
      }

      id = IdRes.startLikeProPremiumPurchaseButton;
      MaterialButton startLikeProPremiumPurchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (startLikeProPremiumPurchaseButton == null) {
        break missingId;
      }

      id = IdRes.startLikeProPriceText;
      MaterialTextView startLikeProPriceText = ViewBindings.findChildViewById(rootView, id);
      if (startLikeProPriceText == null) {
        break missingId;
      }

      id = IdRes.startLikeProProgress;
      ProgressBar startLikeProProgress = ViewBindings.findChildViewById(rootView, id);
      if (startLikeProProgress == null) {
        break missingId;
      }

      id = IdRes.termAndPrivacy;
      MaterialTextView termAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (termAndPrivacy == null) {
        break missingId;
      }

      id = IdRes.tv_auto_review;
      MaterialTextView tvAutoReview = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoReview == null) {
        break missingId;
      }

      id = IdRes.tv_subtitle;
      MaterialTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Arguments follow the constructor's order; five
      // are MaterialTextView, so a swap would compile but bind the wrong views.
      return new ActivityStartLikeProBinding((ConstraintLayout) rootView, includedFeatureAppBinding,
          imageLogo, ivClose, nestedScrollView, radioGroup, rbMonthly, rbYearly, constraintLayout,
          startBasic, startLikeProPremiumPurchaseButton, startLikeProPriceText,
          startLikeProProgress, termAndPrivacy, tvAutoReview, tvSubtitle, tvTitle);
    }
    // Converts the failing id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
