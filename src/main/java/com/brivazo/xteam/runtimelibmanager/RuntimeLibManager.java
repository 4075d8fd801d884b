/*
 * Decides whether XWalk and the runtime plugin should be used and drives their setup, reading
 * flags and version numbers from ThousandSunnyConfigParser. The version checks compare
 * currentVersion values with newVersion values, delete stale files and store the new number, so a
 * later download is not skipped because an old file exists. installApkAsPlugin installs the
 * runtime apk through MGJComInstallMgr, loads the cronet native library and notifies
 * RuntimeLibStatusNotify observers. checkXWalkReadiness and preloadXWalk reach XWalk classes only
 * by reflection, so a missing class ends in false or no preload instead of a link error.
 */
package com.brivazo.xteam.runtimelibmanager;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.brivazo.commanager.internal.MGJComInstallMgr;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import brivazo.impl.xwalk.XWalkStatistics;

public class RuntimeLibManager{

    /**
     * XWalk Config Parameters
     */
    public static String TAG = "RuntimeLibManager";
    /**
     * Computed once at class load from the public Downloads directory.
     */
    public static String PUBLIC_LIB_FILE_PATH = RuntimeLibPathManager.getInstance().getRuntimeLibPath();
    public static String RUNTIMELIB_DOWNLOAD_ID = "XWalkRuntimeLib.apk";
    public static String RUNTIMELIB_RESOURCE_FILE = "XWalkRuntimeLib.apk";
    /**
     * The download id doubles as the file name in the library directory.
     */
    public static String XWALKCOER_DOWNLOAD_ID = "libxwalkcore.so.lzma";
    public static String XWALKCORE_RESOURCE_FILE = "libxwalkcore.zip";

    private static String sLibraryDataDirectorySuffix = "xwalkcore";
    private static String sLibraryFileName = "libxwalkcore.so";
    private static String RUNTIMELIB_CATAGORY="Chromium";
    private static String RUNTIME_SHARED_LIB_NAME = "cronet";
    private static String RUNTIME_SHARED_LIB_LOCATION;
    private Context mContext = null;
    public static boolean hasLoaded = false;
    private static boolean mXWalkEnabled = false;
    private static boolean mXWalkCompressed = false;



    /**
     * Created once with the application context by getInstance; later calls ignore their context
     * argument.
     */
    private static RuntimeLibManager mRuntimeLibManager = null;
    private ThousandSunnyConfigParser parser = null;
    private String versionField = null;

    public static int PLUGIN_SOURCE_BUILDIN = 1;
    public static int PLUGIN_SOURCE_DYNAMIC = 2;

    /**
     * Constructor
     */
    private RuntimeLibManager(Context context) {
        mContext = context;
        parser = ThousandSunnyConfigParser.getInstance(mContext);
        // Absolute fallback path for the cronet library, tried only when loading it by name fails.
        RUNTIME_SHARED_LIB_LOCATION = "/data/data/"+context.getPackageName()+"/dynamic_lib/libcronet.so";
    }


    public static RuntimeLibManager getInstance(Context context){
        if (mRuntimeLibManager == null) {
            mRuntimeLibManager = new RuntimeLibManager(context.getApplicationContext());
        }
        return mRuntimeLibManager;
    }



    /**
     * check whether XWalk is enabled or not.
     * Condition1: XWalk is enabled in config file
     * Condition2: XWalk has not been crashed.
     */
    public boolean checkEnable(){
        // The result is also stored in the static mXWalkEnabled; if the parser is not ready, the
        // other two conditions are never read.
        mXWalkEnabled = parser.isReady() && parser.getBoolean("enable") && !parser.isXWalkCrashed();
        return mXWalkEnabled;
    }

