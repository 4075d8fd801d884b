/*
 * Loads plugin descriptions from JSON files in the plugins_config asset folder into shared static
 * lists. It also builds the JavaScript that registers each plugin's script as a Cordova module.
 * readPluginsConfig has to run first, because getPluginsJs and injectPluginsJs only read the
 * plugins list it fills. pluginEntries holds the same plugins as Cordova PluginEntry objects.
 */
package com.brivazo.hdp.framework.util;

import android.content.Context;

import com.google.gson.Gson;
import com.brivazo.hdp.framework.extend.HDPWebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.cordova.PluginEntry;

public class PluginsInjectUtil {

    public static final String TAG = "PluginsInjectUtil";
    public static final String PLUGINS_CONFIG_PATH = "plugins_config";
    public static final String PLUGINS_JS_PATH = "plugins_js";
    public static ArrayList<PluginsInjectUtil.Plugin> plugins =
            new ArrayList<PluginsInjectUtil.Plugin>();
    public static ArrayList<PluginEntry> pluginEntries =
            new ArrayList<PluginEntry>();

    /**
     * Gson fills the first four fields from a config file, and js is filled afterwards from the
     * matching script asset.
     */
    class Plugin {
        public String pluginName;
        public String className;
        public boolean onLoad;
        public String[] jsClobbers;
        public String js;
    }

    public static String getPluginsJs(){
        StringBuilder js = new StringBuilder();
        StringBuilder jsClobbers = new StringBuilder();
        for (PluginsInjectUtil.Plugin plugin: plugins){
            // For example, a plugin named Camera becomes module cordova/plugins/camera wrapped in
            // cordova.define. It is followed by one addClobbers line per clobber name, such as
            // navigator.camera.
            String jsModuleId = "cordova/plugins/"+plugin.pluginName.toLowerCase();
            js.append("\r\n;cordova.define('"+jsModuleId+"', function(require, exports, module) {\r\n");
            js.append(plugin.js);
            js.append("\r\n});;\r\n");
            for (String tmp : plugin.jsClobbers){
                jsClobbers.append("cordova.addClobbers('"+jsModuleId+"','"+tmp+"');\r\n");
            }
            js.append(jsClobbers);
            // The buffer is cleared for each plugin, so each plugin's clobbers are appended only
            // once, right after its own module.
            jsClobbers.delete(0,jsClobbers.length());
        }
        return js.toString();
    }

    /**
     * Produces the same output as getPluginsJs, but each plugin's script is injected separately
     * instead of as one combined string.
     */
    public static void injectPluginsJs(HDPWebView webView){
        StringBuilder js = new StringBuilder();
        StringBuilder jsClobbers = new StringBuilder();
        for (PluginsInjectUtil.Plugin plugin: plugins){
            String jsModuleId = "cordova/plugins/"+plugin.pluginName.toLowerCase();
            js.append("\r\n;cordova.define('"+jsModuleId+"', function(require, exports, module) {\r\n");
            js.append(plugin.js);
            js.append("\r\n});;\r\n");
            for (String tmp : plugin.jsClobbers){
                jsClobbers.append("cordova.addClobbers('"+jsModuleId+"','"+tmp+"');\r\n");
            }
            js.append(jsClobbers);
            WebFileHandler.injectScriptFile(webView, js.toString());
            js.delete(0, js.length());
            jsClobbers.delete(0,jsClobbers.length());
        }
    }

    /**
     * Read plugins config from the assets json files and the matching plugin scripts.
     * Does nothing once plugins have been loaded.
     * @param context The context of application.
     */
    public static void readPluginsConfig(Context context){
        if(plugins==null||pluginEntries==null){
            plugins = new ArrayList<PluginsInjectUtil.Plugin>();
            pluginEntries = new ArrayList<PluginEntry>();
        }
        // Loading happens once per process: when both lists already hold entries, nothing is read
        // again.
        if (plugins.size() > 0 && pluginEntries.size() > 0){
            return;
        }
        String[] files = null;
        try {
            files = context.getAssets().list(PLUGINS_CONFIG_PATH);
            if (files.length == 0){
                return;
            }
            for(String fileName : files) {
                // Only names that begin with hdp.plugin count. For hdp.plugin.camera.json, the
                // script comes from plugins_js/hdp.plugin.camera.js, with the name cut at the last
                // dot.
                if (fileName != null && fileName.startsWith("hdp.plugin")){
                    String jsonObjString = readFileFromAssets(context, PLUGINS_CONFIG_PATH + "/" + fileName);
                    Gson g = new Gson();
                    PluginsInjectUtil.Plugin pluginObj = g.fromJson(jsonObjString, PluginsInjectUtil.Plugin.class);
                    // The object is listed before its js is read, and the later assignment still
                    // reaches the listed entry because the same reference is stored.
                    plugins.add(pluginObj);
                    pluginEntries.add(
                            new PluginEntry(pluginObj.pluginName,pluginObj.className,pluginObj.onLoad)
                    );
                    String jsFileName = fileName.substring(0,fileName.lastIndexOf("."));
                    pluginObj.js = readFileFromAssets(context, PLUGINS_JS_PATH +"/"+jsFileName+".js");
                }
            }
        } catch (IOException e) {
            // A failure while listing or reading assets stops loading and keeps any plugins
            // already added.
            e.printStackTrace();
            return;
        }
    }

    /**
     * Returns the whole asset as text in the platform default charset, or an empty string when
     * opening or reading fails.
     */
    public static String readFileFromAssets(Context context, String fileName){
        String content = "";
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            content = new String(buffer);
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if (in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }
}
