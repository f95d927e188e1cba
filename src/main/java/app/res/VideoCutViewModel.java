/*
 * Trims a video with ffmpeg and exposes progress, errors, completion and the resulting file as
 * LiveData. trimVideo picks the output path, sums the range lengths into the total used for
 * percentages, and clears the edit directory. It then either cuts a single range straight to the
 * output, or cuts each range to a part file listed in concat.txt and joins the parts in a final
 * step. On success, onTrimSuccess removes temp files, sets progress to 100, requests a media scan
 * and publishes a VideoItem filled from MediaStore and the cutter's media info. pendingTask holds
 * the running subscription for isTrimming, cancelTrim and onCleared.
 */
package app.res;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.MediaInformation;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StreamInformation;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.ffmpeg.FfmpegCutter;
import app.media.FileUtils;
import app.media.AppUtils;
import app.media.OneShotLiveData;
import app.media.VideoCache;
import app.model.VideoItem;
import app.trim.TrimSegment;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import logging.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

public final class VideoCutViewModel extends AndroidViewModel {

    private final Application application;

    /**
     * Receives one VideoItem per successful trim, not a list.
     */
    private MutableLiveData videoFiles = new MutableLiveData();

    /**
     * Percentage of the summed range duration; it is set to 100 on success.
     */
    private MutableLiveData progress = new MutableLiveData();

    /**
     * Filled through postValue, which may be called from any thread.
     */
    private OneShotLiveData errors = new OneShotLiveData();

    /**
     * Set to false when a trim starts, and posted true by addVideoFile once the output file
     * exists.
     */
    private OneShotLiveData completed = new OneShotLiveData();

    /**
     * Subscription of the latest trimVideo call; null until the first call.
     */
    private Disposable pendingTask;

    private Uri sourceUri;


