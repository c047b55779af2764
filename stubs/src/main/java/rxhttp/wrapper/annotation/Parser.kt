// Stand-in for RxHttp's @Parser annotation. The real RxHttp reads it with its annotation processor
// and generates calling methods named after `name`; no registry serves that setup here, so the
// hand-written rxhttp.wrapper.param.RxHttp calls the project's ResponseParser itself.
package rxhttp.wrapper.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Parser(val name: String)
