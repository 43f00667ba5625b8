package com.elnolor.okhttp.model;

public class HttpHeaders {
}
