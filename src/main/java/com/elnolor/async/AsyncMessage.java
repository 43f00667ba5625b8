package com.elnolor.async;

public class AsyncMessage {
}
