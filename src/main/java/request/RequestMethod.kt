/*
 * The ways a request can be sent: GET, POST or a file upload.
 */
package request

enum class RequestMethod {
    GET, POST, FILE_UPLOAD
}
