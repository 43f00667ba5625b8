package com.elnolor.async.http;

public class AsyncHttpClient {
}
