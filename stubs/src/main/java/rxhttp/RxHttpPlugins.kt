// Stand-in for RxHttp's RxHttpPlugins. The real RxHttp generates its request class with an
// annotation processor and no registry serves that setup here; this keeps the one place where the
// Application hands over the OkHttpClient, the server address and the per-request assembly hook.
package rxhttp

import okhttp3.OkHttpClient
import rxhttp.wrapper.param.RxHttp

object RxHttpPlugins {

    @Volatile
    internal var client: OkHttpClient? = null
        private set

    /** Put before every path that is not a full http(s) address, e.g. "http://127.0.0.1:8090". */
    @Volatile
    internal var baseUrl = ""
        private set

    @Volatile
    private var assembly: ((RxHttp) -> Unit)? = null

    @JvmStatic
    fun init(client: OkHttpClient): RxHttpPlugins {
        this.client = client
        return this
    }

    fun setBaseUrl(url: String): RxHttpPlugins {
        baseUrl = url.trimEnd('/')
        return this
    }

    /** Runs on each request before it is sent, unless the request set setAssemblyEnabled(false). */
    fun setOnParamAssembly(assembly: (RxHttp) -> Unit): RxHttpPlugins {
        this.assembly = assembly
        return this
    }

    internal fun onParamAssembly(param: RxHttp) {
        assembly?.invoke(param)
    }
}
