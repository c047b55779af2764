// Stand-in for RxHttp's Converter (no registry serves RxHttp's generated setup here): reads an
// OkHttp answer's body with Gson.
package rxhttp.wrapper.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import kotlin.reflect.KClass
import okhttp3.Response

object Converter {

    private val gson = Gson()

    /**
     * Parses the body as rawType parameterised by types, e.g. (BaseResponse::class, Foo) reads
     * BaseResponse<Foo>. S only bounds rawType; R is the result.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun <R, S : Any> convertTo(response: Response, rawType: KClass<out S>, vararg types: Type): R {
        val type: Type =
            if (types.isEmpty()) rawType.java else TypeToken.getParameterized(rawType.java, *types).type
        val text = response.body?.string() ?: throw IOException("Empty body: ${response.request.url}")
        return gson.fromJson<R>(text, type) ?: throw IOException("Empty body: ${response.request.url}")
    }
}
