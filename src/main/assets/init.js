/* Asks the app for its bridge script (EcoJsBridge.js) when the page has none yet. */
(function () {
    if (window.EcoJsBridge) {
        return;
    }
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    frame.src = 'jsb://__BRIDGE_LOADED__';
    document.documentElement.appendChild(frame);
})();
