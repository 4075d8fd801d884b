module.exports = cordova.plugin('Image', ['imageUpdate']);
