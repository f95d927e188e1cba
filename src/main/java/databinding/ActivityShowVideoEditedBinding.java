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
  @NonNull
  private final LinearLayout rootView;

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

  private ActivityShowVideoEditedBinding(@NonNull LinearLayout rootView, @NonNull View[] v) {
    this.rootView = rootView;
    adContainer = (FrameLayout) v[0];
    dateText = (TextView) v[1];
    durationText = (TextView) v[2];
    facebookButton = (Button) v[3];
    fileNameText = (TextView) v[4];
    filePathText = (TextView) v[5];
    instagramButton = (Button) v[6];
    messengerButton = (Button) v[7];
    moreButton = (Button) v[8];
    openWithButton = (Button) v[9];
    playButton = (FloatingActionButton) v[10];
    progressBar = (ProgressBar) v[11];
    resolutionText = (TextView) v[12];
    resultLayout = (LinearLayout) v[13];
    shareButton = (Button) v[14];
    sizeText = (TextView) v[15];
    thumbnailImage = (ImageView) v[16];
    twitterButton = (Button) v[17];
    whatsappButton = (Button) v[18];
    youtubeButton = (Button) v[19];
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowVideoEditedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowVideoEditedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.show_video_edited_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowVideoEditedBinding bind(@NonNull View rootView) {
    // In the order of the fields; the first id not found is named in the exception.
    int[] ids = {IdRes.adContent, IdRes.file_last_modified, IdRes.file_duration, IdRes.facebook,
        IdRes.file_name, IdRes.file_path, IdRes.instagram, IdRes.messager, IdRes.more_vert, IdRes.save,
        IdRes.fab, IdRes.progressBar, IdRes.file_resolution, IdRes.contentLayout, IdRes.share,
        IdRes.file_size, IdRes.image, IdRes.twitter, IdRes.whatsApp, IdRes.youtube};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new ActivityShowVideoEditedBinding((LinearLayout) rootView, views);
  }
}
