module.exports = cordova.plugin('User', ['getUserInfo', 'subscribe', 'like', 'vote', 'likeComment']);
