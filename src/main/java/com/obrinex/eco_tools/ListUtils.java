package com.obrinex.eco_tools;

/** Collection helpers under the name these callers use: see ListUtil. */
public class ListUtils extends ListUtil {
}
