package com.elnolor.async.http;

public class AsyncHttpRequest {
}
