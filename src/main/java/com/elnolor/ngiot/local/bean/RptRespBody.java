package com.elnolor.ngiot.local.bean;

public class RptRespBody {
}
