package com.elnolor.async.http.server;

public class ServerResponse {
}
