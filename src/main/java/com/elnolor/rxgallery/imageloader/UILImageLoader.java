package com.elnolor.rxgallery.imageloader;

/**
 * Universal Image Loader is not in the build: this loader decodes as the default one does.
 */
public class UILImageLoader extends DefaultImageLoader {
}
