/*
 * Generates random IDs, either alphanumeric strings of a given length or decimal digit strings. It
 * avoids repeating any of the most recent IDs through a shared history list. Each method trims the
 * history to its newest 50 entries, draws a candidate, retries recursively on a clash, then
 * records it. Every method is synchronized on the class, so the history list and the shared digits
 * builder are never used by two calls at once.
 */
package com.elnolor.lib_iot_client.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomUtil {

    private static volatile List<String> ids = new ArrayList<>();
    private static StringBuilder digits;
    private static Random random = new Random();

    /**
     * 生成随机字符串
     * @param num 字符串位数
     * @return 随机产生的字符串
     */
    public static synchronized String getRandomStr(int num){
        // 大于50的时候进行处理
        if (ids.size() > 50){
            // Removing at index 0 drops the oldest entries first. For example, 53 entries loses 3.
            // After the following add, the list holds at most 51.
            int i = ids.size() - 50;
            while (i > 0){
                ids.remove(0);
                i--;
            }
        }
        byte[] randoms = new byte[num];
        Random random = new Random();
        int type;
        for(int index = num - 1; index >= 0; index --){
            // Picks lowercase, uppercase or digit with equal chance, then a character in that
            // ASCII range: 97 to 122, 65 to 90 or 48 to 57.
            type = random.nextInt(3);
            switch (type){
                //小写字母
                case 0:
                    type = random.nextInt(26) + 97;
                    break;
                //大写字母
                case 1:
                    type = random.nextInt(26) + 65;
                    break;
                //数字
                case 2:
                    type = random.nextInt(10) + 48;
                    break;
                default:
                    type = -1;
                    break;
            }
            randoms[index] = (byte) type;
        }
        String id = new String(randoms);
        if (ids.contains(id)){
            // A clash with a recent ID draws a fresh candidate. For num = 1 there are 62 possible
            // characters, so a free one remains among at most 51 stored IDs.
            return getRandomStr(num);
        } else {
            ids.add(id);
        }
        return id;
    }

    /**
     * 生成8位随机数字ID
     * @return
     */
    public static synchronized String getReq_Resp_Id(){
        if (ids.size() > 50){
            int i = ids.size() - 50;
            while (i > 0){
                ids.remove(0);
                i--;
            }
        }
        digits = new StringBuilder();
        // The result has exactly 8 digits, and leading zeros are allowed, as in "00412398".
        for (int i =0; i<8;i++){
            digits.append(random.nextInt(10));
        }
        String id = digits.toString();
        if (ids.contains(id)){
            return getReq_Resp_Id();
        } else {
            ids.add(id);
        }
        return id;
    }

    /**
     * 获取指定位数的随机数字
     * @return
     */
    public static synchronized String getReq_Resp_Id(int length ){
        if (ids.size() > 50){
            int i = ids.size() - 50;
            while (i > 0){
                ids.remove(0);
                i--;
            }
        }
        digits = new StringBuilder();
        for (int i =0; i<length;i++){
            digits.append(random.nextInt(10));
        }
        String id = digits.toString();
        if (ids.contains(id)){
            return getReq_Resp_Id(length);
        } else {
            ids.add(id);
        }
        return id;
    }
}
