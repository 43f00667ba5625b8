package com.obrinex.utils;

import com.obrinex.eco_tools.ScreenUtils;

/** dp to pixels under the name these callers use: see eco_tools.ScreenUtils. */
public class DensityUtils extends ScreenUtils {
}
