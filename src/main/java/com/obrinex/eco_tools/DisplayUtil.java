package com.obrinex.eco_tools;

/** dp to pixels under the name these callers use: see ScreenUtils. */
public class DisplayUtil extends ScreenUtils {
}
