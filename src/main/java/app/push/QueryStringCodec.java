/*
 * Parses an ampersand-separated key=value string into a HashMap. An underscore before & or =
 * escapes that character inside a key or value.
 */
package app.push;

import java.util.HashMap;
import java.util.Map;

/**
 * 以&分隔的key=value串解析类
 * 转义规则：原字符：“&”，转义后：“_&”；原字符：“=”，转义后：“_=”
 */
public class QueryStringCodec {

    /** 转义前缀 */
    private final static String ESCAPE = "_";

    /** key-value对之间的分隔符（非指示key-value关系） */
    private final static String SEPERATE = "&";

    /** key-value对之间分隔符的转义序列 */
    private final static String SEPERATE_REPLACE = "_&";

    /** key-value之间的分隔符（指示key-value关系） */
    private final static String SEPERATE_KV = "=";

    /** key-value之间的分隔符的转义序列 */
    private final static String SEPERATE_KV_REPLACE = "_=";

    /**
     * 将以“&”分隔的文本串（key和value中可含转义后的分隔符）解析为Map
     * 1）用未在文本中出现的占位序列代替转义序列
     * 2）拆分生成Map，key或value为空的项被忽略
     * 3）再将占位序列还原为原字符
     * @param inf 输入文本
     * @return 解析得到的key-value
     */
    public static Map<String, String> parseQuery(String inf) {
        // 代替“_&”的占位序列，不得在文本中出现
        String seperate = "_@@";
        // Lengthens the placeholder until the input no longer contains it; for the demo input,
        // which holds _@@, it grows to _@@@.
        while (inf.contains(seperate)) {
            seperate = seperate + "@";
        }

        // 代替“_=”的占位序列，不得在文本中出现
        String seperateReplace = "_##";
        while (inf.contains(seperateReplace)) {
            seperateReplace = seperateReplace + "#";
        }

        // 将inf拆分为key-value对
        inf = inf.replaceAll(SEPERATE_REPLACE, seperate);
        inf = inf.replaceAll(SEPERATE_KV_REPLACE, seperateReplace);
        // The split happens only after both escapes are hidden, so escaped ampersands stay inside
        // their pair; e.g. a=1&b_&c=x_=y becomes a=1&b_@@c=x_##y and splits into two pairs.
        String[] kvs = inf.split(SEPERATE);

        // 内容转为Map
        Map<String, String> rtn = new HashMap<String, String>();
        for (String kv : kvs) {
            if (kv == null || kv.length() <= 0) {
                continue;
            }
            // Only the first = divides key from value, so later ones stay in the value; a pair
            // with no = or with an empty key is dropped.
            int p = kv.indexOf(SEPERATE_KV);
            if (p <= 0) {
                continue;
            }

            String k = kv.substring(0, p);
            String v = kv.substring(p + 1);
            if (v.length() <= 0) {
                continue;
            }

            // Restoring yields the bare character without its underscore, so the example above
            // maps b&c to x=y.
            k = k.replaceAll(seperate, SEPERATE);
            k = k.replaceAll(seperateReplace, SEPERATE_KV);
            v = v.replaceAll(seperate, SEPERATE);
            v = v.replaceAll(seperateReplace, SEPERATE_KV);
            rtn.put(k, v);
        }

        return rtn;
    }

    /**
     * 用例
     */
    public static void runDemi(String[] args) {
        String str = "pId=123456&t=消息标题_&_=十个汉字以内&a=1&msgId=123456&m=000000&i=http://www" +
                ".demo.example/_&pid_=hd-108._@@_##html[37]";
        System.out.println(str);
        System.out.println(parseQuery(str));
    }
}
