/*
 * Public entry point to the on-screen log. Every call forwards to the SmartLogCore singleton, so
 * nothing is recorded unless the core has been enabled. The two tag methods add a banner line
 * before the content.
 */
package com.obrinex.libs.smartlog;

/**
 * 日志系统外部接口
 */
public class SmartLogManager {

    private static volatile SmartLogManager instance;

    private SmartLogCore logCore = SmartLogCore.getInstance();

    private SmartLogManager(){}

    public static SmartLogManager getInstance(){
        if(instance == null){
            synchronized (SmartLogManager.class){
                if(instance == null){
                    instance = new SmartLogManager();
                }
            }
        }
        return instance;
    }

    /**
     * With a tag, two messages are appended in the tag's colour: a banner such as "---------------
     * Http ---------------", then the content. A null tag falls back to one white message.
     */
    public void logWithTag(EcoLogTag ecoLogTag,String logContent){
        if(ecoLogTag == null){
            log(logContent);
        }else{
            logColored(String.format("--------------- %s ---------------", ecoLogTag.getTag()), ecoLogTag.getColor());
            logColored(logContent,ecoLogTag.getColor());
        }
    }

    /**
     * Uses the same banner, then a categorized message in the tag's colour; a null tag logs the
     * categorized message in white.
     */
    public void logWithTagDetail(EcoLogTag ecoLogTag,String logTag, String logContent){
        if(ecoLogTag == null){
            logDetail(logTag,logContent);
        }else{
            logColored(String.format("--------------- %s ---------------", ecoLogTag.getTag()), ecoLogTag.getColor());
            logDetailColored(logTag, logContent,ecoLogTag.getColor());
        }
    }

    /**
     * 添加日志，日志字体默认颜色为白色
     * @param logContent 日志内容
     */
    public void log(String logContent){
        logCore.log(logContent);
    }

    /**
     * 添加有颜色日志
     * @param logContent 日志内容
     * @param color 日志字体颜色
     */
    public void logColored(String logContent, int color){
        logCore.logColored(logContent, color);
    }

    /**
     * 添加有分类日志，日志字体默认颜色为白色
     * @param logTag 日志分类
     * @param logContent 日志内容
     */
    public void logDetail(String logTag, String logContent){
        logCore.logDetail(logTag, logContent);
    }

    /**
     * 添加有颜色日志（有分类）
     * @param logTag 日志分类
     * @param logContent 日志内容
     * @param color 日志颜色
     */
    public void logDetailColored(String logTag, String logContent, int color){
        logCore.logDetailColored(logTag, logContent, color);
    }
}
