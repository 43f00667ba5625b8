/*
 * Holds server endpoints and locale in mutable statics: host, apiUrl and wsUrl start as null, and
 * lang and country start as empty strings.
 */
package com.obrinex.configuration;

public final class ServerConfig {


  //  Server information
  public static String host ;
  public static String apiUrl;
  public static String wsUrl;
  public static String lang = "";
  public static String country = "";
  
}
