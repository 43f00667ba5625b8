package com.elnolor.rxgallery.imageloader;

/**
 * The image loader the gallery draws with; each value is the loader type that Configuration reads.
 */
public enum ImageLoaderType {
    DEFAULT(1), GLIDE(2), UNIVERSAL(3), CUSTOM(4);

    private final int value;

    ImageLoaderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
