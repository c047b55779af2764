// Stand-in for RxHttp's ParseException (no registry serves RxHttp's generated setup here): a
// server answer that parsed but reported failure. message is the server's msg, so callers can
// show it as it is.
package rxhttp.wrapper.exception

import java.io.IOException
import okhttp3.Response

class ParseException(
    val errorCode: String,
    message: String?,
    response: Response
) : IOException(message) {

    private val requestInfo = "${response.request.method} ${response.request.url}"

    override fun toString(): String = "ParseException: code=$errorCode, msg=$message, request=$requestInfo"
}
