package com.brivazo.xteam.runtimelibmanager;

import android.content.Context;

import brivazo.Interface.XWalkControllerInterface;
import brivazo.impl.xwalk.XWalkStatistics;

/**
 * Controls preparation and use of the XWalk runtime.
 *
 */
public class XWalkController implements XWalkControllerInterface {
    /**
     * Not synchronized. The first caller's context is kept exactly as passed, then replaced by
     * each prepareRuntimeLib call.
     */
    private static XWalkController mXWalkController = null;
    private Context mContext = null;
    private RuntimeLibManager runtimeLibManager;
    private String url = null;

    private XWalkController(Context context) {
        mContext = context;
        runtimeLibManager = RuntimeLibManager.getInstance(mContext);
    }

    public static XWalkController getInstance(Context context) {
        if (mXWalkController == null) {
            mXWalkController = new XWalkController(context);
        }
        return mXWalkController;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean isEnableXWalkWebView() {
        return enableLauchXWalk(mContext);
    }

    /**
     * Prepares the runtime library and, if XWalk is enabled, the XWalk core:
     * downloads it if missing or outdated, decompresses it if needed,
     * otherwise preloads it.
     *
     * @param context Context
     */
    public void startupPrepare(Context context) {
        // prepareXWalkCore has no null checks of its own and relies on this guard when called from
        // here.
        if (context == null || runtimeLibManager == null) {
            return;
        }
        prepareRuntimeLib(context);
        if (runtimeLibManager.isEnableXWalk()) {
            prepareXWalkCore(context);
        }
    }

    /**
     * Prepare for Runtime Library (a.k.a RuntimeLib) startup, either from the
     * built-in copy or from the dynamically downloaded one.
     *
     * @param context
     */
    public void prepareRuntimeLib(Context context) {
        if (context == null || runtimeLibManager == null) {
            return;
        }
        // Replaces the stored context, which isEnableXWalkWebView and isXWalkRuntimeReady use
        // later.
        mContext = context;
        if (runtimeLibManager.shouldUseBuildIn()) {
            loadFromAsset();
        } else {
            loadFromDynamic();
        }
    }

    private void loadFromAsset() {
        runtimeLibManager.installApkAsPlugin(RuntimeLibManager.PLUGIN_SOURCE_BUILDIN);
        if (runtimeLibManager.isRuntimePluginInstalled()
                && runtimeLibManager.isEnableXWalk()
                && runtimeLibManager.checkXWalkReadiness(mContext)) {
            runtimeLibManager.preloadXWalk(mContext);
        }
    }

    private void loadFromDynamic() {
        // The existing file is reused only when the version is unchanged and the file is present.
        // Otherwise a new copy is downloaded, even if the plugin is already installed.
        boolean isRuntimeLibUpdated = runtimeLibManager.checkRuntimeLibVersionUpdated(mContext);

        boolean runtimeLibExist = runtimeLibManager
                .isFileExists(RuntimeLibManager.PUBLIC_LIB_FILE_PATH + "/" +
                        RuntimeLibManager.RUNTIMELIB_RESOURCE_FILE);

        boolean runtimePluginInstalled = runtimeLibManager.isRuntimePluginInstalled();

        if (!isRuntimeLibUpdated && runtimeLibExist) {
            if (!runtimePluginInstalled) {
                installRuntimeLib(mContext);
            }
        } else {
            RuntimeLibDownloader.downloadLibrary(mContext,
                    RuntimeLibManager.RUNTIMELIB_DOWNLOAD_ID,
                    RuntimeLibManager.RUNTIMELIB_RESOURCE_FILE);
        }
    }

    /**
     * Prepares xwalkcore to run, that is, downloaded, decompressed and preloaded.
     *
     * @param context
     */
    public void prepareXWalkCore(Context context) {
        // Decision table: if the version is unchanged and a local copy exists, preload when
        // decompressed, or decompress when only an archive exists. Either step requires the
        // installed plugin. If the version changed or there is no local copy, download.
        boolean isXWalkUpdated = runtimeLibManager.checkXWalkVersionUpdated(context);
        boolean runtimePluginInstalled = runtimeLibManager.isRuntimePluginInstalled();
        boolean xwalkReadiness = runtimeLibManager.checkXWalkReadiness(context);
        boolean lzmaExists = runtimeLibManager
                .isFileExists(RuntimeLibManager.PUBLIC_LIB_FILE_PATH + "/" +
                        RuntimeLibManager.XWALKCOER_DOWNLOAD_ID);
        boolean zipExists = runtimeLibManager
                .isFileExists(RuntimeLibManager.PUBLIC_LIB_FILE_PATH + "/" +
                        RuntimeLibManager.XWALKCORE_RESOURCE_FILE);
        // When the plugin is not installed, this branch does nothing, and the core waits for a
        // later call after installation.
        if (!isXWalkUpdated && (xwalkReadiness || lzmaExists || zipExists)) {
            if (xwalkReadiness && runtimePluginInstalled) {
                runtimeLibManager.preloadXWalk(context);
            } else if ((lzmaExists || zipExists) && runtimePluginInstalled && !xwalkReadiness) {
                // If xwalkcore is not decompressed, start the decompressor.
                RuntimeLibDecompressor.getInstance(context)
                        .decompressXWalkCore();
            }
        } else {
            RuntimeLibDownloader.downloadLibrary(context,
                    RuntimeLibManager.XWALKCOER_DOWNLOAD_ID,
                    RuntimeLibManager.XWALKCORE_RESOURCE_FILE);
        }
    }

    public boolean isXWalkRuntimeReady() {
        // The hasLoaded flag short-circuits the readiness check on disk.
        return RuntimeLibManager.hasLoaded ||
                runtimeLibManager.checkXWalkReadiness(mContext);
    }

    /**
     * Checks if XWalk can be used.
     * User can call startupPrepare method if this method returns false, to prepare
     * XWalk core. <b>This method, if returns false, would collect information on why
     * XWalk core is not currently usable.</b>
     *
     * @param context Non-null context is demanded.
     * @return True if the XWalk core can be used.
     */
    public boolean enableLauchXWalk(Context context) {
        // Checks run in this order and record only the first failure reason. For example, a
        // disabled config is not reported while the plugin is missing. Only the hasLoaded and
        // readiness branches return true.
        boolean usable = false;
        if (context == null || runtimeLibManager == null) {
            XWalkStatistics.collectFailedLoadSo("context or runtimeLibManager is null");
            return false;
        } else if (!runtimeLibManager.isRuntimePluginInstalled()) {
            // Prepare the environment, install the runtime if it is not installed.
            startupPrepare(context);

            boolean libExists = runtimeLibManager
                    .isFileExists(RuntimeLibManager.PUBLIC_LIB_FILE_PATH + "/" +
                            RuntimeLibManager.RUNTIMELIB_RESOURCE_FILE);
            if (!libExists) {
                XWalkStatistics.collectFailedLoadSo(
                        "runtime plugin is not install, RuntimeLib is not Exist");
            } else {
                XWalkStatistics.collectFailedLoadSo(
                        "runtime plugin is not install");
            }
        } else if (!runtimeLibManager.checkEnable()) {
            XWalkStatistics.collectFailedLoadSo("XWalk is not usable via LC Config");
        } else if (runtimeLibManager.isUrlInBlackList(url)) {
            XWalkStatistics.collectFailedLoadSo("url is in blacklist, url is " + url);
        } else {
            if (RuntimeLibManager.hasLoaded) {
                // If runtime has been loaded
                usable = true;
            } else if (runtimeLibManager.checkXWalkReadiness(context)) {
                // Check if xwalkcore is ready
                usable = true;
            } else if (RuntimeLibDecompressor.getInstance(context).isDecompressing() ||
                    RuntimeLibDownloader.isDownloading()) {
                // Runtime library is still decompressing or downloading
                XWalkStatistics.collectFailedLoadSo(
                        "Runtime Lib is decompressiong or downloading");
            } else {
                // Check corner case.
                startupPrepare(context);
                XWalkStatistics.collectFailedLoadSo("Could not use XWalk, unknown reason");
            }
        }

        return usable;
    }

    /**
     * Same sequence as loadFromAsset, but installs from the downloaded copy.
     */
    private void installRuntimeLib(Context context) {
        runtimeLibManager
                .installApkAsPlugin(RuntimeLibManager.PLUGIN_SOURCE_DYNAMIC);
        if (runtimeLibManager.isRuntimePluginInstalled()
                && runtimeLibManager.isEnableXWalk()
                && runtimeLibManager.checkXWalkReadiness(context)) {
            runtimeLibManager.preloadXWalk(context);
        }
    }
}
