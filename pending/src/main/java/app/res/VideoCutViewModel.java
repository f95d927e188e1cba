package app.res;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.w_2;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.m_2;
import com.arthenica.ffmpegkit.v_2;
import com.arthenica.ffmpegkit.x_2;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.ffmpeg.FfmpegCutter;
import app.media.FileUtils;
import app.media.MediaScanUtils;
import app.media.OneShotLiveData;
import app.media.VideoCache;
import app.model.VideoItem;
import app.trim.TrimSegment;
import background.BackgroundSchedulers;
import collections.CollectionHelpers;
import fileio.FileHelpers;
import functions.ValueConsumer;
import functions.ValueMapper;
import logging.Logger;
import mainthread.MainThreadSchedulers;
import runtime.IntHolder;
import runtime.ObjectHolder;
import runtime.RuntimeChecks;
import stream.Pipeline;
import stream.PipelineSource;
import tasks.Clearable;

/**
 * Cuts one or more time ranges from a source video with ffmpeg. It publishes progress, errors and
 * the finished file, and keeps its working files under the app's private files directory.
 */
public final class VideoCutViewModel extends AndroidViewModel {

    private final Application application;

    private w_2 videoFiles = new w_2();

    private w_2 progress = new w_2();

    private OneShotLiveData errors = new OneShotLiveData();

    private OneShotLiveData completed = new OneShotLiveData();

    private Clearable pendingTask;

    private Uri sourceUri;


    public VideoCutViewModel(Application app) {
        super(app);
        RuntimeChecks.checkNotNullParameter(app, "app");
        this.application = app;
    }

    public final Application getAppContext() {
        return this.application;
    }

    public final w_2 getVideoFiles() {
        return this.videoFiles;
    }

