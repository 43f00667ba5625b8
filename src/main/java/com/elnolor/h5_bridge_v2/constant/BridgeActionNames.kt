/*
 * Groups the bridge action names as compile-time string constants, so each reference is replaced
 * with the literal text, e.g. "GetRobotInfo"; changing a value changes that text wherever it is
 * used.
 */
package com.elnolor.h5_bridge_v2.constant

object BridgeActionNames {
    const val getRobotInfoAction = "GetRobotInfo"
    const val setRobotInfoAction = "SetRobotInfo"
    const val getFurnitureLoadInfoAction = "GetFurnitureLoadInfo"
    const val saveMediaAction = "SaveMedia"
    const val shareAction = "Share"
    const val shareWebPageAction = "ShareWebPage"
    const val locationAction = "Location"
    /**
     * The value spells "MQ" in capitals although the constant name uses "Mq"; only the string
     * value is what a comparison sees.
     */
    const val registerMqTopicsAction = "RegisterMQTopics"
    const val unRegisterMqTopicsAction = "UnRegisterMQTopics"
    const val systemStyleAction = "SystemStyle"
    const val reloadBundleAction = "ReloadBundle"
    const val loadingAction = "Loading"
}
