package com.obrinex.eco_tools;

/** View measuring under the name these callers use: see DisplayUtils. */
public class ViewUtils extends DisplayUtils {
}