    public final w_2 getProgress() {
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
     * straight to the output; several are cut to parts and then joined. path1 is used when
     * readable, otherwise uri1, if not null, is read through FFmpegKit's SAF support.
     */
    public final void trimVideo(String path1, final Uri uri1, String finalPath,
                                final List<Integer[]> trimList) {
        RuntimeChecks.checkNotNullParameter(path1, "path1");
        RuntimeChecks.checkNotNullParameter(finalPath, "finalPath");
        RuntimeChecks.checkNotNullParameter(trimList, "trimList");

        // Kept in a mutable holder because the callbacks read the output path after it may have
        // been redirected.
        final ObjectHolder rVarReffinalPath1 = new ObjectHolder();
        rVarReffinalPath1.value = finalPath;
        // Reset so addVideoFile posts true once for this run, since it only posts when the current
        // value is false.
        this.completed.setValue(false);
        this.sourceUri = uri1;
        String nameFi;

        File fileFinalPath = new File(finalPath);
        // An output that FileUtils.isLocalFile rejects keeps its file name but is written under
        // VIDEO_FINAL in the app files directory, which onCleared deletes.
        if (!FileUtils.isLocalFile(fileFinalPath)) {
            File fileFinal = new File((String) rVarReffinalPath1.value);
            nameFi = fileFinal.getName();
            rVarReffinalPath1.value = getFinalDirectory() + File.separator + nameFi;
        }

        final FfmpegCutter cutter = new FfmpegCutter();

        // Sum of end minus start over all ranges, used as the denominator for percent progress.
        // {0,5000} and {10000,12000} give 7000. An empty list or zero-length ranges give 0, and
        // the progress division then throws ArithmeticException.
        final IntHolder totalDuration = new IntHolder();
        int index = 0;
        for (Object item : trimList) {
            int index2 = index;
            index = index2 + 1;
            // Guards the running index against wrapping past Integer.MAX_VALUE.
            if (index2 < 0) {
                CollectionHelpers.throwIndexOverflow();
            }
            totalDuration.value += ((Integer[]) item)[1].intValue() - ((Integer[]) item)[0].intValue();
        }

        // concat.txt is only appended to, never truncated, so parts and list lines from an earlier
        // run must go before this run adds its own.
        clearEditDirectory();
        if (trimList.size() == 1) {
            String path = path1;

            File filePath11 = new File(path1);
            if (!FileUtils.canRead(filePath11) && uri1 != null) {
                path = FFmpegKitConfig.getSafParameterForRead(this.application, uri1);
                RuntimeChecks.checkNotNullExpressionValue(path, "getSafParameterForRead(app, srcVideoUri)");
            }

            // Work runs on the background scheduler; progress, success and error callbacks run on
            // the main thread.
            this.pendingTask = cutter.execute(cutter.buildCutCommand(path, (String) rVarReffinalPath1.value, trimList.get(0)[0], trimList.get(0)[1]))
                    .subscribeOn(BackgroundSchedulers.background()).observeOn(MainThreadSchedulers.mainThread()).doOnNext(new ValueConsumer() {
                        @Override
                        public final void accept(Object obj) {
                            v_2 it = (v_2) obj;
                            RuntimeChecks.checkNotNullParameter(it, "it");
                            Logger.instance.info("ffmpeg %s", it.a());
                            VideoCutViewModel.this.getProgress().l(it.a() * 100 / totalDuration.value);
                        }
                    })
                    .subscribe(new ValueConsumer() {
                        @Override
                        public final void accept(Object obj) {
                            v_2 it = (v_2) obj;
                            RuntimeChecks.checkNotNullParameter(it, "it");
                            VideoCutViewModel.trimSuccessFor(VideoCutViewModel.this, (String) rVarReffinalPath1.value);
                            Logger.instance.info("ffmpeg complete %s", it.a());
                        }
                    }, new ValueConsumer() {
                        @Override
                        public final void accept(Object obj) {
                            Throwable it = (Throwable) obj;
                            RuntimeChecks.checkNotNullParameter(it, "it");
                            Logger.instance.error(it);
                            VideoCutViewModel.reportError(VideoCutViewModel.this, it);
                        }
                    });
            return;
        }
        final String path2 = path1;
        final VideoCutViewModel this1 = this;

        // Each segment is cut to its own file and listed in concat.txt, then all parts are joined
        this.pendingTask = Pipeline.concat(Pipeline.fromIterable(CollectionHelpers.withIndex(trimList)).map(new ConcatSegmentMapper(path1, rVarReffinalPath1)).concatMap(new ValueMapper() {
                    @Override
                    public PipelineSource apply(Object obj) throws IOException {
                        TrimSegment data = (TrimSegment) obj;
                        RuntimeChecks.checkNotNullParameter(data, "data");
                        // Part names come from ConcatSegmentMapper. The list line is appended
                        // before the part is cut, so a failed cut still leaves its line behind
                        // until the next trimVideo clears the directory.
                        String segmentPath = getEditDirectoryFor(this1) + File.separator + data.getOutputName();
                        Logger.instance.info("concat file '" + segmentPath + "'");
                        // Uses ffmpeg concat list syntax, file '<path>'. The path is not escaped,
                        // so a single quote inside it ends the entry early.
                        FileHelpers.appendText(new File(getConcatFileFor(this1)), "file '" + segmentPath + "'\n", null, 2, null);
                        String inputFile = data.getInputPath();
                        File file = new File(path2);
                        // Readability is tested on path1, which is the same string the mapper
                        // stored as the part's input path.
                        if (!FileUtils.canRead(file)) {
                            Uri it = uri1;
                            if (it != null) {
                                inputFile = FFmpegKitConfig.getSafParameterForRead(VideoCutViewModel.this.getAppContext(), it);
                                RuntimeChecks.checkNotNullExpressionValue(inputFile, "getSafParameterForRead(app, srcVideoUri)");
                            }
                        }
                        return cutter.execute(cutter.buildCutCommand(inputFile, segmentPath, data.getStart(), data.getEnd()));
                    }
                }),
                Pipeline.just(rVarReffinalPath1.value).flatMap(new ValueMapper() {
                    @Override
                    public PipelineSource apply(Object obj) throws IOException {
                        String outputPath = (String) obj;
                        RuntimeChecks.checkNotNullParameter(outputPath, "outputPath");
                        // Logged for diagnosis only; ffmpeg reads concat.txt itself for the join.
                        List<String> lines = FileHelpers.readLines(new File(getConcatFileFor(this1)), null, 1, null);
                        for (String it : lines) {
                            Logger.instance.info("ffmpeg Concat %s", it);
                        }
                        return cutter.execute(cutter.buildConcatCommand(getConcatFileFor(this1), outputPath));
                    }
                }))
                .subscribeOn(BackgroundSchedulers.background()).observeOn(MainThreadSchedulers.mainThread())
                .doOnNext(new CutProgressLogger(totalDuration, this1))
                .doOnComplete(() -> onTrimComplete(this1, rVarReffinalPath1))
                .subscribe(
                        FfmpegCompleteLogger.INSTANCE, new ValueConsumer() {
                            @Override
                            public final void accept(Object obj) {
                                Throwable it = (Throwable) obj;
                                RuntimeChecks.checkNotNullParameter(it, "it");
                                Logger.instance.error(it);
                                VideoCutViewModel.reportError(VideoCutViewModel.this, it);
                            }
                        }
                );
    }

    /**
     * Static bridge for the completion lambda. The holder supplies the output path as it stood
     * after redirection.
     */
    private static final void onTrimComplete(VideoCutViewModel viewModel, ObjectHolder localFinalVideo) {
        RuntimeChecks.checkNotNullParameter(viewModel, "this$0");
        RuntimeChecks.checkNotNullParameter(localFinalVideo, "$localFinalVideo");
        viewModel.onTrimSuccess((String) localFinalVideo.value);
    }


    /**
     * Deleting VIDEO_FINAL also removes every redirected output written there.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        Clearable it = this.pendingTask;
        if (it != null) {
            it.dispose();
        }
        FileHelpers.deleteRecursively(new File(getFinalDirectory()));
    }


    public final boolean isTrimming() {
        Clearable it = this.pendingTask;
        return it != null && it.isDisposed();
    }


    /**
     * The running chain is disposed before the temporary files are deleted.
     */
    public final void cancelTrim() {
        Clearable it = this.pendingTask;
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
     * Order matters: temp parts are removed first, then progress is set to 100, the media scanner
     * is told, and finally the file is published.
     */
    private final void onTrimSuccess(String videoPath) {
        Logger.instance.info("trimSuccess ffmpeg complete");
        clearTempFiles();
        this.progress.l(100);
        MediaScanUtils.scanFile(this.application, videoPath);
        MediaScanUtils.notifyMediaScanner(this.application, videoPath);
        addVideoFile(videoPath);
    }


    private final void postError(Throwable throwable) {
        this.errors.postValue(throwable);
    }

    /**
     * A missing output file is ignored: nothing is published and completed stays false.
     */
    private final void addVideoFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            VideoItem videoItem = new VideoItem();
            videoItem.setFilePath(file.getAbsolutePath());
            videoItem.setFileName(file.getName());
            videoItem.setLastModified(file.lastModified());
            videoItem.setFileSize(file.length());
            loadMediaInfo(videoItem);

            this.videoFiles.l(videoItem);

            if (RuntimeChecks.areEqual(this.completed.getValue(), false)) {
                this.completed.postValue(true);
            }
        }
    }


