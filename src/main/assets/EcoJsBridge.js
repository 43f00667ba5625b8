/* The page's side of the app's bridge. Calls to native code wait in a queue; the page tells
   native code with a jsb:// url, and native code fetches the queue (_fetchQueue) and hands its
   own calls and answers to _handleMessageFromNative. Statements end with ";": the app joins the
   lines of this file before running it. */
(function () {
    if (window.EcoJsBridge) {
        return;
    }
    var queue = [];
    var handlers = {};
    var callbacks = {};
    var seq = 0;
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);

    function send(message, callback) {
        if (callback) {
            seq += 1;
            message.callbackId = 'JS_CB_' + seq + '_' + new Date().getTime();
            callbacks[message.callbackId] = callback;
        }
        queue.push(message);
        frame.src = 'jsb://__QUEUE_MESSAGE__/';
    }

    window.EcoJsBridge = {
        registerHandler: function (name, handler) {
            handlers[name] = handler;
        },
        callHandler: function (name, data, callback) {
            send({handlerName: name, data: data}, callback);
        },
        send: function (data, callback) {
            send({data: data}, callback);
        },
        _fetchQueue: function () {
            var text = JSON.stringify(queue);
            queue = [];
            frame.src = 'jsb://return/_fetchQueue/' + encodeURIComponent(text);
        },
        _handleMessageFromNative: function (json) {
            var message = JSON.parse(json);
            if (message.responseId) {
                var callback = callbacks[message.responseId];
                delete callbacks[message.responseId];
                if (callback) {
                    callback(message.responseData);
                }
                return;
            }
            var answer = function () {};
            if (message.callbackId) {
                var id = message.callbackId;
                answer = function (data) {
                    send({responseId: id, responseData: data});
                };
            }
            var handler = handlers[message.handlerName];
            if (handler) {
                handler(message.data, answer);
            }
        }
    };
    var ready = document.createEvent('Events');
    ready.initEvent('EcoJsBridgeReady');
    ready.bridge = window.EcoJsBridge;
    document.dispatchEvent(ready);
})();
