/*
 * Finds the device's storage volumes and caches the list in a static field. detectVolumes reads
 * /proc/mounts line by line and keeps vold- or fuse-backed mount points that pass the read/write
 * checks or a test-directory write. After the last line it adds the primary external directory if
 * that was not seen, then the SECONDARY_STORAGE path, then the volume roots derived from the app's
 * extra external files directories. Volumes with the same known size are then pruned, fallback
 * paths are tried when nothing was found, and the list is de-duplicated by path. getVolumes runs
 * detection once and reuses the result, and refreshVolumes always re-runs it.
 */
package app.media;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import logging.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public abstract class StorageVolumes {
    /**
     * An empty list means detection has not produced anything yet. If detection finds no volumes,
     * getVolumes repeats the full scan on every call.
     */
    private static List volumes = new ArrayList();

    /**
     * internal is true only for the primary external storage path or fallback paths. displayNumber
     * is -1 for unnumbered volumes; otherwise it is the next value of a counter that starts at 1.
     * totalBytes is 0 when StatFs failed or was not queried.
     */
    public static class Volume {

        public final String path;
        public final boolean internal;
        public final boolean canWrite;
        public final int displayNumber;
        public final long totalBytes;

        Volume(String path, boolean internal, boolean canWrite, int displayNumber, long totalBytes) {
            Logger.i("path" + path + " : internal" + internal + " : canwrite" + canWrite + " : display_number" + displayNumber + " : total " + totalBytes);
            this.path = path;
            this.internal = internal;
            this.canWrite = canWrite;
            this.displayNumber = displayNumber;
            this.totalBytes = totalBytes;
        }
    }

    private static boolean containsPath(String path, List list) {
        // Matching uses exact string equality, so "/mnt/sdcard" and "/mnt/sdcard/" count as
        // different paths.
        for (Volume volume : (List<Volume>) list) {
            if (path.equals(volume.path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds nothing when the path is null, fails isWritableDir or is already listed. Volumes added
     * here are marked internal with display number -1.
     */
    private static void addVolume(String path, List list) {
        if (path != null && isWritableDir(path)) {
            if (!containsPath(path, list)) {
                // getTotalSpace returns 0 if StatFs fails, and the volume is still added in that
                // case.
                Long totalSpace = getTotalSpace(path);
                list.add(new Volume(path, true, canWriteTestFile(path), -1, totalSpace));
            }
        }
    }

    private static boolean isWritableDir(String path) {
        // If the File read and write checks fail, the path is probed by actually creating a test
        // directory.
        if (new File(path).canRead() && new File(path).canWrite()) {
            return true;
        }
        return canWriteTestFile(path);
    }

    // Drops one of two volumes reporting the same known (non-zero) size, preferring to drop a
    // "legacy" path.
    private static void removeDuplicateVolumes(List volumes) {
        // A removal invalidates both iterators, so after one removal the scan restarts by
        // recursion and the current loops are left at once. This repeats until no two different
        // paths share a known size.
        loop0:
        for (Volume volume : (List<Volume>) volumes) {
            for (Volume volume2 : (List<Volume>) volumes) {
                // A totalBytes of 0 means the size is unknown. Such volumes, including every root
                // added from getExternalFilesDirs, are never pruned here.
                if (!volume.path.equals(volume2.path) && volume.totalBytes != 0 && volume.totalBytes == volume2.totalBytes) {
                    // The first pair found always has the outer volume earlier in the list. With
                    // [/storage/emulated/0, …/legacy], the inner legacy path is removed; with the
                    // order reversed, the outer legacy path is removed. When neither path contains
                    // "legacy", the later one goes.
                    if (volume.path.contains("legacy")) {
                        volumes.remove(volume);
                    } else {
                        volumes.remove(volume2);
                    }
                    removeDuplicateVolumes(volumes);
                    break loop0;
                }
            }
        }
    }

    private static  List distinctByPath(List<Volume> volumes) {
        List<Volume> list = new ArrayList();
        Set<String> set = new HashSet<>();
        for (Volume volume : volumes) {
            if (set.add(volume.path)) {
                list.add(volume);
            }
        }
        return list;
    }

    public static List detectVolumes(Context context) {
        List detectedVolumes = new ArrayList();
        String externalPath = Environment.getExternalStorageDirectory().getPath();
        String externalStorageState = Environment.getExternalStorageState();
        int storageMounted;
        // storageMounted is 1 when the primary storage is mounted, whether read-write or
        // read-only; any other state gives 0.
        if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
            storageMounted = 1;
        } else {
            storageMounted = externalStorageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY) ? 1 : 0;
        }
        boolean mountedReadOnly = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
        BufferedReader reader = null;
        try {
            HashSet<String> mountPoints = new HashSet<>();
            // Each /proc/mounts line reads "device mountpoint fstype options …". mountPoints
            // records paths already handled so that repeated lines are skipped.
            reader = new BufferedReader(new FileReader("/proc/mounts"));
            int displayNumber = 1;
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    // This block runs once the reader hits end of file. The primary path is added
                    // here only if /proc/mounts never listed it and it is mounted. A size of 0
                    // adds nothing.
                    if (!mountPoints.contains(externalPath) && storageMounted != 0) {
                        Long totalSpace = getTotalSpace(externalPath);
                        if (totalSpace > 0) {
                            // The volume is inserted at index 0 so that primary storage comes
                            // first. Its write flag comes from the storage state, not from a
                            // probe.
                            detectedVolumes.add(0, new Volume(externalPath, true, !mountedReadOnly, -1, totalSpace));
                        } else if (totalSpace < 0 && canWriteTestFile(externalPath)) {
                            detectedVolumes.add(new Volume(externalPath, false, true, displayNumber, totalSpace));
                            displayNumber++;
                        }
                    }
                    String secondaryStorage = System.getenv("SECONDARY_STORAGE");
                    // The environment variable is used as a single path. It is skipped if that
                    // path is already listed or fails the writability checks.
                    if (secondaryStorage != null && isWritableDir(secondaryStorage) && !containsPath(secondaryStorage, detectedVolumes)) {
                        Long totalSpace = getTotalSpace(secondaryStorage);
                        Logger.i("secondaryStorage" + secondaryStorage + " : total " + totalSpace);
                        if (totalSpace > 0) {
                            detectedVolumes.add(new Volume(secondaryStorage, false, canWriteTestFile(secondaryStorage), -1, totalSpace));
                        } else if (totalSpace < 0 && canWriteTestFile(secondaryStorage)) {
                            detectedVolumes.add(new Volume(secondaryStorage, false, true, displayNumber, totalSpace));
                            displayNumber++;
                        }
                    }
                    for (File file : context.getExternalFilesDirs("external")) {
                        // Null entries (unavailable volumes) and the primary app directory are
                        // skipped, so only secondary volumes remain.
                        if (!(file == null || file.equals(context.getExternalFilesDir("external")))) {
                            Logger.i(file.getAbsolutePath());
                            int lastIndexOf = file.getAbsolutePath().lastIndexOf("/Android/data");
                            if (lastIndexOf < 0) {
                                Logger.i("Unexpected external file dir: " + file.getAbsolutePath());
                            } else {
                                // The path is cut at "/Android/data" to get the volume root. For
                                // example, "/storage/1234-ABCD/Android/data/pkg/files/external"
                                // becomes "/storage/1234-ABCD".
                                String volumeRoot = file.getAbsolutePath().substring(0, lastIndexOf);
                                try {
                                    // Canonicalizing resolves symlinks so that the root can match
                                    // a path found earlier. If it throws, the uncanonical root is
                                    // kept.
                                    volumeRoot = new File(volumeRoot).getCanonicalPath();
                                } catch (IOException ignored) {
                                }
                                Logger.i("path " + volumeRoot + canWriteTestFile(volumeRoot));
                                // This add skips containsPath, so a root already listed can be
                                // added again. distinctByPath at the end keeps the earlier entry.
                                detectedVolumes.add(new Volume(volumeRoot, false, false, displayNumber, 0));
                                displayNumber++;
                            }
                        }
                    }
                    // Size-based pruning happens before the fallbacks, so fallback volumes are
                    // never pruned.
                    removeDuplicateVolumes(detectedVolumes);
                    if (detectedVolumes.size() == 0) {
                        Logger.logException(new Exception("System.getenv(\"EXTERNAL_STORAGE\");" + System.getenv("EXTERNAL_STORAGE") + "/nEnvironment.getExternalStorageDirectory()" + Environment.getExternalStorageDirectory() + "Environment.getExternalStorageDirectory()"));
                        // This is tried only when nothing was found. The logged exception records
                        // the environment values used for diagnosis.
                        addVolume(System.getenv("EXTERNAL_STORAGE"), detectedVolumes);
                    }
                    if (detectedVolumes.size() == 0) {
                        addVolume(Environment.getExternalStorageDirectory().getAbsolutePath() + "/external_sd/", detectedVolumes);
                    }
                    break;
                }
                // Only vfat, /mnt and fuse entries of /proc/mounts are considered.
                if (!line.contains("vfat") && !line.contains("/mnt") && !line.contains("fuse")) {
                    continue;
                }
                // Tokens are read in order: the device, the mount point, the filesystem type, then
                // the options.
                StringTokenizer tokenizer = new StringTokenizer(line, " ");
                tokenizer.nextToken();
                String mountPoint = tokenizer.nextToken();
                if (mountPoints.contains(mountPoint)) {
                    continue;
                }
                tokenizer.nextToken();
                // The mount is read-only when "ro" is one of the comma-separated options. For
                // example, "ro,relatime" gives true, while "rw,errors=ro" gives false.
                boolean readOnlyMount = Arrays.asList(tokenizer.nextToken().split(",")).contains("ro");
                // The primary path is always recorded as seen and then skips the vold/fuse
                // filters, so a later end-of-file block will not add it a second time.
                if (mountPoint.equals(externalPath)) {
                    mountPoints.add(externalPath);
                    Long totalSpace = getTotalSpace(externalPath);
                    if (totalSpace > 0) {
                        detectedVolumes.add(0, new Volume(externalPath, true, !readOnlyMount, -1, totalSpace));
                    } else if (totalSpace < 0 && canWriteTestFile(externalPath)) {
                        detectedVolumes.add(new Volume(externalPath, false, true, displayNumber, totalSpace));
                        displayNumber++;
                    }
                    continue;
                }
                // Only vold block devices or fuse mounts remain candidates. The next check drops
                // secure containers, app containers, OBB mounts, device-mapper devices and tmpfs.
                if (!line.contains("/dev/block/vold") && !line.contains("/dev/fuse")) {
                    continue;
                }
                if (line.contains("/mnt/secure") || line.contains("/mnt/asec") || line.contains("/mnt/obb") || line.contains("/dev/mapper") || line.contains("tmpfs")) {
                    continue;
                }
                // The mount point is recorded before the checks, so a mount point that fails is
                // not retried on a later duplicate line.
                mountPoints.add(mountPoint);
                Long totalSpace;
                boolean canWrite;
                int nextDisplayNumber;
                try {
                    if (!isWritableDir(mountPoint) || containsPath(mountPoint, detectedVolumes)) {
                        continue;
                    }
                    totalSpace = getTotalSpace(mountPoint);
                    Logger.i("mount_point" + mountPoint + " : total " + totalSpace);
                    if (totalSpace > 0) {
                        // With a positive size, the volume is kept even if the probe fails, and
                        // canWrite then records the probe result.
                        canWrite = canWriteTestFile(mountPoint);
                    } else if (totalSpace < 0 && canWriteTestFile(mountPoint)) {
                        canWrite = true;
                    } else {
                        continue;
                    }
                    // The counter is advanced even if the add below throws, so display numbers can
                    // have gaps.
                    nextDisplayNumber = displayNumber + 1;
                } catch (Exception ignored) {
                    // Mount points that cannot be inspected are skipped.
                    continue;
                }
                try {
                    detectedVolumes.add(new Volume(mountPoint, false, canWrite, displayNumber, totalSpace));
                } catch (Exception ignored) {
                }
                displayNumber = nextDisplayNumber;
            }
        } catch (FileNotFoundException e) {
            // A read error ends the scan. Volumes found before the error are still returned after
            // the finally block closes the reader.
            Logger.e("ERROR : " + AppUtils.stackTraceToString(e));
        } catch (IOException e2) {
            Logger.e("ERROR : " + AppUtils.stackTraceToString(e2));
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Only the first volume for each path is kept, preserving list order, so the primary
        // volume inserted at index 0 survives.
        return distinctByPath(detectedVolumes);
    }

    private static long getTotalSpace(String path) {
        try {
            StatFs statFs = new StatFs(path);
            // The total is block count times block size. For example, 1,000,000 blocks × 4096
            // bytes gives 4,096,000,000. Any exception, such as a missing path, returns 0.
            return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        } catch (Exception unused) {
            return 0;
        }
    }

    public static List getVolumes(Context context) {
        if (volumes.size() == 0) {
            volumes = detectVolumes(context);
        }
        return volumes;
    }

    // Probes writability by creating and removing a test directory.
    public static boolean canWriteTestFile(String dir) {
        // An existing testWriteOnSDCard entry counts as writable without creating anything. It is
        // then deleted, whether it already existed or was just created. mkdir fails when the
        // directory is missing or not writable.
        File file = new File(dir + "/testWriteOnSDCard");
        boolean mkdir = file.exists() || file.mkdir();
        if (mkdir) {
            file.delete();
        }
        return mkdir;
    }

    public static void refreshVolumes(Context context) {
        // This replaces the cache unconditionally, even with an empty result.
        volumes = detectVolumes(context);
    }
}
