/*
 * A MalformedInputException with input length 0 whose message is the given text.
 */
package app.text

import java.nio.charset.MalformedInputException

class DecodeException(message: String) : MalformedInputException(0) {
    @JvmField
    val errorMessage: String = message

    override val message: String
        get() = errorMessage
}
