module.exports = cordova.plugin('Device', ['getDeviceInfo', 'signParams']);
