package com.elnolor.async.http;

public class HttpRequest {
}
