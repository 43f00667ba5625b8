/*
 * Plain holder of an instruction URL string and a list of ProductData entries, both starting null.
 */
package com.elnolor.lib_iot_client;

import java.util.ArrayList;

public class ProductHelp {
    public String instructionUrl;
    public ArrayList<ProductData> productDatas;
}
