/*
 * Lists the plain files in the output folder named by the app's settings and publishes them as
 * VideoItems through videoFiles. Each loadVideoFiles call builds a new list with path, name,
 * modification time and size, replaces the previous value with it, and logs the count.
 */
package app.res;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.jalrito.utilscommon.MainApplication;

import java.io.File;
import java.util.ArrayList;

import app.model.VideoItem;
import logging.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class FileListViewModel extends AndroidViewModel {
    private MutableLiveData<ArrayList<VideoItem>> videoFiles;

    public FileListViewModel(Application app) {
        super(app);
        this.videoFiles = new MutableLiveData<>();
        Intrinsics.checkNotNullParameter(app, "app");
    }

    public final MutableLiveData<ArrayList<VideoItem>> getVideoFiles() {
        return this.videoFiles;
    }

    public final void loadVideoFiles() {
        ArrayList<VideoItem> files = new ArrayList<>();
        // listFiles returns null when the folder is missing or isn't a directory, and an empty
        // list is then published.
        File[] listFiles = new File(((MainApplication) getApplication()).getSettings().getOutputFolder()).listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                // Subdirectories are skipped and not descended into.
                if (file.isFile()) {
                    VideoItem videoItem = new VideoItem();
                    videoItem.setFilePath(file.getAbsolutePath());
                    videoItem.setFileName(file.getName());
                    videoItem.setLastModified(file.lastModified());
                    videoItem.setSize(file.length());
                    files.add(videoItem);
                }
            }
        }
        // setValue must run on the main thread, so loadVideoFiles must be called there.
        this.videoFiles.setValue(files);
        Logger.instance.info("Active files: " + files.size());
    }
}
