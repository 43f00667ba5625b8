/*
 * Holds the ad service's request paths and its base URL, which is assigned at runtime.
 */
package recommend.api

class ApiConfig {
    companion object{
        //广告加载api
        const val AD_RES_PATH = "api/ecms/app/ad/res"
        //配置api
        const val CONFIG_PATH = "api/appsvr/app/config"

        lateinit var URL: String
    }
}
