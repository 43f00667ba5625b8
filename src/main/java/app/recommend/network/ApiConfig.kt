/*
 * Holds the endpoint paths and a base URL that must be assigned before first use.
 */
package app.recommend.network

class ApiConfig {
    companion object {
        lateinit var URL: String
        const val configPath = "api/appsvr/app/config"
        const val adResPath = "api/ecms/app/ad/res"
    }
}
