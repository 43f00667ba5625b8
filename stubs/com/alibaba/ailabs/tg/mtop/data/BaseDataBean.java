// Stand-in for the AI Labs gateway SDK (not served here): the base of a gateway data object.
package com.alibaba.ailabs.tg.mtop.data;

import java.io.Serializable;

public class BaseDataBean implements Serializable {
}
