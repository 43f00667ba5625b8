// Stand-in for the AIS mesh SDK's settings holder (not served here): its reverse-order flag, off.
package com.alibaba.ailabs.iot.mesh.a;

public class a_2 {
    public static boolean b;
}
