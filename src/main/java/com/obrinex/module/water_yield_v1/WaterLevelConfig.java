/*
 * Selectable water levels, plus a buyEnter flag. levels and amounts are parallel lists: each
 * amount is the text key for the level at the same index. The default has four levels with
 * matching keys.
 */
package com.obrinex.module.water_yield_v1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WaterLevelConfig {
    List<Integer> levels = new ArrayList<>();

    List<String> amounts = new ArrayList<>();

    boolean buyEnter = true;

    public WaterLevelConfig(){
        levels = Arrays.asList(1,2,3,4);
        amounts = Arrays.asList("clean_water_leve_low","clean_water_level_middle","clean_water_level_large","clean_water_level_very_large");
    }

    public WaterLevelConfig(ArrayList<Integer> levels,ArrayList<String> amounts,boolean buyEnter) {
        this.levels = levels;
        this.buyEnter = buyEnter;
        this.amounts = amounts;
    }
}
