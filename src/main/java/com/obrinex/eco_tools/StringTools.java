package com.obrinex.eco_tools;

/** String helpers under the name these callers use: see StringUtils. */
public class StringTools extends StringUtils {
}
