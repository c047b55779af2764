// Stand-in for RxHttp's Progress (no registry serves RxHttp's generated setup here): what the
// upload callback of rxhttp.wrapper.param.RxHttp receives.
package rxhttp.wrapper.entity

/** progress is 0..100 (-1 while the total size is unknown); sizes are in bytes. */
class Progress(val progress: Int, val currentSize: Long, val totalSize: Long)
