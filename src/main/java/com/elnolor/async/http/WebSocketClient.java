package com.elnolor.async.http;

public class WebSocketClient {
}