    /**
     * Creates the directory on each call if it is absent. The result of mkdirs is not checked, so
     * a failed create only shows later when writing into it.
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

    private final void clearEditDirectory() {
        FileHelpers.deleteRecursively(new File(getEditDirectory()));
    }

    private final String buildConcatFilePath() {
        return getEditDirectory() + File.separator + "concat.txt";
    }

    /**
     * Takes duration and size from MediaStore first, then overwrites them with ffmpeg probe values
     * when the file is readable. Any exception is logged and the item keeps whatever was set so
     * far.
     */
    private final void loadMediaInfo(VideoItem videoItem) {
        long startCursor = System.currentTimeMillis();
        String[] projections = {"_id", "duration", "width", "height"};
        // The plain path is the LIKE pattern, so '_' and '%' in it act as wildcards. Only the
        // first matching row is used.
        String selection = "_data LIKE ?";
        String[] selectionArgs = new String[1];
        for (int i = 0; i < 1; i++) {
            selectionArgs[i] = videoItem.getFilePath();
        }

        Uri audioUri = MediaStore.Video.Media.getContentUri("external");
        ContentResolver contentResolver = this.application.getContentResolver();
        Cursor cursor = contentResolver.query(audioUri, projections, selection, selectionArgs, null);
        try {
            if (cursor != null) {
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
                RuntimeChecks.checkNotNullExpressionValue(path, "activeFile.filePath");
                m_2 videoInfo = cutter.getMediaInfo(path);
                String durationText = videoInfo.c();
                RuntimeChecks.checkNotNullExpressionValue(durationText, "videoInfo.duration");
                // ffmpeg gives seconds as text, so "12.345" becomes 12345 ms.
                videoItem.setDuration((long) (Double.parseDouble(durationText) * 1000));
                List<x_2> streams = videoInfo.f();
                RuntimeChecks.checkNotNullExpressionValue(streams, "videoInfo.streams");
                // With several video streams, the last one sets width and height.
                for (x_2 stream : streams) {
                    if (RuntimeChecks.areEqual(stream.e(), "video")) {
                        videoItem.setHeight((int) stream.f().longValue());
                        videoItem.setWidth((int) stream.b().longValue());
                    }
                }
                Logger.instance.info("infoVideo duration " + videoInfo.c() + " size" + videoInfo.e() + " bitrate" + videoInfo.b() + " object" + videoInfo.a());
            }

            Logger.instance.info("BENCHMARK_END");
        } catch (Exception e) {
            Logger.instance.error(e);
        }
    }


    /**
     * Static bridges that let the anonymous callbacks and helper classes reach private members.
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
