package com.elnolor.async.http.body;

public enum MsgPackBody {
    ;
}
