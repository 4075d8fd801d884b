/*
 * Extracts the XWalk core library from files in the public runtime library directory on a
 * background thread. decompressXWalkCore prefers the downloaded LZMA file and hands it to
 * XWalkViewDelegate by reflection. When there is no LZMA file, it unpacks the zip resource into
 * the same directory and then tries the LZMA step. The onDecompressing flag makes the LZMA step
 * return early while another step holds it, and each LZMA attempt ends by asking RuntimeLibManager
 * to preload XWalk.
 */
package com.brivazo.xteam.runtimelibmanager;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import brivazo.impl.xwalk.XWalkStatistics;

public class RuntimeLibDecompressor {

    /**
     * Resolved once when the class loads and never reassigned here, so if the directory was
     * unavailable then, the background work does nothing.
     */
    private static File sPublicLibPath = RuntimeLibPathManager.getInstance().getRuntimeLibDirectory();
    private static RuntimeLibDecompressor sInstance = new RuntimeLibDecompressor();
    private static Context sContext = null;
    /**
     * Set while either unzip or LZMA extraction runs and read by isDecompressing; both places that
     * set it clear it in a finally block.
     */
    private Boolean onDecompressing = false;

    private RuntimeLibDecompressor() {
    }

    public static RuntimeLibDecompressor getInstance(Context context) {
        // Each call replaces the shared context, so the background steps use the most recent
        // caller's context.
        sContext = context;
        return sInstance;
    }

    public void decompressXWalkCore() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (sPublicLibPath != null) {
                    File xwalkcoreLZMAFile = new File(
                            sPublicLibPath,
                            RuntimeLibManager.XWALKCOER_DOWNLOAD_ID
                    );

                    // The LZMA file wins when both exist; the zip is unpacked only when no LZMA
                    // file is present.
                    if (xwalkcoreLZMAFile.exists()) {
                        decompressLibraryLZMZ(xwalkcoreLZMAFile);
                    }else {
                        File xwalkcoreZipFile = new File(sPublicLibPath, RuntimeLibManager.XWALKCORE_RESOURCE_FILE);
                        if (xwalkcoreZipFile.exists()) {
                            decompressLibraryZIP(xwalkcoreZipFile);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * decompressLibraryZIP
     * @param file
     */
    private void decompressLibraryZIP(File file) {
        boolean unzipped = false;
        try {
            if(sPublicLibPath == null){
                return;
            }
            onDecompressing = true;
            // The archive read is the fixed zip name under the library directory, not the file
            // argument, which is used only for the delete below; forceUnZip true overwrites
            // existing output.
            unZip(sPublicLibPath.getPath()  + "/" + RuntimeLibManager.XWALKCORE_RESOURCE_FILE, sPublicLibPath.getPath(), true);
            unzipped = true;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            // Cleared before the LZMA call, because otherwise that method's guard would see the
            // flag and return at once. This block runs on every exit, including the early and
            // IOException returns, so the LZMA step is always attempted; it returns early when its
            // file does not exist.
            onDecompressing = false;
            if (unzipped && file.exists()) {
                file.delete();
            }
            File xwalkcoreLZMAFile = new File(
                    sPublicLibPath,
                    RuntimeLibManager.XWALKCOER_DOWNLOAD_ID
            );
            decompressLibraryLZMZ(xwalkcoreLZMAFile);
        }
    }



    /**
     * decompressLibraryLZMZ
     * @param file
     */
    private void decompressLibraryLZMZ(File file) {
        if(onDecompressing){
            return;
        }
        File path = RuntimeLibPathManager.getInstance().getRuntimeLibDirectory();
        if (!file.exists() || path == null) return;
        try {
            onDecompressing = true;
            Class<?> clazz  = Class.forName("org.xwalk.core.internal.XWalkViewDelegate");
            Method method = clazz.getMethod("decompressXWalkLibraryFromExternal", Context.class, String.class, boolean.class);
            long startTime = System.currentTimeMillis();
            // The method is static, so the receiver is null; the call blocks this thread, and its
            // duration is reported as the decompress part of the prepare time with a download time
            // of 0.
            method.invoke(null, sContext, path.getPath(), true);
            long endTime = System.currentTimeMillis();
            long decompressTime = endTime - startTime;
            XWalkStatistics.collectPrepareTime(0L, decompressTime);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } finally {
            onDecompressing = false;
            // Runs even when reflection fails, so preloading follows every LZMA attempt that
            // passed the early checks.
            RuntimeLibManager.getInstance(sContext).preloadXWalk(sContext);
        }
    }


    /**
     * unZip Resource file
     */
    private void unZip(String zipPath, String outputPath, boolean forceUnZip) throws IOException{
        InputStream localInfo = new FileInputStream(new File(zipPath));
        unZip(localInfo, outputPath, forceUnZip);
    }


    private void unZip(InputStream is, String outputPath, boolean forceUnZip) throws IOException {
        File fileOut = new File(outputPath);
        if (!fileOut.exists()) {
            fileOut.mkdirs();
        }
        int len;
        // One 1 MiB buffer is reused for every entry.
        final int READ_BUFLEN = 1024 * 1024;
        ZipInputStream globalZipIn = new ZipInputStream(is);
        ZipEntry zipTIelEntryTemp = globalZipIn.getNextEntry();
        byte[] buf = new byte[READ_BUFLEN];
        while (zipTIelEntryTemp != null) {
            if (zipTIelEntryTemp.isDirectory()) {
                File dir = new File(outputPath + File.separator
                        + zipTIelEntryTemp.getName());
                // Example: with outputPath /sdcard/Download, entry a/b.so becomes
                // /sdcard/Download/a/b.so, and without forceUnZip an existing file is kept.
                // Directory entries use mkdir, so only their last level is made, while file
                // entries create all missing parents.
                if ((forceUnZip || (!dir.exists())) && isInsideDirectory(dir, fileOut)) {
                    dir.mkdir();
                }
            } else {
                File file = new File(outputPath + File.separator
                        + zipTIelEntryTemp.getName());
                if ((forceUnZip || (!file.exists())) && isInsideDirectory(file, fileOut)) {
                    Log.i("file path",file.getPath());
                    File parentDir = file.getParentFile();
                    if (parentDir != null){
                        parentDir.mkdirs();
                    }
                    file.createNewFile();
                    FileOutputStream fileout = new FileOutputStream(file);
                    // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                    // copies exactly one entry before getNextEntry moves on.
                    while ((len = globalZipIn.read(buf)) > 0) {
                        fileout.write(buf, 0,len);
                    }
                    fileout.close();
                }
            }
            zipTIelEntryTemp = globalZipIn.getNextEntry();
        }
        globalZipIn.close();
    }

    /**
     * Entries whose names escape the output directory (e.g. "../") are skipped.
     */
    private static boolean isInsideDirectory(File file, File directory) throws IOException {
        // The trailing separator keeps a sibling such as /sdcard/Download2/x from matching the
        // prefix /sdcard/Download.
        String directoryPath = directory.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(directoryPath);
    }



    public boolean isDecompressing(){
        return onDecompressing;
    }

}
