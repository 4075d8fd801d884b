module.exports = cordova.plugin('EventBus', ['sendNotification']);
