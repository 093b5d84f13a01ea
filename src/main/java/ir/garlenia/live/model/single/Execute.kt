package ir.garlenia.live.model.single

/**
 * Execute<T> is a sealed abstract class used to represent the state of an operation.
 * It is designed to handle different scenarios that can occur when performing an operation,
 * such as running, completing, or encountering an error.

 * @param T The type of data that the operation result might contain.
 */
sealed abstract class Execute<out T> {

    /**
     * Represents the "Run" state of an operation.
     * This state is used when the operation is about to start or is currently running.
     */
    data object Run : Execute<Nothing>()

    /**
     * Represents the "Result" state of an operation.
     * This state is used when the operation has successfully completed, and the result is available.
     *
     * @param data The result of the operation. The type of the result can vary based on the operation performed.
     */
    data class Result<T>(val data: T) : Execute<T>()

    /**
     * Represents the "Error" state of an operation.
     * This state is used when an error occurs during the execution of the operation.
     *
     * @param message A descriptive message explaining the error that occurred.
     */
    data class Error(val message: String) : Execute<Nothing>()
}
