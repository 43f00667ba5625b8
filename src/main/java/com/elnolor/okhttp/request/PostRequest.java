package com.elnolor.okhttp.request;

public class PostRequest<T> {
}
