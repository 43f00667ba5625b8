package com.elnolor.async;

public class AsyncWebSocket {
}
