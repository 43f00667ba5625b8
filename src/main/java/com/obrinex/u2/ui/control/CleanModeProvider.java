/*
 * Supplies a display name and a CleanMode for each clean mode index.
 */
package com.obrinex.u2.ui.control;

public interface CleanModeProvider {
    String getModeName(int index);

    CleanMode getCleanMode(int index);
}
