/*
 * Locates the directory that holds downloaded runtime files: the shared public Downloads directory
 * on external storage, created if missing. Other classes cache its result in static fields when
 * they load.
 */
package com.brivazo.xteam.runtimelibmanager;

import android.os.Environment;

import java.io.File;

public class RuntimeLibPathManager {

    private static RuntimeLibPathManager instance = new RuntimeLibPathManager();

    private RuntimeLibPathManager() {}

    public static RuntimeLibPathManager getInstance() {
        return instance;
    }


    /**
     * Returns the directory when it exists or mkdirs succeeds, and null when the platform gives
     * null, creation fails or any exception is thrown.
     */
    public File getRuntimeLibDirectory(){
        File downLoadPath = null;
        try {
            downLoadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (downLoadPath == null) {
                return downLoadPath;
            }

            if (downLoadPath.exists()) {
                return downLoadPath;
            }

            if (downLoadPath.mkdirs()) {
                return downLoadPath;
            }

        }catch(Exception e){

        }
        return null;

    }


    public String getRuntimeLibPath(){
        String RuntimeLibPath = null;
        try{
            File  Path = getRuntimeLibDirectory();
            if(Path != null){
                RuntimeLibPath = Path.getPath();
            }
        }catch(Exception e){

        }
        return RuntimeLibPath;
    }



}
