package app.result

/**
 * Outcome of a file operation: its [status], the file it produced (or null) and a message.
 */
class FileResult<out T>(val status: Status, val data: T?, val message: String?) {

    companion object ResultFactory {
        fun <T> success(data: T?, message: String? = null): FileResult<T> =
            FileResult(Status.SUCCESS, data, message)

        fun <T> error(message: String, data: T? = null): FileResult<T> =
            FileResult(Status.ERROR, data, message)

        fun <T> loading(data: T?): FileResult<T> =
            FileResult(Status.LOADING, data, null)
    }
}
