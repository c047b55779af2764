// Stand-in for RxHttp's ParseException (no registry serves RxHttp's generated setup here): a
// server answer that parsed but reported failure. message is the server's msg, so callers can
// show it as it is; the code and the response are taken as the parser hands them over.
package rxhttp.wrapper.exception

import java.io.IOException
import okhttp3.Response

class ParseException(
    errorCode: String,
    message: String?,
    response: Response
) : IOException(message)
