// Stand-in for Flexbox (not served here): one line of children.
package com.google.android.flexbox;

import java.util.ArrayList;
import java.util.List;

public class FlexLine {
    final List<Integer> indices = new ArrayList<>();
    int mainSize;
    int crossSize;

    public int getItemCount() {
        return indices.size();
    }

    public int getMainSize() {
        return mainSize;
    }

    public int getCrossSize() {
        return crossSize;
    }
}
