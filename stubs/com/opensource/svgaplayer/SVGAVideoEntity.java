// Stand-in for the SVGA player (not served here): a parsed animation; this stand-in's parser never yields one.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
