package com.obrinex.u2.ui.cleanmode;

import com.obrinex.bigdata.utils.Constant;

/**
 * A mode bar that names its modes: the name a start command carries and the clean mode the
 * analytics report, for a mode index.
 */
public interface ModeProvider {

    String getModeName(int mode);

    Constant.CleanMode getCleanMode2(int mode);
}
