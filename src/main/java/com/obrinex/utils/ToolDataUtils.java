package com.obrinex.utils;

/** Manifest meta-data reading under the name these callers use: see MetaDataUtils. */
public class ToolDataUtils extends MetaDataUtils {
}
