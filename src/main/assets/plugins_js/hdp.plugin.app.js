module.exports = cordova.plugin('App', ['isInstalled']);
