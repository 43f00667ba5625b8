package com.elnolor.okhttp.request;

public class GetRequest<T> {
}