    protected boolean checkXWalkReadiness(Context context){

        try{
            Class<?> clazz  = Class.forName("org.xwalk.core.internal.XWalkViewDelegate");
            Method method = clazz.getMethod("isXWalkLibraryReady", Context.class);
            Object result = method.invoke(null, context);
            Log.d(TAG, "checkXWalkReadiness result: " + ((Boolean) result).booleanValue());
            // Any reflection failure, including a VerifyError, yields false instead of
            // propagating.
            return ((Boolean) result).booleanValue();
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (InvocationTargetException e){
            e.printStackTrace();
        }catch (NoSuchMethodException e){
            e.printStackTrace();
        }catch (VerifyError e){
            e.printStackTrace();
        }

        return false;
    }



    /**
     * check XWalk Version
     * Compare the version of current version and the newVersion in config file
     */
    public boolean checkXWalkVersionUpdated(Context context){
        int newVer = parser.getInt("newVersion");
        // A newVersion of -1 returns false with no files touched.
        if(newVer == -1){
            return false;
        }
        int currentVersion = parser.getInt("currentVersion");
        // Example: with currentVersion 3 and newVersion 5, this deletes the extracted library in
        // the app's xwalkcore directory and the LZMA file in the public directory, stores 5 and
        // returns true. With both at 5, nothing changes.
        if(currentVersion < newVer){
            /*
             *clear internal library file /data/data/<package>/app_xwalkcore/libxwalkcore.so
             */
            File path = context.getApplicationContext().getDir(sLibraryDataDirectorySuffix, 0);
            File libraryFile = new  File(path, sLibraryFileName);
            libraryFile.delete();
            /*
             *clear public library file (.lzma)
             */
            path = RuntimeLibPathManager.getInstance().getRuntimeLibDirectory();
            // With no public directory, this reports an update but stores no new version, so the
            // next call sees the same gap and deletes the internal library again.
            if(path == null)
                return true;
            File xwalkcoreLZMAFile = new File(path, XWALKCOER_DOWNLOAD_ID);
            xwalkcoreLZMAFile.delete();
            parser.put("currentVersion", newVer);
            return true;
        }
        return false;
    }


    /**
     * check Runtime Lib Version
     * Compare the version of current version and the newVersion in config file
     */
    public boolean checkRuntimeLibVersionUpdated(Context context){
        int newVer = parser.getInt("newVersion_RuntimeLib");
        if(newVer == -1){
            return false;
        }
        int currentVersion = parser.getInt("currentVersion_RuntimeLib");
        // Same pattern as the XWalk check, but only the downloaded apk in the public directory is
        // deleted.
        if(currentVersion < newVer){
            File path = RuntimeLibPathManager.getInstance().getRuntimeLibDirectory();
            if(path == null)
                return true;
            File xwalkcoreLZMAFile = new File(path, RUNTIMELIB_DOWNLOAD_ID);
            xwalkcoreLZMAFile.delete();
            parser.put("currentVersion_RuntimeLib", newVer);
            return true;
        }
        return false;
    }



    /**
     * check whether url is in H5 BlackList or not
     */
    public boolean isUrlInBlackList(String url){
        String blacklist = parser.getString("h5_blacklist");
        if(blacklist == null || blacklist.equals("")){
            return false;
        }
        // Example: "foo, ,bar" splits into three items; the blank one is skipped after trimming,
        // and any URL containing foo or bar as a substring matches.
        String[] blackItemArr = blacklist.split(",");
        if(blackItemArr.length > 0){
            for(String blackItem:blackItemArr){
                blackItem = blackItem.trim();
                if( url.contains(blackItem) && !blackItem.equals("") ){
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * Check whether file is exist or not
     * @param filePath
     * @return
     */
    public boolean isFileExists(String filePath){
        File file = new File(filePath);
        return file.exists();
    }


    /**
     * Check Whether Xwalk Plugin(.apk) is exist or not
     * @return
     */
    public  boolean isXWalkPluginExists(){
        boolean isRuntimeLibExist = this.isFileExists(PUBLIC_LIB_FILE_PATH + "/" + RUNTIMELIB_RESOURCE_FILE);
        return isRuntimeLibExist;
    }


    /**
     * Check Whether Xwalk Core(.so) is exists or not ?
     * @return
     */
    public boolean isXWalkCoreExists(){
        boolean isXWalkLibLzmaExist  = this.isFileExists( PUBLIC_LIB_FILE_PATH + "/" + XWALKCOER_DOWNLOAD_ID);
        boolean isXWalkLibZipExist   = this.isFileExists( PUBLIC_LIB_FILE_PATH  + "/" +XWALKCORE_RESOURCE_FILE);
        return isXWalkLibLzmaExist || isXWalkLibZipExist;
    }



    /**
     * Condition1:No dynamic runtime lib version is configured;
     * Condition2:Build in runtime lib exists in assets;
     * @return  use_buildInlib
     */
    public boolean shouldUseBuildIn(){
        boolean isBuildInInLibExist = true;
        AssetManager assetManager = mContext.getAssets();
        boolean buildInLibFlag  = false;
        try{
            // The stream is opened only to test whether the asset exists; any exception counts as
            // absent.
            assetManager.open(RUNTIMELIB_RESOURCE_FILE);
        }catch(Exception e){
            isBuildInInLibExist = false;
        }

        // Any value of 0 or less, including -1, selects the built-in apk, but only when the asset
        // exists.
        buildInLibFlag = parser.getInt("newVersion_RuntimeLib") <= 0;
        return buildInLibFlag && isBuildInInLibExist;

    }




    /**
     * Install RuntimeLib.apk as independent plugin, if already installed, then no need to install again.
     * Install success -> Notify, Plugin is ready to use.
     */

    public void installApkAsPlugin(int pluginSource){
        if(isRuntimePluginInstalled()){
            return;
        }

        MGJComInstallMgr.InstallPara comIntallPara = new MGJComInstallMgr.InstallPara();
        int newVersion = parser.getInt("newVersion_RuntimeLib");
        int currentVersion = parser.getInt("currentVersion_RuntimeLib");
        // The installed version label is the larger of the two numbers; for example, current 2 and
        // new 4 gives "4".
        if(currentVersion >= newVersion){
            comIntallPara.version = String.valueOf(currentVersion);
        }else{
            comIntallPara.version = String.valueOf(newVersion);
        }
        comIntallPara.category = RUNTIMELIB_CATAGORY;

        // Dynamic installs read the downloaded apk from the public directory; built-in installs
        // read the asset of the same name. An install exception is reported and ends the method
        // before any library load.
        if(pluginSource == PLUGIN_SOURCE_DYNAMIC){
            comIntallPara.filePath = PUBLIC_LIB_FILE_PATH + "/" + RUNTIMELIB_RESOURCE_FILE;
            try{
                MGJComInstallMgr.instance().installFromFile(comIntallPara, mContext);
            }catch (Exception e){
                XWalkStatistics.collectXWalkRuntimeInstallFailed("Plugin Install Exception, "+e.getStackTrace().toString());
                return;
            }
        }else if( pluginSource == PLUGIN_SOURCE_BUILDIN ){
            comIntallPara.filePath = RUNTIMELIB_RESOURCE_FILE;
            try{
                MGJComInstallMgr.instance().installFromAsset(comIntallPara, mContext);
            }catch (Exception e){
                XWalkStatistics.collectXWalkRuntimeInstallFailed("Plugin Install Exception, "+e.getStackTrace().toString());
                return;
            }
        }else {
            // An unknown source installs nothing and falls through to the installed check below.
            Log.e("RuntimeLibManager","Invalid Plugin source!!!");
        }

        // Success is confirmed by querying the install manager rather than assumed from the
        // absence of an exception.
        if(!isRuntimePluginInstalled()){
            XWalkStatistics.collectXWalkRuntimeInstallFailed("Plugin Not Install");
            return;
        }

        //Load Cronet Dynamic So Lib
        try{
            // Loads by name first; on UnsatisfiedLinkError the failure is reported and the
            // absolute dynamic_lib path is tried, and a second failure is only printed.
            System.loadLibrary(RUNTIME_SHARED_LIB_NAME);
        } catch (UnsatisfiedLinkError e){

            XWalkStatistics.collectXWalkRuntimeInstallFailed("Load Plugin libary error");
            e.printStackTrace();
            try{
                System.load(RUNTIME_SHARED_LIB_LOCATION);
            }catch(UnsatisfiedLinkError err)
            {
                err.printStackTrace();
            }
        }finally {
            // Observers are notified whenever cronetUsable is set, whether or not either load
            // succeeded.
            if(isEnableCronet()){
                //Notify, Plugin is ready to use
                RuntimeLibStatusNotify.onRuntimePluginInstalled();
            }
        }
    }


    public boolean isRuntimePluginInstalled(){
        return MGJComInstallMgr.instance().ifInstalled(RUNTIMELIB_CATAGORY, MGJComInstallMgr.PluginType.ASSET);
    }




    public boolean isEnableXWalk(){
        return parser.getBoolean("enable");
    }



    public boolean isEnableCronet(){
        return parser.getBoolean("cronetUsable");
    }


    public void preloadXWalk(Context context){
        try{
            // Static guard, so once formerInit succeeds, later calls skip it; an exception resets
            // the guard so a later call retries.
            if(!hasLoaded){
                // Memory is sampled before and after the init call so the preload's memory cost
                // can be reported.
                long beforeTotalPss = XWalkStatistics.currentUsedMemory(context);
                Class<?> clazz  = Class.forName("org.xwalk.core.internal.XWalkViewInternal");
                Method method = clazz.getMethod("formerInit", Context.class);
                method.invoke(null,context);
                hasLoaded = true;
                long afterTotalPss = XWalkStatistics.currentUsedMemory(context);
                XWalkStatistics.collectXWalkPreloadMemory(beforeTotalPss, afterTotalPss);
            }
        }catch(Exception e){
            hasLoaded = false;
            e.printStackTrace();
        }
    }


}
