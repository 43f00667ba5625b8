package com.obrinex.econetwork.bean.feedback;

import java.util.List;

/**
 * Search keywords for one model, keyed by materialNo. The list is null until filled.
 */
public class Keywords {

    //型号
    public String materialNo;

    public List<String> keywords;

}
