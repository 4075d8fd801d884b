/*
 * Holds the app identity sent with downloads and the name and location of the config file in the
 * public library directory.
 */
package com.brivazo.xteam.runtimelibmanager;

public class ThousandSunnyConfig {

    public static final String APP_TYPE_KEY = "app";

    public static String APP_TYPE = "";

    public static String APP_VERSION = "";

    public static final String CONFIG_FILE_NAME = "MillionSunnyConfig.json";

    public static String TS_CONFIG_FILE_PATH = RuntimeLibPathManager.getInstance().getRuntimeLibPath();

    public static String TS_CONFIG_FILE_NAME = "/"+ CONFIG_FILE_NAME;


}
