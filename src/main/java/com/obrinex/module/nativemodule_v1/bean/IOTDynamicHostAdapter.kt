/*
 * Mirrors the host fields and AP configuration of an IOTDynamicHost as a data class, which gives
 * equality, copy and toString over them.
 */
package com.obrinex.module.nativemodule_v1.bean

import com.elnolor.lib_iot_client.IOTDynamicApConfig
import com.elnolor.lib_iot_client.IOTDynamicHost

data class IOTDynamicHostAdapter(
  val magw: String,
  val msgcloud: String,
  val lb: String,
  val jmq: String,
  val account: String,
  val ngiotLb: String,
  val codepush: String,
  val rop: String,
  val adv: String,
  val dc: String,
  val nlp: String,
  val ngiot: String,
  val setApConfig: IOTDynamicApConfig
) {
  /**
   * Passes each property of dynamicHost in primary-constructor order; maGw becomes magw, and the
   * rest keep their names.
   */
  constructor(dynamicHost: IOTDynamicHost) : this(
    dynamicHost.maGw,
    dynamicHost.msgcloud,
    dynamicHost.lb,
    dynamicHost.jmq,
    dynamicHost.account,
    dynamicHost.ngiotLb,
    dynamicHost.codepush,
    dynamicHost.rop,
    dynamicHost.adv,
    dynamicHost.dc,
    dynamicHost.nlp,
    dynamicHost.ngiot,
    dynamicHost.setApConfig
  )
}
