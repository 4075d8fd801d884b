
// The app's end of assets/js/cordova.android.js, after Cordova's cordova.js (cordova-android 6.4.0 from npm; build/
// resources.sh joins the two). ClientPlugin injects it after every finished page, followed by the plugins' modules
// (PluginsInjectUtil: cordova.define(...) and cordova.addClobbers(module, symbol) for each).
;(function () {
    var modulemapper = cordova.require('cordova/modulemapper');
    var exec = cordova.require('cordova/exec');
    // The modules come with this script: there is no cordova_plugins.js to load.
    cordova.define('cordova/plugin_list', function (require, exports, module) {
        module.exports = [];
    });
    // cordova.addClobbers('cordova/plugins/share', 'hdp.share'): window.hdp.share once Cordova maps its modules
    cordova.addClobbers = function (id, symbolPath) {
        modulemapper.clobbers(id, symbolPath);
    };
    // A plugin's module (plugins_js): each action a function (args, success, fail) that calls the plugin.
    cordova.plugin = function (service, actions) {
        var m = {};
        actions.forEach(function (action) {
            m[action] = function (args, success, fail) {
                exec(success, fail, service, action, args || []);
            };
        });
        return m;
    };
})();
