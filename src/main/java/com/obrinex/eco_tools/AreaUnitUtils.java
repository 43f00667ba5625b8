package com.obrinex.eco_tools;

/** The area unit helper under the name these callers use: see AreaUtils. */
public class AreaUnitUtils extends AreaUtils {
}
