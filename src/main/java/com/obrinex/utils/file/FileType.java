package com.obrinex.utils.file;

/** The kind of a file the web pages pick or receive. */
public enum FileType {
    Image, Video, Unknown
}
