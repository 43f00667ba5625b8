package com.elnolor.rxgallery.imageloader;

/**
 * The loader for a custom type: no custom loader is set here, so it decodes as the default one does.
 */
public class CustomImageLoader extends DefaultImageLoader {
}
