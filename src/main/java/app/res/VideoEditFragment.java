/*
 * Lets the user choose a video, play it on a surface, mark time spans on a two-thumb seek bar, and
 * send the merged spans to ShowVideoEdited. The video comes either from the launching intent's
 * extras or from a gallery pick or camera capture returned under request code 12003. In both cases
 * setupPlayer builds a MediaPlayer and registers this fragment as the surface callback;
 * surfaceCreated then starts async preparation, and onPrepared sets the seek bar to the video's
 * duration. The seek bar listener keeps currentMin and currentMax, the cut and undo buttons push
 * and pop those spans in selectedRanges, and the done button merges them into trimList before
 * opening the result screen. The fragment is also the player control that VideoControllerView
 * drives.
 */
package app.res;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.jalrito.utilscommon.MainApplication;
import com.jalrito.videocutter.EditVideoActivity;
import com.jalrito.videocutter.ShowVideoEdited;
import com.jalrito.videocutter.custom.VideoControllerView;

import app.media.AppUtils;
import app.media.StoragePermissions;

import logging.Logger;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter;
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem;

import androidx.fragment.app.Fragment;

import ui.ViewUtils;

import com.google.gson.Gson;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.AfterPermissionGranted;

import pub.devrel.easypermissions.AppSettingsDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class VideoEditFragment extends Fragment implements SurfaceHolder.Callback,

    MediaPlayer.OnPreparedListener, VideoControllerView.MediaPlayerControl, EasyPermissions.PermissionCallbacks {
  FrameLayout surfaceContainer;
  SurfaceView surfaceView;
  /**
   * File path of the video, taken from the intent extra or the media DATA column; setupPlayer
   * parses it as the first data source to try.
   */
  private String videoSource;
  /**
   * Selected start in ms. onPrepared sets it to 0 and the seek bar listener updates it; cut, undo
   * and done read it.
   */
  private int currentMin;
  /**
   * Content Uri of the same video, used only when setting the data source from videoSource throws.
   */
  private Uri videoUri;
  private MediaPlayer mediaPlayer;
  private VideoControllerView videoController;
  private LinearLayout controlButtons;
  private FloatingActionButton cutButton;
  private FloatingActionButton undoButton;
  FloatingActionButton doneButton;
  /**
   * Set only when the host is EditVideoActivity; the player error snackbars anchor on its
   * coordinator.
   */
  private EditVideoActivity editActivity;

  // start and end times in milliseconds

  RangeSeekBar rangeSeekBar;
  /**
   * Selected end in ms. onPrepared sets it to the duration and the seek bar listener updates it.
   */
  private int currentMax;
  /**
   * True until the first successful cut, so only that cut's toast adds the hint about cutting
   * another part.
   */
  private boolean canCutOtherPath = true;

  /**
   * Spans as Integer[]{start, end} in ms, in the order they were cut. Undo pops the last one, and
   * done may append the live selection before merging.
   */
  List selectedRanges = new ArrayList<>();
  private HorizontalScrollView scrollView;
  private ImageButton zoomOutButton;
  private ImageButton zoomInButton;
  /**
   * Merged spans built by the done button; openEditedVideo serializes them.
   */
  private List trimList;

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(MenuRes.edit_video_menu, menu);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The add-video menu item reopens the same gallery/camera chooser shown when no video arrived
    // with the intent.
    if (item.getItemId() == IdRes.add_video) {
      showPickerDialog();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }


  /**
   * Positions in the callback follow the order of the two add calls below: 0 is the gallery and 1
   * is the camera.
   */
  private void showPickerDialog() {
    final MaterialSimpleListAdapter pickerAdapter =
        new MaterialSimpleListAdapter(new MaterialSimpleListAdapter.Callback() {
          @Override
          public void onMaterialListItemSelected(MaterialDialog dialog, int position, MaterialSimpleListItem item) {

            Logger.i("which" + position);
            if (position == 0) {
              pickFromGallery();

            } else if (position == 1) {
              Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
              // The camera uses the same request code as the gallery, so onActivityResult reads
              // both results the same way, through the DATA column of the returned Uri.
              startActivityForResult(intent, 12003);
            }
            dialog.dismiss();
          }
        });
    pickerAdapter.add(new MaterialSimpleListItem.Builder(getActivity())
        .content(getString(StringResources.gallery))
        .icon(DrawableRes.ic_video_library_white_24dp)
        .iconPaddingDp(8)
        .backgroundColor(ContextCompat.getColor(getContext(), ColorRes.circle_background))
        .build());

    pickerAdapter.add(new MaterialSimpleListItem.Builder(getActivity())
        .content(getString(StringResources.camera))
        .icon(DrawableRes.ic_camera_white_24dp)
        .iconPaddingDp(8)
        .backgroundColor(ContextCompat.getColor(getContext(), ColorRes.circle_background))
        .build());
    new MaterialDialog.Builder(getActivity())
        .adapter(pickerAdapter, new LinearLayoutManager(getActivity())).show();
  }

  /**
   * Widens each range by every other range it overlaps, then drops exact duplicates. For example,
   * [0,10] and [5,20] both become [0,20] and one copy is kept. A range that lies inside another,
   * as [5,10] inside [0,30], takes the outer bounds. While a range widened, the result is merged
   * again, so a chain such as [0,10], [5,20], [15,30] ends as one [0,30].
   */
  private List<Integer[]> mergeRanges(List<Integer[]> ranges) {
    // With fewer than two spans the input list itself comes back, so trimList can be the same
    // object as selectedRanges.
    if (ranges.size() > 1) {
      List<Integer[]> fixedRanges = new ArrayList<>();
      boolean widened = false;
      for (int outer = 0; outer < ranges.size(); outer++) {

        // start and end build up over the inner loop, while every test below uses the outer span's
        // original bounds.
        Integer start = ranges.get(outer)[0];
        Integer end = ranges.get(outer)[1];

        for (int inner = 0; inner < ranges.size(); inner++) {
          if (outer != inner) {
            // For ordered spans this holds when the outer span touches or overlaps the inner one
            // and does not contain it. For example, outer [0,30] and inner [5,10] is skipped here,
            // and the inner pass widens [5,10] instead.
            if ((ranges.get(outer)[0] >= ranges.get(inner)[0] || ranges.get(outer)[1] >= ranges.get(inner)[0]) && (ranges.get(outer)[0] <= ranges.get(inner)[1] || ranges.get(outer)[1] <= ranges.get(inner)[1]) && (ranges.get(outer)[0] > ranges.get(inner)[0] || ranges.get(outer)[1] < ranges.get(inner)[1])) {

              if (ranges.get(outer)[0] >= ranges.get(inner)[0] && ranges.get(outer)[1] <= ranges.get(inner)[1]) {// Trường hợp nằm lọt nhau
                start = Math.min(start, ranges.get(inner)[0]);
                end = Math.max(end, ranges.get(inner)[1]);
              } else if (ranges.get(outer)[0] <= ranges.get(inner)[1] && ranges.get(outer)[1] > ranges.get(inner)[1]) {//start-----start-----end------end
                start = Math.min(start, ranges.get(inner)[0]);
              } else if (ranges.get(outer)[0] < ranges.get(inner)[0] && ranges.get(outer)[1] >= ranges.get(inner)[0]) {//start-----end------start-----end
                end = Math.max(end, ranges.get(inner)[1]);
              } else {
                Logger.e(new Exception(), "error "
                    + "" + ranges.get(outer)[0] + "  " + ranges.get(outer)[1] + " " + ranges.get(inner)[0] + " " + ranges.get(inner)[1]);
              }
            }

          }
        }
        Logger.i("value " + start + " " + end);
        // Set when any span grew in this pass; that decides whether another pass runs.
        widened |= !start.equals(ranges.get(outer)[0]) || !end.equals(ranges.get(outer)[1]);
        boolean adding = true;


        // Only spans equal in both bounds count as duplicates, so [0,20] found twice is stored
        // once.
        for (Integer[] i : fixedRanges) {
          if (i[0].equals(start) && i[1].equals(end)) {
            adding = false;
          }
        }
        if (adding) {
          fixedRanges.add(new Integer[]{start, end});
        }
      }
      // Orders by start plus end. For example, [20,30] (sum 50) comes before [40,50] (sum 90).
      Collections.sort(fixedRanges, new Comparator<Integer[]>() {
        @Override
        public int compare(Integer[] integers, Integer[] t1) {
          return integers[0] + integers[1] - (t1[0] + t1[1]);
        }
      });
      // Another pass runs on the widened list and stops once a pass leaves every span unchanged.
      return widened ? mergeRanges(fixedRanges) : fixedRanges;
    } else {
      return ranges;
    }
  }

  private void openEditedVideo() {

    // The result screen gets the file path, the Uri and the spans, and rebuilds them from the
    // extras.
    Intent intent = new Intent(getActivity(), ShowVideoEdited.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("VIDEO_SRC", videoSource);
    intent.putExtra("VIDEO_SRC_URI", videoUri);
    // Each Integer[] becomes a JSON array, so two spans give a string such as
    // [[0,2000],[5000,8000]].
    String json = new Gson().toJson(trimList);
    Logger.i("Json" + json);
    intent.putExtra("VIDEO_LIST_TRIM", json);
    startActivity(intent);
    // Pausing happens after the launch, and any failure from the player is only logged.
    try {
      mediaPlayer.pause();
    } catch (Exception e) {
      Logger.e(e);
    }
  }

  private void pickFromGallery() {
    //Create an Intent with action as ACTION_PICK
    try {
      Intent intent = new Intent();
      // Sets the type as video/*. This ensures only components of type video are selected
      intent.setType("video/*");
      intent.setAction(Intent.ACTION_PICK);
      // Launching the Intent
      startActivityForResult(Intent.createChooser(intent, getString(StringResources.gallery)), 12003);
    } catch (Exception ignored) {
      AppUtils.showToast(getActivity(), getString(StringResources.please_install_media_player), Toast.LENGTH_LONG);

    }
  }

  /**
   * Base timeline width: the display width minus the pixels for 36 dp. Zoom steps and limits are
   * measured against it.
   */
  private int computeTimelineWidth() {
    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    Logger.i("metrics.widthPixels :" + metrics.widthPixels);

    // The display is read on every call, so the base follows the current screen width.
    return metrics.widthPixels - AppUtils.dpToPx(36, getActivity());
  }

  private void setupPlayer() {
    controlButtons.setVisibility(View.VISIBLE);
    Logger.i("horizontalScrollView" + scrollView.getWidth());
    Logger.i("horizontalScrollView" + AppUtils.dpToPx(scrollView.getWidth(), getActivity()));
    // Each new video starts the seek bar at the base width, without zoom.
    rangeSeekBar.getLayoutParams().width = computeTimelineWidth();
    Logger.i("seekBar.getLayoutParams().width" + rangeSeekBar.getLayoutParams().width);
    rangeSeekBar.requestLayout();
    rangeSeekBar.setVisibility(View.VISIBLE);
    scrollView.setHorizontalScrollBarEnabled(false);
    // Spans from an earlier video are dropped here; currentMin and currentMax are reset only
    // later, in onPrepared.
    selectedRanges.clear();

    // When storage access still has to be asked for, setup stops here, and onPermissionsGranted
    // calls this method again from the top.
    if (StoragePermissions.INSTANCE.needPermissionStorage(this)) {
      return;
    }
    surfaceContainer.setVisibility(View.VISIBLE);

    // Preparation is deferred to surfaceCreated, because the player needs a display before
    // prepareAsync.
    surfaceView.getHolder().addCallback(this);

    //set up our videoController
    videoController = new VideoControllerView(getActivity());
    try {
      // A player made for an earlier video is released before the new one replaces it.
      if (mediaPlayer != null) {
        mediaPlayer.release();
      }
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      // videoSource is a path string handed over as a Uri; if it fails, the catch below tries
      // videoUri.
      mediaPlayer.setDataSource(getActivity(), Uri.parse(videoSource));
      mediaPlayer.setOnPreparedListener(this);
      // Errors after preparation starts offer a fresh gallery pick through a snackbar that stays
      // until acted on.
      mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
          Logger.i("MediaPlayer setOnErrorListener - " + what + " - " + extra);
          Snackbar
              .make(editActivity.coordinator, StringResources.video_not_support, Snackbar.LENGTH_INDEFINITE)
              .setAction(StringResources.try_another, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  pickFromGallery();
                }
              })
              .show();
          Logger.e(new Exception("MediaPlayer setOnErrorListener"), what + " - " + extra);
          // Returning false reports the error as unhandled, and MediaPlayer then calls its
          // completion listener, which this fragment does not set.
          return false;
        }
      });
    } catch (Exception ex) {

      // When the file path cannot be used as a data source, this retries with the content Uri of
      // the video: the launching intent's, or the one picked since.
      Logger.e(ex, "player = new MediaPlayer()");
      // Replaces the player that failed on the path with one reading the content Uri; the surface
      // callback added above still prepares whichever player is current.
      try {
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mediaPlayer.setDataSource(getActivity(), videoUri);

        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
          @Override
          public boolean onError(MediaPlayer player, int what, int extra) {
            Logger.i("MediaPlayer setOnErrorListener - " + what + " - " + extra);
            Snackbar
                .make(editActivity.coordinator, StringResources.video_not_support, Snackbar.LENGTH_INDEFINITE)
                .setAction(StringResources.try_another, new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    pickFromGallery();
                  }
                })
                .show();
            Logger.e(new Exception("MediaPlayer setOnErrorListener"), what + " - " + extra);
            return false;
          }
        });

      } catch (Exception ex2) {
        Logger.e(ex2);
        // Both sources failed, so no usable player exists and the user can only pick another
        // video.
        Snackbar.make(editActivity.coordinator, StringResources.video_not_support, Snackbar.LENGTH_INDEFINITE)
            .setAction(StringResources.try_another, view -> pickFromGallery()).show();


      }
    }
  }

  /**
   * Fills the whole display with the video container. The cast needs the container's parent to be
   * a RelativeLayout.
   */
  @Override
  public void toggleFullScreen() {
    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

    // get the SurfaceView layout parameters
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceContainer.getLayoutParams();
    lp.width = metrics.widthPixels;
    lp.height = metrics.heightPixels;
    lp.leftMargin = 0;
    surfaceContainer.setLayoutParams(lp);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    Logger.i("onActivityResult in Fragment" + requestCode);
    // Only results with code 12003, RESULT_OK and non-null data are handled; anything else is
    // ignored.
    if (requestCode == 12003) {
      if (resultCode == Activity.RESULT_OK) {
        if (data != null) {
          Uri uri = data.getData();
          Logger.i("uri.getPath() : " + uri.toString());
          // Only the media DATA column is asked for, to get a file path for the player.
          String[] filePathColumn = new String[]{MediaStore.Video.Media.DATA};

          Cursor cursor = null;

          try {
            cursor = getActivity().getContentResolver().query(uri,
                filePathColumn, null, null, null);

            // videoSource is assigned inside the test, so a null path leaves it null as well as
            // showing the snackbar; videoUri changes only on success.
            if (cursor != null && cursor.moveToFirst()
                && (videoSource = cursor.getString(cursor.getColumnIndexOrThrow(filePathColumn[0]))) != null) {
              Logger.i("videoEdit" + videoSource);
              videoUri = uri;
              setupPlayer();
            } else {
              Snackbar
                  .make(getActivity().findViewById(android.R.id.content), StringResources.cannot_get_video, Snackbar.LENGTH_INDEFINITE)
                  .setAction(StringResources.try_another, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      pickFromGallery();
                    }
                  })
                  .show();
            }
          } finally {
            // The cursor is closed on every path, including when getColumnIndexOrThrow throws.
            if (cursor != null) {
              cursor.close();
            }
          }

        }
      }
    }

  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Needed so that onCreateOptionsMenu runs and the add-video item appears.
    this.setHasOptionsMenu(true);


  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                 Bundle savedInstanceState) {

    View rootView = inflater.inflate(LayoutRes.fragment_video_player,
        container, false);
    // Under any other host, editActivity stays null.
    if (getActivity() instanceof EditVideoActivity) {
      editActivity = (EditVideoActivity) getActivity();
      if (editActivity.getSupportActionBar() != null) {
        editActivity.getSupportActionBar().setTitle(getString(StringResources.app_name));
      }
    }
    surfaceContainer = (FrameLayout) rootView.findViewById(IdRes.videoSurfaceContainer);

    surfaceView = (SurfaceView) rootView.findViewById(IdRes.videoSurface);
    controlButtons = (LinearLayout) rootView.findViewById(IdRes.controlButtons);
    doneButton = (FloatingActionButton) rootView.findViewById(IdRes.done_video);
    cutButton = (FloatingActionButton) rootView.findViewById(IdRes.cut_video);
    undoButton = (FloatingActionButton) rootView.findViewById(IdRes.undo_video);
    rangeSeekBar = (RangeSeekBar) rootView.findViewById(IdRes.rangerSeekBar);
    scrollView = (HorizontalScrollView) rootView.findViewById(IdRes.horizontalScrollView);
    zoomOutButton = (ImageButton) rootView.findViewById(IdRes.zoomOut);
    zoomOutButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Shrinks by a quarter of the base width while wider than the base. With a base of 1000 px
        // the bar goes 3000, 2750 … 1000, and then stops.
        if (rangeSeekBar.getLayoutParams().width > computeTimelineWidth()) {
          rangeSeekBar.getLayoutParams().width = rangeSeekBar.getLayoutParams().width - (int) (computeTimelineWidth() * 0.25);
          rangeSeekBar.requestLayout();
          scrollView.setHorizontalScrollBarEnabled(true);
          Logger.i("Scroll Enable" + rangeSeekBar.getLayoutParams().width);
        } else {
          scrollView.setHorizontalScrollBarEnabled(false);
          Logger.i("Scroll Disable" + rangeSeekBar.getLayoutParams().width);

        }
      }
    });
    ViewUtils.setUpButton(getActivity(), zoomOutButton);
    zoomInButton = (ImageButton) rootView.findViewById(IdRes.zoomIn);
    zoomInButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Grows by a quarter of the base while below three times the base. With a base of 1000 px,
        // eight taps take it from 1000 to 3000.
        if (rangeSeekBar.getLayoutParams().width < computeTimelineWidth() * 3) {

          rangeSeekBar.getLayoutParams().width = rangeSeekBar.getLayoutParams().width + (int) (computeTimelineWidth() * 0.25);
          rangeSeekBar.requestLayout();
          scrollView.setHorizontalScrollBarEnabled(true);
          Logger.i("Scroll Enable" + rangeSeekBar.getLayoutParams().width);

        }

      }
    });
    ViewUtils.setUpButton(getActivity(), zoomInButton);
    // Extras from the launching intent. When the path is missing, the chooser is shown instead of
    // a player.
    videoSource = getActivity().getIntent().getStringExtra("VIDEO_SRC");
    videoUri = getActivity().getIntent().getParcelableExtra("VIDEO_SRC_URI");


    if (videoSource != null) {
      Logger.i("videoEdit%s", videoSource);
      setupPlayer();

    } else {
      rangeSeekBar.setVisibility(View.INVISIBLE);
      controlButtons.setVisibility(View.INVISIBLE);
      surfaceContainer.setVisibility(View.INVISIBLE);
      showPickerDialog();
    }


    cutButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A zero-length selection, such as 0..0 before the player is ready, gives the same-time
        // toast.
        if (currentMin != currentMax) {
          // A selection covering the whole video is refused. For a 10000 ms video, 0..10000 is
          // refused but 0..9000 is cut.
          if (currentMin <= 0 && currentMax >= getDuration()) {
            AppUtils.showToast(getActivity(), getString(StringResources.same_source_video), Toast.LENGTH_LONG);
            return;
          }
          // Cutting records the span but leaves the selection where it is, so done adds the same
          // span again unless the thumbs move; mergeRanges then drops the copy.
          selectedRanges.add(new Integer[]{currentMin, currentMax});
          AppUtils.showToast(getActivity(), getString(StringResources.cut_in, AppUtils.formatDuration(currentMin), AppUtils.formatDuration(currentMax)) + (canCutOtherPath ? ". " + getString(StringResources.can_cut_other_path) : ""), Toast.LENGTH_LONG);

          refreshSeekBar();
          canCutOtherPath = false;

        } else {
          AppUtils.showToast(getActivity(), getString(StringResources.same_time), Toast.LENGTH_LONG);

        }


      }
    });
    undoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Removes the most recent span, then moves the thumbs to the span that is now last.
        if (selectedRanges.size() > 0) {
          Integer[] lastValue = (Integer[]) selectedRanges.get(selectedRanges.size() - 1);
          AppUtils.showToast(getActivity(), getString(StringResources.clear_in, AppUtils.formatDuration(lastValue[0]), AppUtils.formatDuration(lastValue[1])), Toast.LENGTH_LONG);
          selectedRanges.remove(selectedRanges.size() - 1);


          if (selectedRanges.size() > 0) {
            // When the list becomes empty, currentMin and currentMax keep their values and
            // refreshSeekBar shows them.
            currentMin = ((Integer[]) selectedRanges.get(selectedRanges.size() - 1))[0];
            currentMax = ((Integer[]) selectedRanges.get(selectedRanges.size() - 1))[1];
            if (rangeSeekBar != null) {
              // Min is set again after max, so that on a bar keeping min at or below max, a min
              // beyond the old max takes effect once the new max is in place.
              rangeSeekBar.setSelectedMinValue(currentMin);
              rangeSeekBar.setSelectedMaxValue(currentMax);
              rangeSeekBar.setSelectedMinValue(currentMin);
            }
          }
          refreshSeekBar();


        } else {
          AppUtils.showToast(getActivity(), getString(StringResources.nothing_to_undo), Toast.LENGTH_LONG);
        }
      }
    });
    doneButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Logger.i("currentMin : " + currentMin);
        Logger.i("currentMax : " + currentMax);
        Logger.i("getDuration() : " + getDuration());
        // The same whole-video rule as cut applies, even when earlier cuts exist.
        if (currentMin <= 0 && currentMax >= getDuration()) {
          AppUtils.showToast(getActivity(), getString(StringResources.same_source_video), Toast.LENGTH_LONG);
          return;
        }
        // The live selection becomes the final span unless it is empty.
        if (currentMin != currentMax) {
          selectedRanges.add(new Integer[]{currentMin, currentMax});
        }

        refreshSeekBar();
        Logger.i("videoEdit : " + videoSource);
        if (videoSource != null) {
          // Merging overlapping spans before summing keeps overlapping parts from being counted
          // twice.
          trimList = mergeRanges(selectedRanges);
          List<String> timeNice = new ArrayList<>();
          int totalTime = 0;
          for (Object i : trimList) {
            timeNice.add(AppUtils.formatDurationWithCentis(((Integer[]) i)[0]) + " -> " + AppUtils.formatDurationWithCentis(((Integer[]) i)[1]));
            Logger.i(((Integer[]) i)[0] + " -> " + ((Integer[]) i)[1]);
            // Total length is the sum of end minus start. For example, [0,2000] and [5000,8000]
            // give 5000 ms.
            totalTime = totalTime + ((Integer[]) i)[1] - ((Integer[]) i)[0];
          }
          new MaterialDialog.Builder(getActivity())
              .title(getString(StringResources.video_total_time, AppUtils.formatDuration(totalTime)))
              .items(timeNice)
              .positiveText(StringResources.ok)
              .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                  openEditedVideo();

                }

              })
              .negativeText(StringResources.cancel)
              .onNegative((MaterialDialog dialog, DialogAction which) -> {

                dialog.dismiss();
              })
              .show();

        } else {
          MainApplication.logError("EditVideovideoEdit : " + videoSource);
        }
      }
    });
    surfaceContainer.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Before setupPlayer runs, no controller exists and tapping does nothing.
        if (videoController != null) {
          videoController.showController();

        }
      }
    });

    return rootView;

  }

  @Override
  public void surfaceCreated(SurfaceHolder surfaceHolder) {
    try {
      // The player must already exist from setupPlayer; prepareAsync leads to onPrepared. A player
      // left unusable by failed sources throws here, and the error is only logged.
      mediaPlayer.setDisplay(surfaceHolder);
      mediaPlayer.prepareAsync();
    } catch (Exception ex) {
      Logger.e(ex);

    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

  }

  @Override
  public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

  }

  /**
   * Passes the whole span list to the bar for drawing and puts the thumbs back on the current
   * selection.
   */
  private void refreshSeekBar() {

    if (rangeSeekBar != null) {
      rangeSeekBar.setCustomBar(this.selectedRanges);
      rangeSeekBar.setSelectedMinValue(currentMin);
      rangeSeekBar.setSelectedMaxValue(currentMax);

    }
  }

  @Override
  public void onDestroy() {

    super.onDestroy();
    // Only the latest player is released here; setupPlayer releases the ones it replaces.
    if (mediaPlayer != null) {
      mediaPlayer.release();
    }
  }

  @Override
  public void start() {
    mediaPlayer.start();
  }

  @Override
  public void seekTo(int pos) {
    mediaPlayer.seekTo(pos);
  }

  @Override
  public int getCurrentPosition() {
    return mediaPlayer.getCurrentPosition();
  }

  /**
   * Returns 0 before any player exists, so the whole-video checks compare against 0 at that point.
   */
  @Override
  public int getDuration() {
    if (mediaPlayer != null) {
      return mediaPlayer.getDuration();
    } else {
      return 0;
    }
  }

  @Override
  public boolean isPlaying() {
    return mediaPlayer.isPlaying();
  }

  @Override
  public void pause() {
    mediaPlayer.pause();
  }

  @Override
  public boolean canSeekBackward() {
    return true;
  }

  @Override
  public boolean canSeekForward() {
    return true;
  }

  @Override
  public boolean isFullScreen() {
    return false;
  }

  @Override
  public boolean canPause() {
    return true;
  }

  @Override
  public void onPrepared(MediaPlayer mediaPlayer) {

    // Keeps the field on the player that actually finished preparing.
    this.mediaPlayer = mediaPlayer;

    videoController.setMediaPlayer(VideoEditFragment.this);
    videoController.setMinPosition(0);
    videoController.setMaxPosition(getDuration());
    // Each prepared video starts with the whole span selected.
    currentMin = 0;
    currentMax = getDuration();
    Logger.i("onPrepared getDuration()" + getDuration());
    this.seekTo(1);


    // The bar's scale is in ms, from 0 to the duration, and the values it reports feed currentMin
    // and currentMax directly.
    rangeSeekBar.setRangeValues(0, getDuration());
    rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
      @Override
      public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
        // The player seeks only to the thumb that moved, so the frame shown matches the edge being
        // dragged.
        if (!minValue.equals(currentMin)) {
          seekTo(minValue);
          currentMin = minValue;
        }
        if (!maxValue.equals(currentMax)) {
          seekTo(maxValue);
          currentMax = maxValue;
        }
        // The controller's bounds follow the selection on every change.
        videoController.setMinPosition(currentMin);
        videoController.setMaxPosition(currentMax);
      }
    });

    rangeSeekBar.setFormatNumber(new RangeSeekBar.NumberFormatter() {
      @Override
      public String format(Number number) {
        return AppUtils.formatDuration(number.intValue());
      }
    });
    rangeSeekBar.setSelectedMinValue(0);
    rangeSeekBar.setSelectedMaxValue(getDuration());
    // A video with no width or height cannot be anchored, so the controller is never attached; the
    // range values set above remain.
    if (mediaPlayer.getVideoWidth() == 0 || mediaPlayer.getVideoHeight() == 0) {
      Snackbar
          .make(editActivity.coordinator, StringResources.video_not_support, Snackbar.LENGTH_INDEFINITE)
          .setAction(StringResources.try_another, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              pickFromGallery();
            }
          })
          .show();
      return;
    }
    videoController.setAnchorView(surfaceContainer, surfaceView, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
    // The zoom buttons are hidden while the controller is shown, so the two do not overlap.
    videoController.setOnShowHideListener(new VideoControllerView.OnShowHideListener() {
      @Override
      public void onHide() {
        zoomInButton.setVisibility(View.VISIBLE);
        zoomOutButton.setVisibility(View.VISIBLE);
      }

      @Override
      public void onShow() {
        zoomInButton.setVisibility(View.GONE);
        zoomOutButton.setVisibility(View.GONE);
      }
    });
    videoController.show();
    videoController.hide();
    // Starting and then pausing at once leaves the player paused rather than just prepared.
    mediaPlayer.start();
    mediaPlayer.pause();
  }


  @Override
  public int getBufferPercentage() {
    return 0;
  }


  @AfterPermissionGranted(1)
  private boolean needPermissionStorage() {
    if (!EasyPermissions.hasPermissions(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      EasyPermissions.requestPermissions(this, getString(StringResources.storage_permissions_need_access),
          1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      return true;
    } else {
      return false;
    }

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Forward results to EasyPermissions
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    // The EasyPermissions call above forwards results to the granted and denied callbacks below.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onPermissionsDenied(int requestCode, List perms) {
    // Only when a permission is permanently denied does the app-settings dialog appear; an
    // ordinary denial leaves the fragment without a player.
    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      new AppSettingsDialog.Builder(this).build().show();
    }
  }

  @Override
  public void onPermissionsGranted(int requestCode, List perms) {
    // Any grant, whatever its request code, runs the whole player setup again.
    setupPlayer();
  }
}
