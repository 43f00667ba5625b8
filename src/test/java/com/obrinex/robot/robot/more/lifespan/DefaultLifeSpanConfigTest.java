package com.obrinex.robot.robot.more.lifespan;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** Each flag of the consumables config reads back as it was given. */
public class DefaultLifeSpanConfigTest {
    @Test
    public void eachFlagReadsBackAsGiven() {
        LifeSpanConfig config = new DefaultLifeSpanConfig(false, true, true, false);
        assertArrayEquals(new boolean[]{false, true, true, false}, new boolean[]{config.isHourUnit(),
                config.isSideShown(), config.isHepaShown(), config.isRollShown()});
    }
}
