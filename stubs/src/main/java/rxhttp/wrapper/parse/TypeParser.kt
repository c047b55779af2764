// Stand-in for RxHttp's TypeParser (no registry serves RxHttp's generated setup here): the base of
// the project's ResponseParser. It holds the type the answer's data is read as.
package rxhttp.wrapper.parse

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Response

abstract class TypeParser<T> {

    /** types[0] is T: taken from the constructor, or from the anonymous subclass's type argument. */
    protected val types: Array<Type>

    /** For `object : SomeParser<Foo>() {}`: reads Foo from the subclass's generic superclass. */
    protected constructor() {
        val superType = javaClass.genericSuperclass
        require(superType is ParameterizedType) {
            "${javaClass.name} must be created as an anonymous subclass with a type argument"
        }
        types = arrayOf(superType.actualTypeArguments[0])
    }

    constructor(type: Type) {
        types = arrayOf(type)
    }

    @Throws(IOException::class)
    abstract fun onParse(response: Response): T
}