    public VideoCutViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
        this.application = app;
    }

    public final Application getAppContext() {
        return this.application;
    }

    public final MutableLiveData getVideoFiles() {
        return this.videoFiles;
    }

    public final MutableLiveData getProgress() {
        return this.progress;
    }

    public final OneShotLiveData getErrors() {
        return this.errors;
    }

    public final OneShotLiveData getCompleted() {
        return this.completed;
    }

    /**
     * Each trimList entry is {start, end} in the unit ffmpeg reports as progress. One entry is cut
     * straight to the output; several are cut to parts and then joined. sourcePath is used when
     * readable, otherwise srcVideoUri, if not null, is read through FFmpegKit's SAF support.
     */
    public final void trimVideo(String sourcePath, final Uri srcVideoUri, String finalPath,
                                final List<Integer[]> trimList) {
        Intrinsics.checkNotNullParameter(sourcePath, "path1");
        Intrinsics.checkNotNullParameter(finalPath, "finalPath");
        Intrinsics.checkNotNullParameter(trimList, "trimList");

        // A mutable holder, so the mapper and the anonymous handlers all read the path after the
        // rewrite below.
        final Ref.ObjectRef localFinalVideo = new Ref.ObjectRef();
        localFinalVideo.element = finalPath;
        // Resetting this to false is what lets addVideoFile post true for this trim.
        this.completed.setValue(false);
        this.sourceUri = srcVideoUri;
        String fileName;

        File fileFinalPath = new File(finalPath);
        // A target that FileUtils.isLocalFile rejects is written under VIDEO_FINAL with the same
        // name. For example, out.mp4 becomes <filesDir>/VIDEO_FINAL/out.mp4.
        if (!FileUtils.isLocalFile(fileFinalPath)) {
            File fileFinal = new File((String) localFinalVideo.element);
            fileName = fileFinal.getName();
            localFinalVideo.element = getFinalDirectory() + File.separator + fileName;
        }

        final FfmpegCutter cutter = new FfmpegCutter();

        final Ref.IntRef totalDuration = new Ref.IntRef();
        int index = 0;
        for (Integer[] range : trimList) {
            int index2 = index;
            index = index2 + 1;
            // The counter only turns negative after wrapping past Integer.MAX_VALUE, and this call
            // then throws.
            if (index2 < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // Example: ranges {0, 3000} and {5000, 9000} give a total of 3000 + 4000 = 7000.
            totalDuration.element += range[1].intValue() - range[0].intValue();
        }

        // concat.txt is appended to, so deleting the edit directory first keeps lines and parts
        // from an earlier trim out of this one. The directory is recreated on its next lookup.
        clearEditDirectory();
        if (trimList.size() == 1) {
            // A single range needs no part files; it is cut straight from the source to the
            // output.
            String path = sourcePath;

            File sourceFile = new File(sourcePath);
            // When the path can't be read, a SAF parameter for the URI becomes ffmpeg's input. If
            // the URI is null, the unreadable path is passed on unchanged.
            if (!FileUtils.canRead(sourceFile) && srcVideoUri != null) {
                path = FFmpegKitConfig.getSafParameterForRead(this.application, srcVideoUri);
                Intrinsics.checkNotNullExpressionValue(path, "getSafParameterForRead(app, srcVideoUri)");
            }

            // Work runs on the io scheduler and results arrive on the main thread, where the
            // LiveData setValue calls are allowed. takeLast(1) makes the success handler run once,
            // with the last statistics item. If the cut emits no items, that handler doesn't run.
            this.pendingTask = cutter.execute(cutter.buildCutCommand(path, (String) localFinalVideo.element, trimList.get(0)[0], trimList.get(0)[1]))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer() {
                        @Override
                        public final void accept(Object obj) {
                            Statistics statistics = (Statistics) obj;
                            Intrinsics.checkNotNullParameter(statistics, "it");
                            Logger.instance.info("ffmpeg %s", statistics.getTime());
                            VideoCutViewModel.this.getProgress().setValue(statistics.getTime() * 100 / totalDuration.element);
                        }
                    })
                    .takeLast(1).subscribe(new Consumer() {
                        @Override
                        public final void accept(Object obj) {
                            Statistics statistics = (Statistics) obj;
                            Intrinsics.checkNotNullParameter(statistics, "it");
                            VideoCutViewModel.trimSuccessFor(VideoCutViewModel.this, (String) localFinalVideo.element);
                            Logger.instance.info("ffmpeg complete %s", statistics.getTime());
                        }
                    }, new Consumer() {
                        @Override
                        public final void accept(Object obj) {
                            Throwable it = (Throwable) obj;
                            Intrinsics.checkNotNullParameter(it, "it");
                            Logger.instance.error(it);
                            VideoCutViewModel.reportError(VideoCutViewModel.this, it);
                        }
                    });
            return;
        }

        // Each segment is cut to its own file and listed in concat.txt, then all parts are joined
        this.pendingTask = Observable.concat(Observable.fromIterable(CollectionsKt.withIndex(trimList)).map(new ConcatSegmentMapper(sourcePath, localFinalVideo)).concatMap(new Function() {
                    @Override
                    public ObservableSource apply(Object obj) throws IOException {
                        TrimSegment data = (TrimSegment) obj;
                        Intrinsics.checkNotNullParameter(data, "data");
                        // Example: part out-1.mp4 is written to <filesDir>/video_edit/out-1.mp4.
                        String segmentPath = getEditDirectoryFor(VideoCutViewModel.this) + File.separator + data.getOutputName();
                        Logger.instance.info("concat file '" + segmentPath + "'");
                        // Each part's line is written before its cut starts, in the format that
                        // ffmpeg's concat demuxer reads.
                        FilesKt.appendText(new File(getConcatFileFor(VideoCutViewModel.this)), "file '" + segmentPath + "'\n", Charsets.UTF_8);
                        String inputFile = data.getInputPath();
                        File file = new File(sourcePath);
                        // Readability is tested on sourcePath, which is the same string the mapper
                        // stored as the part's input path.
                        if (!FileUtils.canRead(file)) {
                            if (srcVideoUri != null) {
                                inputFile = FFmpegKitConfig.getSafParameterForRead(VideoCutViewModel.this.getAppContext(), srcVideoUri);
                                Intrinsics.checkNotNullExpressionValue(inputFile, "getSafParameterForRead(app, srcVideoUri)");
                            }
                        }
                        // The statistics from this observable flow downstream, and concatMap moves
                        // on to the next part when it completes.
                        return cutter.execute(cutter.buildCutCommand(inputFile, segmentPath, data.getStart(), data.getEnd()));
                    }
                }),
                Observable.just(localFinalVideo.element).flatMap(new Function() {
                    @Override
                    public ObservableSource apply(Object obj) throws IOException {
                        String outputPath = (String) obj;
                        Intrinsics.checkNotNullParameter(outputPath, "outputPath");
                        // The lines are read only to log them; the join command receives the file
                        // path itself.
                        List<String> lines = FilesKt.readLines(new File(getConcatFileFor(VideoCutViewModel.this)), Charsets.UTF_8);
                        for (String it : lines) {
                            Logger.instance.info("ffmpeg Concat %s", it);
                        }
                        return cutter.execute(cutter.buildConcatCommand(getConcatFileFor(VideoCutViewModel.this), outputPath));
                    }
                }))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new CutProgressLogger(totalDuration, this))
                .doOnComplete(() -> onTrimComplete(this, localFinalVideo))
                .subscribe(
                        FfmpegCompleteLogger.INSTANCE, new Consumer() {
                            @Override
                            public final void accept(Object obj) {
                                Throwable it = (Throwable) obj;
                                Intrinsics.checkNotNullParameter(it, "it");
                                Logger.instance.error(it);
                                VideoCutViewModel.reportError(VideoCutViewModel.this, it);
                            }
                        }
                );
    }

    /**
     * Reads the holder at completion time, so it gets the final output path.
     */
    private static final void onTrimComplete(VideoCutViewModel viewModel, Ref.ObjectRef localFinalVideo) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(localFinalVideo, "$localFinalVideo");
        viewModel.onTrimSuccess((String) localFinalVideo.element);
    }


    /**
     * Besides stopping a running trim, this deletes VIDEO_FINAL, along with any outputs written
     * there for non-local targets.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        Disposable it = this.pendingTask;
        if (it != null) {
            it.dispose();
        }
        FilesKt.deleteRecursively(new File(getFinalDirectory()));
    }


    /**
     * An RxJava lambda subscriber counts as disposed once it completes or errors. So this is false
     * after a trim ends, as well as after cancelTrim.
     */
    public final boolean isTrimming() {
        return this.pendingTask != null && !this.pendingTask.isDisposed();
    }


    /**
     * Disposing stops any further handlers from running; part files and the cached video are then
     * removed.
     */
    public final void cancelTrim() {
        Disposable it = this.pendingTask;
        if (it != null) {
            it.dispose();
        }
        clearTempFiles();
        VideoCache.deleteCachedVideo(this.application);
    }

    private final void clearTempFiles() {
        clearEditDirectory();
        VideoCache.deleteCachedVideo(application);
    }


    /**
     * Temp files are removed before the output is scanned and published. A non-local target's
     * output lives in VIDEO_FINAL, not the edit directory, so it is kept.
     */
    private final void onTrimSuccess(String videoPath) {
        Logger.instance.info("trimSuccess ffmpeg complete");
        clearTempFiles();
        this.progress.setValue(100);
        AppUtils.scanFile(this.application, videoPath);
        AppUtils.notifyMediaScanner(this.application, videoPath);
        addVideoFile(videoPath);
    }


    private final void postError(Throwable throwable) {
        this.errors.postValue(throwable);
    }

    /**
     * Nothing is published if the file is missing. loadMediaInfo runs on the caller's thread,
     * which is the main thread when reached from trimVideo's handlers.
     */
    private final void addVideoFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            VideoItem videoItem = new VideoItem();
            videoItem.setFilePath(file.getAbsolutePath());
            videoItem.setFileName(file.getName());
            videoItem.setLastModified(file.lastModified());
            videoItem.setSize(file.length());
            loadMediaInfo(videoItem);

            this.videoFiles.setValue(videoItem);

            // areEqual is also false for null, so true is posted only after trimVideo has set the
            // value to false.
            if (Intrinsics.areEqual(this.completed.getValue(), false)) {
                this.completed.postValue(true);
            }
        }
    }


    /**
     * Creates the directory on demand on every call; the result of mkdirs isn't checked.
     */
    public final String getFinalDirectory() {
        String path = this.application.getFilesDir().getAbsolutePath() + File.separator + "VIDEO_FINAL";
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }

        return path;
    }

    private final String getEditDirectory() {
        String path = this.application.getFilesDir().getAbsolutePath() + File.separator + "video_edit";
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }

        return path;
    }

    /**
     * Removes the whole directory; getEditDirectory recreates it when it is next called.
     */
    private final void clearEditDirectory() {
        FilesKt.deleteRecursively(new File(getEditDirectory()));
    }

    private final String buildConcatFilePath() {
        return getEditDirectory() + File.separator + "concat.txt";
    }

    /**
     * Fills duration, width and height first from MediaStore, then overwrites them with the
     * cutter's media info when the file is readable. Any exception is logged, and the values set
     * before it are kept.
     */
    private final void loadMediaInfo(VideoItem videoItem) {
        long startCursor = System.currentTimeMillis();
        String[] projections = {"_id", "duration", "width", "height"};
        // The path serves as the LIKE pattern with no wildcards added, selecting the row whose
        // _data is that path.
        String selection = "_data LIKE ?";
        String[] selectionArgs = {videoItem.getFilePath()};

        Uri videoContentUri = MediaStore.Video.Media.getContentUri("external");
        ContentResolver contentResolver = this.application.getContentResolver();
        Cursor cursor = contentResolver.query(videoContentUri, projections, selection, selectionArgs, null);
        try {
            if (cursor != null) {
                // Only the first matching row is used.
                if (cursor.moveToFirst()) {
                    int durationColumn = cursor.getColumnIndexOrThrow(projections[1]);
                    int widthColumn = cursor.getColumnIndexOrThrow(projections[2]);
                    int heightColumn = cursor.getColumnIndexOrThrow(projections[3]);

                    videoItem.setDuration(cursor.getLong(durationColumn));
                    videoItem.setWidth(cursor.getInt(widthColumn));
                    videoItem.setHeight(cursor.getInt(heightColumn));
                    Logger.instance.info("BenMark setInfo ContentResolver " + (System.currentTimeMillis() - startCursor));
                }
                cursor.close();
            }

            Logger.instance.info("BENCHMARK_START");
            if (videoItem.getFilePath() != null && FileUtils.canRead(new File(videoItem.getFilePath()))) {
                FfmpegCutter cutter = new FfmpegCutter();

                String path = videoItem.getFilePath();
                Intrinsics.checkNotNullExpressionValue(path, "activeFile.filePath");
                MediaInformation videoInfo = cutter.getMediaInfo(path);
                String durationText = videoInfo.getDuration();
                Intrinsics.checkNotNullExpressionValue(durationText, "videoInfo.duration");
                // The duration text is in seconds; for example, "12.5" becomes 12500 ms.
                videoItem.setDuration((long) (Double.parseDouble(durationText) * 1000));
                List<StreamInformation> streams = videoInfo.getStreams();
                Intrinsics.checkNotNullExpressionValue(streams, "videoInfo.streams");
                // If there are several video streams, the size of the last one wins.
                for (StreamInformation stream : streams) {
                    if (Intrinsics.areEqual(stream.getType(), "video")) {
                        videoItem.setHeight((int) stream.getHeight().longValue());
                        videoItem.setWidth((int) stream.getWidth().longValue());
                    }
                }
                Logger.instance.info("infoVideo duration " + videoInfo.getDuration() + " size" + videoInfo.getSize() + " bitrate" + videoInfo.getBitrate() + " object" + videoInfo.getFormat());
            }

            Logger.instance.info("BENCHMARK_END");
        } catch (Exception e) {
            Logger.instance.error(e);
        }
    }


    /**
     * These static helpers give the anonymous handlers in trimVideo access to private members.
     */
    public static final void reportError(VideoCutViewModel viewModel, Throwable throwable) {
        viewModel.postError(throwable);
    }

    public static final void trimSuccessFor(VideoCutViewModel viewModel, String videoPath) {
        viewModel.onTrimSuccess(videoPath);
    }

    public static final String getEditDirectoryFor(VideoCutViewModel viewModel) {
        return viewModel.getEditDirectory();
    }

    public static final String getConcatFileFor(VideoCutViewModel viewModel) {
        return viewModel.buildConcatFilePath();
    }

}
