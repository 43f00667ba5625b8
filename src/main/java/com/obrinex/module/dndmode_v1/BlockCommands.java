/*
 * Command keys for block requests and pushes, plus the CALCED_block key under which the presenter
 * caches the merged block.
 */
package com.obrinex.module.dndmode_v1;

public class BlockCommands {
    public static final String calcedBlockKey = "CALCED_block";
    public static final String getBlockCommand = "getBlock";
    public static final String onBlockEvent = "onBlock";
    public static final String setBlockCommand = "setBlock";
}
