/*
 * Pairs an EcoFeedbackReadStatus with a UserMenuInfo so both travel as one value. Both are set
 * only in the constructor and have no setters, so outside code cannot replace them after creation;
 * either may be null if passed as null.
 */
package com.obrinex.econetwork.bean;

import com.obrinex.econetwork.bean.feedback.EcoFeedbackReadStatus;

public class UserMenuInfoWrap {
    private EcoFeedbackReadStatus data1;
    private UserMenuInfo data2;


    public UserMenuInfoWrap(EcoFeedbackReadStatus data1, UserMenuInfo data2) {
        this.data1 = data1;
        this.data2 = data2;
    }

    public EcoFeedbackReadStatus getData1() {
        return data1;
    }

    public UserMenuInfo getData2() {
        return data2;
    }
}
