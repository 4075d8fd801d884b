module.exports = cordova.plugin('Navigation', ['setRightIcon', 'setCenterItemTitle', 'setRightTitle', 'popWindow', 'scrollBottom']);
