module.exports = cordova.plugin('Calendar', ['add']);
