// Stand-in for RxHttp's Progress (no registry serves RxHttp's generated setup here): what the
// upload callback of rxhttp.wrapper.param.RxHttp would receive. The app's callbacks read nothing
// of it, so no progress is counted and none is sent.
package rxhttp.wrapper.entity

class Progress
