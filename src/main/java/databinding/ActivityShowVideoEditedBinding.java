/*
 * Wraps the inflated result-screen layout and exposes its twenty child views as final fields, so
 * callers never call findViewById themselves. inflate builds the root from
 * show_video_edited_layout and hands it to bind. bind checks each required id in a fixed order and
 * builds the binding only when every view is found. Otherwise it throws NullPointerException
 * naming the first id it could not find. The root must be a LinearLayout, because bind casts it to
 * one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.res.IdRes;
import app.res.LayoutRes;

/**
 * Binding for show_video_edited_layout: the progress bar, the result panel with the new file's
 * details, thumbnail, play and share buttons, and the native ad container.
 */
public final class ActivityShowVideoEditedBinding {
  /**
   * The layout's top view, given back by getRoot. It stays private while the child views are
   * public.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names do not match layout ids; bind pairs each one. For example, adContainer is found
   * under adContent, playButton under fab, resultLayout under contentLayout and openWithButton
   * under save.
   */
  @NonNull
  public final FrameLayout adContainer;
  @NonNull
  public final TextView dateText;
  @NonNull
  public final TextView durationText;
  @NonNull
  public final Button facebookButton;
  @NonNull
  public final TextView fileNameText;
  @NonNull
  public final TextView filePathText;
  @NonNull
  public final Button instagramButton;
  @NonNull
  public final Button messengerButton;
  @NonNull
  public final Button moreButton;
  @NonNull
  public final Button openWithButton;
  @NonNull
  public final FloatingActionButton playButton;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final TextView resolutionText;
  @NonNull
  public final LinearLayout resultLayout;
  @NonNull
  public final Button shareButton;
  @NonNull
  public final TextView sizeText;
  @NonNull
  public final ImageView thumbnailImage;
  @NonNull
  public final Button twitterButton;
  @NonNull
  public final Button whatsappButton;
  @NonNull
  public final Button youtubeButton;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so no field of a built
   * binding is ever null.
   */
  private ActivityShowVideoEditedBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull TextView dateText, @NonNull TextView durationText,
      @NonNull Button facebookButton, @NonNull TextView fileNameText,
      @NonNull TextView filePathText, @NonNull Button instagramButton,
      @NonNull Button messengerButton, @NonNull Button moreButton, @NonNull Button openWithButton,
      @NonNull FloatingActionButton playButton, @NonNull ProgressBar progressBar,
      @NonNull TextView resolutionText, @NonNull LinearLayout resultLayout,
      @NonNull Button shareButton, @NonNull TextView sizeText, @NonNull ImageView thumbnailImage,
      @NonNull Button twitterButton, @NonNull Button whatsappButton,
      @NonNull Button youtubeButton) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.dateText = dateText;
    this.durationText = durationText;
    this.facebookButton = facebookButton;
    this.fileNameText = fileNameText;
    this.filePathText = filePathText;
    this.instagramButton = instagramButton;
    this.messengerButton = messengerButton;
    this.moreButton = moreButton;
    this.openWithButton = openWithButton;
    this.playButton = playButton;
    this.progressBar = progressBar;
    this.resolutionText = resolutionText;
    this.resultLayout = resultLayout;
    this.shareButton = shareButton;
    this.sizeText = sizeText;
    this.thumbnailImage = thumbnailImage;
    this.twitterButton = twitterButton;
    this.whatsappButton = whatsappButton;
    this.youtubeButton = youtubeButton;
  }

  /**
   * The same view that was passed to bind, already cast to LinearLayout there.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowVideoEditedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowVideoEditedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root afterwards. Attaching during
    // inflate would return parent instead of the layout's own root, and bind would then search the
    // wrong view.
    View root = inflater.inflate(LayoutRes.show_video_edited_layout, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowVideoEditedBinding bind(@NonNull View rootView) {
    // id always holds the id being checked, so after a break it names the view that was missing.
    int id;
    // Labelled block: each failed lookup breaks out to the error path below. Only passing every
    // check reaches the return inside.
    missingId: {
      id = IdRes.adContent;
      // findChildViewById searches the root's children and their descendants, so a view may sit at
      // any depth under the root.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = IdRes.file_last_modified;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = IdRes.file_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = IdRes.facebook;
      Button facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = IdRes.file_name;
      TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      id = IdRes.file_path;
      TextView filePathText = ViewBindings.findChildViewById(rootView, id);
      if (filePathText == null) {
        break missingId;
      }

      id = IdRes.instagram;
      Button instagramButton = ViewBindings.findChildViewById(rootView, id);
      if (instagramButton == null) {
        break missingId;
      }

      // The layout spells this id messager; the field is messengerButton.
      id = IdRes.messager;
      Button messengerButton = ViewBindings.findChildViewById(rootView, id);
      if (messengerButton == null) {
        break missingId;
      }

      id = IdRes.more_vert;
      Button moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = IdRes.save;
      Button openWithButton = ViewBindings.findChildViewById(rootView, id);
      if (openWithButton == null) {
        break missingId;
      }

      id = IdRes.fab;
      FloatingActionButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = IdRes.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdRes.file_resolution;
      TextView resolutionText = ViewBindings.findChildViewById(rootView, id);
      if (resolutionText == null) {
        break missingId;
      }

      id = IdRes.contentLayout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = IdRes.share;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = IdRes.file_size;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = IdRes.image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = IdRes.twitter;
      Button twitterButton = ViewBindings.findChildViewById(rootView, id);
      if (twitterButton == null) {
        break missingId;
      }

      id = IdRes.whatsApp;
      Button whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      id = IdRes.youtube;
      Button youtubeButton = ViewBindings.findChildViewById(rootView, id);
      if (youtubeButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityShowVideoEditedBinding((LinearLayout) rootView, adContainer, dateText,
          durationText, facebookButton, fileNameText, filePathText, instagramButton, messengerButton,
          moreButton, openWithButton, playButton, progressBar, resolutionText, resultLayout,
          shareButton, sizeText, thumbnailImage, twitterButton, whatsappButton, youtubeButton);
    }
    // getResourceName turns the numeric id into its full package:id/name form for the message, for
    // example ending in id/file_size when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
