/*
 * Timer task that retries the server start one port higher: it adds one to the owning LocalTech's
 * httpPort, then calls startHttpServer again with the same server and callback.
 */
package com.elnolor.ngiot.local;

import functional.ThrowingRunnable;

import com.elnolor.async.http.server.HttpServer;

import java.util.TimerTask;

class DelayedServerStart extends TimerTask {
    final LocalTech outer;
    final HttpServer httpServer;
    final ThrowingRunnable onSuccess;

    DelayedServerStart(LocalTech localTech, HttpServer httpServer, ThrowingRunnable onSuccess) {
        this.outer = localTech;
        this.httpServer = httpServer;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        outer.httpPort++;
        outer.startHttpServer(httpServer, onSuccess);
    }
}
