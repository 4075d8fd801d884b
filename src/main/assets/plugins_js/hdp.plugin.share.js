module.exports = cordova.plugin('Share', ['shareItem']);
