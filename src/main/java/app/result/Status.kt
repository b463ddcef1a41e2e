package app.result

/**
 * State of a file operation reported through [FileResult].
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
