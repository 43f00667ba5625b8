/*
 * Flags that Gson fills from the guide object of the module options, deciding which of four guide
 * pages the activity builds; a page is included only when its flag equals exactly 1.
 */
package com.obrinex.module.senior_func_v1;

public class GuideSteps {
    /**
     * 欢迎语
     */
    private int welcome;
    /**
     * Like welcome, each stepN adds one page when it is 1; 0 or any other value leaves that page
     * out.
     */
    private int step2;
    private int step3;
    private int step4;

    public GuideSteps(int welcome, int step2, int step3, int step4) {
        this.welcome = welcome;
        this.step2 = step2;
        this.step3 = step3;
        this.step4 = step4;
    }

    public int getStep2() {
        return step2;
    }

    public int getStep4() {
        return step4;
    }

    public int getWelcome() {
        return welcome;
    }

    public int getStep3() {
        return step3;
    }

    public void setStep2(int step2) {
        this.step2 = step2;
    }

    public void setStep4(int step4) {
        this.step4 = step4;
    }

    public void setWelcome(int welcome) {
        this.welcome = welcome;
    }

    public void setStep3(int step3) {
        this.step3 = step3;
    }
}
